/*
 * Runs the navigation drawer: a list of saved addresses, five setting toggles, and rows that open
 * other screens, dialogs or actions. Toggle changes and clicks go to the presenter named by
 * getPresenterClass, which pushes state back through the AddressView methods such as showAddresses
 * and the set...Checked setters. Address picks, drawer closing and refresh requests go to the
 * NavigationListener given to setCallback, and are dropped while none is set. initViews must run
 * before initListeners, because initListeners hands addressAdapter to the RecyclerView.
 */
package com.peldario.app.ui.home.navigation;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldario.app.service.services.LocationService;
import com.peldario.app.ui.base.mvp.core.fragment.MVPFragment;
import com.peldario.app.ui.home.navigation.adapter.NavAddressAdapter;
import com.peldario.app.ui.home.navigation.unitsetting.UnitSettingsDialogFragment;
import com.peldario.app.ui.locations.manager.ManagerLocationsActivity;
import com.peldario.app.ui.widgets.widget_guide.AppWidgetsGuideActivity;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ServiceUtils;
import com.google.android.utils.MyUtils;
import com.google.android.utils.iap.PremiumManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressListContract;
import unnamed.AddressListPresenter;
import unnamed.AddressView;
import unnamed.AnalyticsTracker;
import unnamed.AutoStartHelper;
import unnamed.BaseListAdapter;
import unnamed.BasePresenter;
import unnamed.DialogUtils;
import unnamed.ErrorLogger;
import unnamed.GooglePlayChecker;
import unnamed.MainPresenterImpl;
import unnamed.NavigationListener;
import unnamed.PreferencesManager;
import unnamed.WeatherFormatter;

/**
 * One object plays three roles: the presenter's view, the listener for every toggle, and the
 * adapter's item-click listener. All of those callbacks therefore arrive here.
 */
public class NavigationDrawerFragment extends MVPFragment<AddressListContract> implements AddressView, CompoundButton.OnCheckedChangeListener, BaseListAdapter.OnItemClickListener {
    @BindView(R.id.iv_auto_start_info) public View ivAutoStartInfo;
    @BindView(R.id.lnl_get_full_version) public LinearLayout lnlGetFullVersion;
    @BindView(R.id.lnl_rate) public LinearLayout lnlRate;
    @BindView(R.id.rl_auto_start_manager) public RelativeLayout rllAutoStartManager;
    @BindView(R.id.rv_address) public RecyclerView rvAddress;
    @BindView(R.id.tg_daily_notification) public ToggleButton tgDailyNotification;
    @BindView(R.id.tg_daily_weather_news) public ToggleButton tgDailyWeatherNews;
    @BindView(R.id.tg_dark_background) public ToggleButton tgDarkBackground;
    @BindView(R.id.tg_lock_screen) public ToggleButton tgLockScreen;
    @BindView(R.id.tg_notifi_ongoing) public ToggleButton tgNotifiOngoing;
    @BindView(R.id.tv_more) public TextView tvMoreAddress;
    @BindView(R.id.tv_version) public TextView tvVersion;
    /**
     * Null until initViews runs. Most uses check for that first.
     */
    public NavAddressAdapter addressAdapter;
    /**
     * Null until setCallback is called. Every use checks for null, so navigation events are lost
     * without it.
     */
    public NavigationListener callback;
    /**
     * Holds the last flag passed to onLocationSelected. User picks and the home row set it to
     * false, while onAddressSelected stores the presenter's value.
     */
    public boolean openNavigation = false;
    /**
     * Becomes true only when auto-start is already allowed. While it is true,
     * updateAutoStartWarning leaves the row alone in the background-feature branch. It is cleared
     * when no dialog is needed or no background feature is on.
     */
    public boolean autoStartWarningShown = false;
    /**
     * Set by the delayed dialog callback when the state was already saved. onResume consumes and
     * clears it.
     */
    public boolean unitSettingsOnResume = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_navigation_drawer;
    }

    @Override
    public Class<? extends BasePresenter> getPresenterClass() {
        return AddressListPresenter.class;
    }

    @Override
    public void initViews(View view) {
        // The adapter starts empty, with this fragment as its click listener. The presenter fills
        // it later through showAddresses.
        this.addressAdapter = new NavAddressAdapter(getActivity(), new ArrayList<>(), this);
    }

    @Override
    public void initListeners() {
        // The auto-start row starts hidden. updateAutoStartWarning decides later whether to show it.
        if (this.rllAutoStartManager != null) {
            this.rllAutoStartManager.setVisibility(View.GONE);
        }
        // Every toggle goes to onCheckedChanged. Because the listener is attached here, the
        // presenter's set...Checked calls also reach onCheckedChanged when they change the state.
        this.tgDailyNotification.setOnCheckedChangeListener(this);
        this.tgNotifiOngoing.setOnCheckedChangeListener(this);
        this.tgDarkBackground.setOnCheckedChangeListener(this);
        this.tgLockScreen.setOnCheckedChangeListener(this);
        this.tgDailyWeatherNews.setOnCheckedChangeListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Auto-measure plus disabled nested scrolling make the list size itself to its rows
        // instead of scrolling on its own.
        manager.setAutoMeasureEnabled(true);
        this.rvAddress.setLayoutManager(manager);
        this.rvAddress.setNestedScrollingEnabled(false);
        this.rvAddress.setAdapter(this.addressAdapter);
        // The premium check runs only once, when listeners are set up. A purchase made later does
        // not hide the row until the view is built again.
        if (PremiumManager.isPremium()) {
            this.lnlGetFullVersion.setVisibility(8);
        }
        hideRate();
    }

    /**
     * Removes any fragment tagged "dialog" so only one unit settings dialog exists. The
     * transaction is built and committed by show() in the posted callback 500 ms later, so a
     * dialog shown meanwhile is found; if the screen's state has been saved by then, the dialog
     * waits for the next resume.
     */
    public final void showUnitSettingsDialog() {
        if (getActivity() != null) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            // The FragmentManager is captured now. The state check happens only when the delayed
            // callback runs, since the activity may stop during the wait.
            new Handler().postDelayed(() -> {
                // DialogFragment.show with a transaction commits it, and a commit after the state
                // is saved throws IllegalStateException. That case is deferred to onResume
                // instead.
                if (manager.isStateSaved()) {
                    unitSettingsOnResume = true;
                    return;
                }
                FragmentTransaction transaction = manager.beginTransaction();
                Fragment previous = manager.findFragmentByTag("dialog");
                if (previous != null) {
                    transaction.remove(previous);
                }
                // Putting the transaction on the back stack means popping it removes the dialog
                // again.
                transaction.addToBackStack(null);
                UnitSettingsDialogFragment.newInstance().show(transaction, "dialog");
            }, 500);
        }
    }

    public void handleAddressIntent(Intent intent) {
        // The default of 0 is never used, because the extra is checked for first.
        if (intent != null && intent.hasExtra("ADDRESS_ID"))
            getPresenter().selectAddress(intent.getLongExtra("ADDRESS_ID", 0));
    }

    public void setCallback(NavigationListener callback) {
        this.callback = callback;
    }

    public void setLocationUpdatesEnabled(boolean enabled) {
        // The call is ignored before the presenter exists, and the value goes to loadAddresses
        // unchanged.
        if (getPresenter() != null) {
            getPresenter().loadAddresses(enabled);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getPresenter() != null) {
            // For 888 the drawer closes before the presenter handles the returned data. Request
            // code 113 matches the one used when the location manager screen is started from the
            // drawer. All other codes are ignored, as are all results while there is no presenter.
            if (requestCode == 888) {
                if (this.callback != null) {
                    this.callback.closeDrawer();
                }
                getPresenter().handleIntent(data);
            } else if (requestCode == GooglePlayChecker.REQUEST_OVERLAY_PERMISSION) {
                getPresenter().onLockScreenPermissionResult();
            } else if (requestCode == 112 || requestCode == 113) {
                getPresenter().handleResult(data, requestCode);
            }
        }
    }

    /**
     * The position indexes the adapter's current items, and a click on an empty list is ignored. A
     * user pick always reports openNavigation as false.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (this.addressAdapter != null && !WeatherFormatter.isEmpty(this.addressAdapter.getItems())) {
            Address address = this.addressAdapter.getItems().get(position);
            if (getPresenter() != null) {
                getPresenter().setSelectedAddress(address);
            }
            if (this.callback != null) {
                this.openNavigation = false;
                this.callback.onLocationSelected(address, this.openNavigation);
            }
        }
    }

    @Override
    public void showAddresses(List<Address> addresses) {
        if (this.addressAdapter != null) {
            // Replaces the adapter's items with the presenter's list. Before initViews the call
            // does nothing.
            this.addressAdapter.setItems(addresses);
        }
    }

    @Override
    public void showAddress(Address address) {
        // Replaces a single entry instead of reloading the whole list.
        this.addressAdapter.replaceAddress(address);
    }

    @Override
    public void setDailyNotificationChecked(boolean active) {
        this.tgDailyNotification.setChecked(active);
    }

    @Override
    public void showVersion(String version) {
        this.tvVersion.setText(version);
    }

    @Override
    public void refreshData() {
        if (this.callback != null) {
            this.callback.refreshData();
        }
    }

    @Override
    public void setMoreAddressVisibility(int visibility) {
        this.tvMoreAddress.setVisibility(visibility);
    }

    @Override
    public void setDarkBackgroundChecked(boolean active) {
        this.tgDarkBackground.setChecked(active);
    }

    @Override
    public void setDailyWeatherNewsChecked(boolean active) {
        this.tgDailyWeatherNews.setChecked(active);
    }

    @Override
    public void setNotificationTogglesEnabled(boolean active) {
        // Only the ongoing and daily notification toggles are affected. The other three stay
        // enabled.
        this.tgNotifiOngoing.setEnabled(active);
        this.tgDailyNotification.setEnabled(active);
    }

    @Override
    public void onAddressSelected(Address address, boolean active) {
        // The presenter's flag is stored in openNavigation only when a callback exists to receive
        // it.
        if (this.callback != null) {
            this.openNavigation = active;
            this.callback.onLocationSelected(address, active);
        }
    }

    @Override
    public void setOngoingNotificationChecked(boolean active) {
        this.tgNotifiOngoing.setChecked(active);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button != null && getPresenter() != null ) {
            // Any id not listed falls through and does nothing. A null button or a missing
            // presenter also drops the event.
            switch (button.getId()) {
                case R.id.tg_daily_notification:
                    getPresenter().onDailyNotificationChanged(isChecked);
                    break;
                case R.id.tg_notifi_ongoing:
                    getPresenter().onOngoingNotificationChanged(isChecked);
                    break;
                case R.id.tg_dark_background:
                    getPresenter().onDarkBackgroundChanged(isChecked);
                    break;
                case R.id.tg_lock_screen:
                    getPresenter().onLockScreenChanged(isChecked);
                    break;
                case R.id.tg_daily_weather_news:
                    getPresenter().onNewsChanged(isChecked);
                    break;
            }
        }
    }

    @OnClick({R.id.iv_auto_start_info})
    public void onClickAutoStartInfo() {
        if (getActivity() != null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
            builder.content(R.string.lbl_enable_auto_start_content);
            builder.positiveText(R.string.abc_got_it);
            MaterialDialog dialog = builder.build();
            // The shared style helper runs after build and before show, so it works on the built
            // dialog.
            DialogUtils.applyStyle(dialog);
            dialog.show();
        }
    }

    @OnClick({R.id.lnl_home})
    public void onClickHome() {
        if (this.addressAdapter != null && !WeatherFormatter.isEmpty(this.addressAdapter.getItems())) {
            // Home always picks the first address in the adapter's current order. An empty list
            // makes the click a no-op.
            Address address = this.addressAdapter.getItems().get(0);
            getPresenter().setSelectedAddress(address);
            if (this.callback != null) {
                this.openNavigation = false;
                this.callback.onLocationSelected(address, this.openNavigation);
            }
        }
    }

    /**
     * With 2 rows shown (collapsed) the label changes to "less" with the up arrow and the
     * presenter expands the list. Otherwise it changes to "more" and the presenter collapses it.
     */
    @OnClick({R.id.tv_more})
    public void onClickMoreAddress() {
        if (getPresenter() != null && this.addressAdapter != null) {
            if (this.addressAdapter.getItemCount() == 2) {
                this.tvMoreAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_arrow_more_up);
                this.tvMoreAddress.setText(R.string.txt_less);
                getPresenter().expandAddresses();
                return;
            }
            this.tvMoreAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_arrow_more);
            this.tvMoreAddress.setText(R.string.txt_more);
            getPresenter().collapseAddresses();
        }
    }

    @OnClick({R.id.lnl_share, R.id.lnl_languages_settings, R.id.lnl_unit_settings, R.id.lnl_location, R.id.lnl_report_problem, R.id.lnl_get_full_version, R.id.lnl_more_app, R.id.lnl_rate, R.id.lnl_weather_widgets})
    public void onClickNavigation(View v) {
        if (v != null && getActivity() != null && getPresenter() != null) {
            // The drawer closes before any row's action runs, including rows that reach the
            // default branch. The unit settings dialog then appears 500 ms later.
            if (this.callback != null) {
                this.callback.closeDrawer();
            }
            switch (v.getId()) {
                case R.id.lnl_languages_settings:
                    getPresenter().detectCountry();
                    return;
                case R.id.lnl_location:
                    // The result comes back to onActivityResult as request 113 and goes to the
                    // presenter's handleResult.
                    startActivityForResult(new Intent(getActivity(), ManagerLocationsActivity.class), 113);
                    return;
                case R.id.lnl_more_app:
                    MyUtils.x("Example+Developer");
                    return;
                case R.id.lnl_rate:
                    MyUtils.G(AppComponent.get(), R.drawable.app_icon);
                    return;
                case R.id.lnl_report_problem:
                    MyUtils.h(getActivity());
                    return;
                case R.id.lnl_share:
                    MyUtils.C(getActivity());
                    return;
                case R.id.lnl_unit_settings:
                    showUnitSettingsDialog();
                    return;
                case R.id.lnl_weather_widgets:
                    startActivity(new Intent(getActivity(), AppWidgetsGuideActivity.class));
                    return;
                case R.id.lnl_get_full_version:
                    AppComponent.get().getBillingHelper().launchPurchase(false);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The dialog button hides the warning row. updateAutoStartWarning runs again on every resume and may
     * make the row visible again.
     */
    @OnClick({R.id.ll_auto_start_manager})
    public void showDialogAutoStartManager() {
        AutoStartHelper.showAutoStartDialog(getContext(), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                rllAutoStartManager.setVisibility(View.GONE);
                AnalyticsTracker.post("SDK_HIDE_ICON_WARNING");
            }
        });
    }

    @Override
    public void setLockScreenChecked(boolean active) {
        this.tgLockScreen.setChecked(active);

    }

    @Override
    public void hideRate() {
        // A static flag is read here. This method can hide the rate row but never shows it again.
        if (MainPresenterImpl.rateHidden) {
            this.lnlRate.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshAddressList() {
        if (this.addressAdapter != null) {
            // Redraws every row from the adapter's current items without replacing the list.
            this.addressAdapter.notifyDataSetChanged();
        }
    }

    // Shows the auto-start warning only while some background feature is enabled.
    @Override
    public void updateAutoStartWarning() {
        // Background features here are the ongoing notification, the daily notification, the lock
        // screen, or a running service. The row is re-evaluated only while it is not visible and
        // the warning is not yet marked shown. If auto-start is already allowed, the row stays
        // hidden and the flag is set, so later calls return early. Otherwise the row becomes
        // visible. When no dialog is needed, the flag resets and the row is hidden.
        if (PreferencesManager.getInstance().isOnGoingNotification() || PreferencesManager.getInstance().isDailyNotification() || PreferencesManager.getInstance().isLockScreenEnable() || ServiceUtils.isServiceRunning(LocationService.class)) {
            // Example: the ongoing notification is on, the flag is false, the row is hidden, a
            // dialog is needed and auto-start is not allowed, so the row becomes visible. On the
            // next resume the row is visible, so the check fails and the method returns without
            // change until the dialog button hides it.
            if (!this.autoStartWarningShown && this.rllAutoStartManager.getVisibility() != View.VISIBLE) {
                if (AutoStartHelper.shouldShowAutoStartDialog(getActivity())) {
                    ErrorLogger.log("shouldShowEnableAutoStart");
                    if (AutoStartHelper.isAutoStartAllowed(getActivity())) {
                        this.rllAutoStartManager.setVisibility(View.GONE);
                        this.autoStartWarningShown = true;
                        AnalyticsTracker.post("SDK_HIDE_ICON_WARNING");
                        return;
                    }
                    this.rllAutoStartManager.setVisibility(View.VISIBLE);
                    AnalyticsTracker.post("SDK_SHOW_ICON_WARNING");
                    return;
                }
                this.autoStartWarningShown = false;
                this.rllAutoStartManager.setVisibility(View.GONE);
                AnalyticsTracker.post("SDK_HIDE_ICON_WARNING");
                return;
            }
            return;
        }
        ErrorLogger.log("RETURN when do not any background running function have enabled");
        if (this.rllAutoStartManager != null) {
            this.rllAutoStartManager.setVisibility(View.GONE);
        }
        this.autoStartWarningShown = false;
        AnalyticsTracker.post("SDK_HIDE_ICON_WARNING");
    }

    /**
     * The auto-start row is re-evaluated on every resume, after super.onResume has run. A unit
     * settings dialog asked for while the screen was stopped is shown now.
     */
    @Override
    public void onResume() {
        // The base class resumes first, then the warning row is checked.
        super.onResume();
        updateAutoStartWarning();
        if (unitSettingsOnResume) {
            unitSettingsOnResume = false;
            showUnitSettingsDialog();
        }
    }
}
