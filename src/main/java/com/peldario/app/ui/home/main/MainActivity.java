/*
 * Runs the home screen: a side drawer listing locations, a tabbed pager of weather pages that
 * cannot be swiped, and a title bar naming the selected place. The MVP base supplies the presenter
 * from getPresenterClass and the layout from getLayoutId. initViews and initListeners set up the
 * splash, background, drawer and pager; after that the presenter and the drawer fragment drive the
 * screen through the MainView and NavigationListener callbacks. A chosen Address goes from
 * onLocationSelected, after a delay, through applyAddress to showAddress, which passes it to the
 * pager adapter, changes the background to match the current weather icon and sets the title.
 * Results from settings screens and permission requests are routed to the presenter by request
 * code.
 */
package com.peldario.app.ui.home.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldario.app.service.services.LocationService;
import com.peldario.app.ui.base.mvp.core.activity.MVPActivity;
import com.peldario.app.ui.customviews.NonSwipeViewPager;
import com.peldario.app.ui.home.navigation.NavigationDrawerFragment;
import com.peldario.app.ui.locations.manager.ManagerLocationsActivity;
import com.peldario.app.ui.widgets.widget_guide.AppWidgetSettingActivity;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.bus.MessageEvent;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import unnamed.AnalyticsTracker;
import unnamed.ContextProvider;
import unnamed.HomePagerAdapter;
import unnamed.MainPresenter;
import unnamed.MainPresenterImpl;
import unnamed.MainView;
import unnamed.MvpPresenter;
import unnamed.NavigationListener;
import unnamed.PreferencesManager;
import unnamed.PrefsManager;
import unnamed.ToastHelper;
import unnamed.WeatherFormatter;
import unnamed.WelcomeHelper;

public class MainActivity extends MVPActivity<MainPresenter> implements MainView, NavigationListener {

    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;

    @BindView(R.id.pager)
    public NonSwipeViewPager viewPager;

    @BindView(R.id.ivLocation)
    public ImageView ivLocation;

    @BindView(R.id.smartTabLayout)
    public SmartTabLayout smartTabLayout;

    @BindView(R.id.ivHome)
    public ImageView ivBackGroundHome;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.tv_no_data)
    public TextView tvNoData;

    @BindView(R.id.progress_loading)
    public FrameLayout flProgress;

    @BindView(R.id.rl_splash)
    public RelativeLayout rllSplash;

    /**
     * Created in initListeners and null before that, which is why refreshData, showAddress and
     * onLocationSelected check it first.
     */
    public HomePagerAdapter pagerAdapter;


    /**
     * Runs three seconds after startTitleMarquee; the null check covers tvTitle being cleared by
     * unbind in that interval. A repeat limit of -1 makes the marquee scroll without end.
     */
    public Runnable titleMarqueeRunnable = new Runnable() {
        @Override
        public void run() {
            if (tvTitle != null) {
                tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tvTitle.setMarqueeRepeatLimit(-1);
                tvTitle.setSingleLine(true);
                tvTitle.setFocusable(true);
            }
        }
    };

    /**
     * Created on first use and then reused, so that removeCallbacks can cancel a marquee switch
     * that is still pending.
     */
    public Handler handler;

    // Shows the title ellipsized first and switches to marquee scrolling after a delay
    public final void startTitleMarquee() {
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setSingleLine(true);
        tvTitle.setFocusable(true);
        if (handler == null) handler = new Handler();
        // Removing before posting keeps only one switch pending, so a title change one second
        // after another restarts the three-second wait instead of queueing two switches.
        handler.removeCallbacks(titleMarqueeRunnable);
        handler.postDelayed(titleMarqueeRunnable, 3000);
    }

    @Override
    public void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    @Override
    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    @Override
    public void refreshData() {
        // The refresh is posted to the current thread's looper, so it runs after the caller's
        // current work finishes rather than inside it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (pagerAdapter != null) {
                    pagerAdapter.refreshFragments();
                }
            }
        });
    }

    @Override
    public void hideSplash() {
        if (rllSplash != null) {
            rllSplash.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        // The splash stays visible until the presenter calls hideSplash.
        rllSplash.setVisibility(View.VISIBLE);
        WeatherFormatter.loadBackground(this, R.drawable.bg1, ivBackGroundHome);
        if (getPresenter() != null) {
            getPresenter().setIntent(getIntent());
        }
        // Registration here is paired with unregister in onDestroy.
        AnalyticsTracker.register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key falls back to the empty default, so the welcome screen is shown both when
        // nothing is stored and when an empty string is stored.
        String hasShowWelcome = PrefsManager.getInstance().getString("com.peldario.weatherFLAG_SHOW_WEATHER_NEWS", "");
        if (hasShowWelcome.isEmpty()) {
            WelcomeHelper.show(this);
        }
    }

    @Override
    public void initListeners() {
        setupToolbar();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        View navigationView = findViewById(R.id.navigation_drawer);
        // Makes the drawer 80% of the screen width; the multiply happens before the integer
        // divide, so a 1080 px screen gives 8640 / 10 = 864 px.
        navigationView.getLayoutParams().width = (displayMetrics.widthPixels * 8) / 10;

        Fragment navigationFragment = getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // instanceof is also false for null, so if no drawer fragment is attached, the callback
        // and intent handling are skipped.
        if (navigationFragment instanceof NavigationDrawerFragment) {
            ((NavigationDrawerFragment) navigationFragment).setCallback(this);
            ((NavigationDrawerFragment) navigationFragment).handleAddressIntent(getIntent());
        }
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPagingEnabled(false);
        smartTabLayout.setViewPager(viewPager);
        // INVISIBLE rather than GONE keeps the button's space in the toolbar when it is hidden.
        if (PreferencesManager.getInstance().isSettingCurrentLocation()) {
            ivLocation.setVisibility(View.VISIBLE);
        } else {
            ivLocation.setVisibility(View.INVISIBLE);
        }
    }


    public final void setupToolbar() {
        if (toolbar != null) {
            // A TextView only runs its marquee while it is selected or focused, so it is selected
            // here before any title is shown.
            tvTitle.setSelected(true);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(v -> openNavigationDrawer(v));
            if (getSupportActionBar() != null) {
                // The action bar title is left empty because tvTitle shows the location name.
                getSupportActionBar().setTitle("");
            }
        }
    }

    private void openNavigationDrawer(View view) {
        drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void onDestroy() {
        AnalyticsTracker.unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public Class<? extends MvpPresenter> getPresenterClass() {
        return MainPresenterImpl.class;
    }

    private void applyAddress(Address address) {
        showAddress(address);
    }

    @Override
    public void openLocationSettings() {
        // Request codes 111 and 110 are matched in onActivityResult to tell the presenter which
        // settings screen has returned.
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 111);
    }

    @Override
    public void openWifiSettings() {
        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 110);
    }

    public static HomePagerAdapter getPagerAdapter(MainActivity mainActivity) {
        return mainActivity.pagerAdapter;
    }

    @Override
    public void exitApp(int code) {
        finish();
    }

    @Override
    public void reloadData() {
        refreshData();
    }

    public final void showAddress(Address address) {
        // Both views must be bound before the adapter gets the address; otherwise only the
        // fallback background is loaded.
        if (pagerAdapter != null && tvNoData != null) {
            pagerAdapter.setAddress(address);
            // Any exception from the icon lookup or background load is caught and printed, so bad
            // weather data does not end the activity.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String icon = "";
                        // If any link in address → weather entity → currently is null, the icon
                        // stays empty, the no-data text is shown and getBackgroundRes receives the
                        // empty icon.
                        if (address != null && address.getWeatherEntity() != null && address.getWeatherEntity().getCurrently() != null) {
                            icon = address.getWeatherEntity().getCurrently().getIcon();
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                        if (ivBackGroundHome != null) {
                            WeatherFormatter.loadBackground(MainActivity.this, WeatherFormatter.getBackgroundRes(icon), ivBackGroundHome);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (ivBackGroundHome != null) {
            WeatherFormatter.loadBackground(this, WeatherFormatter.getBackgroundRes(""), ivBackGroundHome);
        }

        // The title is updated even when the adapter is missing, as long as an address and the
        // title view exist.
        if (address != null && tvTitle != null) {
            String name = address.getAddressName();
            // A null or empty address name is replaced by the current-location label.
            if (TextUtils.isEmpty(name)) {
                name = getString(R.string.txt_current_location);
            }
            tvTitle.setText(name);
            startTitleMarquee();
        }
    }

    @OnClick(R.id.ivLocation)
    public void onClickLocation() {
        if (getPresenter() != null) {
            getPresenter().requestCurrentLocation();
        }
    }

    @OnClick(R.id.tvTitle)
    public void onClickTitle() {
        if (NetworkUtils.isConnected()) {
            // Result code 112 is not handled by this class's switch; it only reaches the fragments
            // through the forwarding loop in onActivityResult.
            startActivityForResult(new Intent(this, ManagerLocationsActivity.class), 112);
        } else {
            ToastHelper.showToast(R.string.abc_network_not_available);
        }
    }

    @Override
    public void openWidgetSettings() {
        startActivity(new Intent(this, AppWidgetSettingActivity.class));
    }

    @Override
    public void setLocationUpdatesEnabled(boolean requestLocationUpdate) {
        if (getSupportFragmentManager() != null) {
            Fragment navigationFragment = getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
            if (navigationFragment != null && navigationFragment instanceof NavigationDrawerFragment) {
                ((NavigationDrawerFragment) navigationFragment).setLocationUpdatesEnabled(requestLocationUpdate);
            }
        }
    }

    @Override
    public void onLocationSelected(Address address, boolean openNavigation) {
        int delay;
        // When the drawer is being opened, the address is applied after 600 ms; when it is being
        // closed, after 400 ms.
        if (openNavigation) {
            delay = 600;
            openDrawer();
        } else {
            delay = 400;
            closeDrawer();
        }
        if (pagerAdapter != null) {
            // The pager returns to the first tab only when both addresses are present and their
            // ids differ. If either address is null, there is no reset, but the address is still
            // applied after the delay.
            if (address != null && pagerAdapter.getAddress() != null && Long.compare(address.getId(), pagerAdapter.getAddress().getId()) != 0) {
                viewPager.setCurrentItem(0);
                AnalyticsTracker.post("SCROLL_TAB_NOW_TO_TOP");
            }
            // This also runs with a null address, in which case showAddress loads only the
            // fallback background and leaves the title unchanged.
            new Handler().postDelayed(() -> applyAddress(address), delay);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (flProgress != null) {
            flProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment receives every result, including codes this activity does not
        // handle itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null)
                fragment.onActivityResult(requestCode, resultCode, data);
        }

        if (getPresenter() != null)
            switch (requestCode) {
                case 111:
                    getPresenter().onLocationSettingsResult();
                    break;
                case 110:
                    getPresenter().onWifiSettingsResult();
                    break;
            }
    }

    /**
     * Time of the last back press that reached the exit check, in milliseconds; 0 means no such
     * press yet.
     */
    public long lastBackPressTime = 0;

    // A second back press within two seconds leaves the app
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawers();
        else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else if (!MyUtils.showExitDialog(this, false)) {
            // Reached only when the drawer is closed, the back stack is empty and showExitDialog
            // returns false. For example, a press at 10000 ms shows the toast; a press at 11500 ms
            // passes because 12000 > 11500; a press at 12500 ms would show the toast again and
            // reset the time.
            if (lastBackPressTime + 2000L > System.currentTimeMillis()) {
                AdsManager.showExitAds(ContextProvider.getContext(), 1, this);
            } else {
                ToastHelper.showToast(R.string.abc_back_to_close_app);
            }
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1004:
                // After the presenter handles the grant results, LocationService is started
                // directly only on versions below Android 8.0; any exception from startService is
                // printed and ignored.
                getPresenter().onLocationPermissionResult(grantResults);
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        startService(new Intent(this, LocationService.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    public void onMessageEventFinishApp() {
        finish();
    }

    public void onMessageEventOpenNav() {
        openDrawer();
    }

    public void onMessageEventDisableCurrentLocation(MessageEvent messageEvent) {
        if (ivLocation != null)
            ivLocation.setVisibility(View.INVISIBLE);
    }

    public void onMessageEventActiveCurrentLocation(MessageEvent messageEvent) {
        if (ivLocation != null)
            ivLocation.setVisibility(View.VISIBLE);
    }

    public void onMessageEventRecreateApp(MessageEvent messageEvent) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task, so the new MainActivity
        // becomes its only activity; finish then ends this instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void onMessageEventEnableDark() {
        updateDarkBackgroundVisibility();
    }

    public void onMessageEventScrollToTop() {
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }
}
