/*
 * Shows a full-screen weather overlay over other windows from a foreground service, for the first
 * saved address. onCreate runs in order: foreground notification, network and setting checks,
 * overlay windows through checkOverlayPermission, view setup, cached weather, then a fresh load
 * through WeatherLoader, resolving the device location first when the current-location entry has
 * no coordinates yet. Weather is shown by LockScreenPagerAdapter in a ViewPager inside a
 * SwipeLayout whose allowed swipe edge follows the page. A fully opened swipe and the unlock,
 * camera, rate and share actions call stopSelf and then onDestroy, which removes the overlay
 * windows and gives up audio focus and the repository. The service also stops itself whenever it
 * has nothing to show, and 15 seconds after onCreate if no load has succeeded.
 */
package com.peldario.app.service.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.peldario.app.BaseApplication;
import com.peldario.app.ui.customviews.CirclePageIndicatorLockScreen;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.daimajia.swipe.SwipeLayout;
import com.google.android.utils.MyUtils;
import com.google.android.utils.bus.MessageEvent;
import com.google.android.utils.language.LBaseService;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AddressCallback;
import unnamed.AnalyticsTracker;
import unnamed.ErrorLogger;
import unnamed.GeoAddressManager;
import unnamed.GooglePlayChecker;
import unnamed.LocationAddressResolver;
import unnamed.LockScreenActionListener;
import unnamed.LockScreenCallback;
import unnamed.LockScreenPagerAdapter;
import unnamed.PreferencesManager;
import unnamed.ToastHelper;
import unnamed.WeatherCallback;
import unnamed.WeatherFormatter;
import unnamed.WeatherLoader;

/**
 * Lock screen overlay service showing the weather of the first saved address.
 */

public class LockScreenService extends LBaseService implements LockScreenActionListener, LockScreenCallback {

    public AudioManager audioManager;
    /** Given up again in onDestroy. */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    public PreferencesManager settings;
    public View lockView;
    /**
     * Zero-size overlay window added before lockView and removed with it in onDestroy.
     */
    public View touchView;
    public SwipeLayout swipeLayout;
    public SwipeRefreshLayout refreshLayout;
    public ViewPager viewPager;
    public ImageView darkBackground;
    public CirclePageIndicatorLockScreen pageIndicator;
    public KenBurnsView backgroundView;
    public LinearLayout preparingLayout;
    public WindowManager windowManager;
    /**
     * Null until the first showWeather call; later calls update this adapter in place instead of
     * rebuilding it.
     */
    public LockScreenPagerAdapter pagerAdapter;
    /**
     * Created once per service instance in onCreate; onDestroy calls release on it.
     */
    public GeoAddressManager weatherRepository;
    /**
     * Set true only by a successful network load in loadWeather, not by showing cached weather,
     * and read by the 15-second timeout in onCreate.
     */
    public boolean weatherLoaded = false;
    /**
     * Starts as an empty Address so the field is non-null before onCreate picks the first saved
     * address; repository lookups can later set it to null, hence the null checks before use.
     */
    public Address currentAddress = new Address();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //START FOREGROUND NOTIFICATION
        startForegroundNotification();

        //CHECK IF NETWORK IS NOT AVAILABLE THEN STOP SERVICE AND RETURN BACK
        if (!NetworkUtils.isConnected()) {
            // Without network nothing is loaded or shown; this return also skips the timeout
            // posted at the end of onCreate.
            stopSelf();
            return;
        }
        //RETURN IF LOCK SCREEN IS DISABLED
        settings = PreferencesManager.getInstance();
        // settings is assigned above, ahead of checkOverlayPermission, which reads and writes it.
        if (!settings.isLockScreenEnable()) {
            stopSelf();
            return;
        }

        // Paired with the unregister call at the start of onDestroy.
        AnalyticsTracker.register(this);

        //PREPARE AND INFLATE VIEW
        touchView = new View(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            lockView = inflater.inflate(R.layout.view_lock_screen, null);
        }


        // When this returns true both overlay windows have already been added, so the views are
        // attached before initViews looks up their children.
        if (checkOverlayPermission()) {
            if (weatherRepository == null) {
                weatherRepository = new GeoAddressManager();
                weatherRepository.init(this, "com.meteo.weather.forecast.radar.v2");
            }

            acquireAudioFocus();
            initViews();
            // Either a null or an empty list means there is nothing to display.
            List<Address> addresses = weatherRepository.getDataHelper().getAddresses();

            if (addresses == null || addresses.isEmpty()) {
                stopSelf();
                return;
            }

            // Only the first saved address is shown; its cached weather appears at once, before
            // any network load.
            currentAddress = addresses.get(0);

            if (currentAddress != null && currentAddress.getWeatherEntity() != null) {
                showWeather(currentAddress.getWeatherEntity());
            }

            // A current-location entry with coordinates 0,0 has no stored fix yet, so the device
            // location is resolved first and loadWeather runs from its callback. This path returns
            // before the 15-second timeout is posted.
            if (currentAddress != null && currentAddress.getIsCurrentAddress() && currentAddress.getLatitude() == 0 && currentAddress.getLongitude() == 0) {
                fetchCurrentLocation();
                return;
            }
            loadWeather(false);
        } else {
            // Without the overlay the service stops, but this branch does not return, so the
            // timeout below is still posted.
            stopSelf();
        }

        //STOP SERVICE IF WEATHER LOADING TAKE MORE THAN 15 SECOND
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If no network load has reported success within 15000 ms the service stops, even
                // when cached weather is already on screen.
                if (!weatherLoaded)
                    stopSelf();
            }
        }, 15000);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initViews() {
        swipeLayout = lockView.findViewById(R.id.view_main_lock_screen);
        refreshLayout = lockView.findViewById(R.id.swipe_refresh_lock_screen);
        viewPager = lockView.findViewById(R.id.viewpager_lock_screen);
        backgroundView = lockView.findViewById(R.id.iv_bg_lock_screen);
        pageIndicator = lockView.findViewById(R.id.indicator_lock);
        darkBackground = lockView.findViewById(R.id.iv_dark_background);
        preparingLayout = lockView.findViewById(R.id.ll_preparing_data);
        preparingLayout.setVisibility(View.VISIBLE);
        // Converts 5 dp to pixels; at density 2.0 the indicator dots get a 10 px radius.
        pageIndicator.setRadius(5 * getResources().getDisplayMetrics().density);

        // Pull-to-refresh starts disabled; while disabled the gesture does not reach the listener
        // below, but setRefreshing still drives the spinner during loads.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadWeather(true);
            }
        });

        // Page 0 is shown first, so the left edge is the starting swipe direction.
        enableLeftSwipe();
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Re-enables swiping that onListTouched turned off.
                swipeLayout.setSwipeEnabled(true);
                return false;
            }
        });
        updateLockBackground();

        // Immersive sticky mode hides the navigation bar and lets the layout extend under the
        // system bars, so the overlay covers the whole screen.
        lockView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * The resolver reports the id of the located address; onSuccess re-reads that address and
     * loads its weather, and a null lookup makes loadWeather return without loading. A failed
     * lookup shows a toast and stops the service.
     */
    public final void fetchCurrentLocation() {
        new LocationAddressResolver(this, new AddressCallback() {
            @Override
            public void onSuccess(long locationId) {
                currentAddress = weatherRepository.getDataHelper().getAddressById(locationId);
                loadWeather(false);
            }

            @Override
            public void onError(Exception e) {
                ToastHelper.showToast(R.string.lbl_location_not_found);
                stopSelf();
            }
        }).requestLocation(this);
    }

    /**
     * Does nothing without an address. Offline, it falls back to the first saved address and keeps
     * running only if that address has cached weather, which stays on screen; otherwise the
     * service stops. Online, the spinner shows only for a manual refresh.
     */
    public final void loadWeather(final boolean isManual) {
        if (currentAddress == null) {
            return;
        }

        if (!NetworkUtils.isConnected()) {
            List<Address> list = weatherRepository.getDataHelper().getAddresses();
            if (list != null && !list.isEmpty()) {
                currentAddress = list.get(0);
                if (currentAddress != null && currentAddress.getWeatherEntity() != null) {
                    refreshLayout.setRefreshing(false);
                    ToastHelper.showToast(R.string.abc_network_not_available);
                } else {
                    stopSelf();
                    return;
                }
            } else {
                stopSelf();
                return;
            }
        } else {
            // Coordinates are captured before the asynchronous load, so later changes to
            // currentAddress do not affect this request.
            final double latitude = currentAddress.getLatitude();
            final double longitude = currentAddress.getLongitude();
            refreshLayout.setRefreshing(isManual);
            new WeatherLoader(this, new WeatherCallback() {
                @Override
                public void onSuccess(String response, long locationId) {
                    try {
                        weatherLoaded = true;
                        if (weatherRepository != null) {
                            // The response string is not parsed here; the address and its weather
                            // are re-read from the repository by the returned id.
                            currentAddress = weatherRepository.getDataHelper().getAddressById(locationId);
                            if (currentAddress != null && currentAddress.getWeatherEntity() != null) {
                                showWeather(currentAddress.getWeatherEntity());
                            }
                        }
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }

                @Override
                public void onError(String error, long addressId) {
                    try {
                        // A failed load keeps the service alive when older weather is already
                        // available, and stops it only when there is nothing to show.
                        weatherLoaded = false;
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (currentAddress.getWeatherEntity() == null) {
                            stopSelf();
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            }).loadWeather(latitude, longitude, currentAddress.getId());
        }
    }

    public void onMessageEventWeatherDatachanged(MessageEvent messageEvent) {
        // Acts only when the event's first element, cast to long, matches the shown address id,
        // then re-reads that address and redraws.
        if (currentAddress != null && currentAddress.getId() == (long) messageEvent.a[0]) {
            currentAddress = weatherRepository.getDataHelper().getAddressById((long) messageEvent.a[0]);
            showWeather(currentAddress.getWeatherEntity());
        }
    }

    public void onMessageEventCurrentLocationDataChanged(MessageEvent messageEvent) {
        // Applies only while the shown entry is the current-location address; it is replaced by
        // the repository's current address.
        if (currentAddress != null && currentAddress.getIsCurrentAddress()) {
            currentAddress = weatherRepository.getDataHelper().getCurrentAddress();
            showWeather(currentAddress.getWeatherEntity());
        }
    }

    /**
     * A null entity skips the content update but still makes sure an adapter exists. Any failure
     * while applying weather stops the service. After that the adapter redraws and the page and
     * swipe listeners are attached.
     */
    public final void showWeather(WeatherEntity weatherEntity) {
        if (weatherEntity != null) {
            try {
                preparingLayout.setVisibility(View.GONE);
                int resource = WeatherFormatter.getBackgroundRes(weatherEntity.getCurrently().getIcon());
                backgroundView.setImageResource(resource);
                String name = currentAddress.getAddressName();

                // The first call builds the adapter with the weather and name; later calls set its
                // weather and time-zone offset fields directly and rely on refreshViews below to
                // redraw.
                if (pagerAdapter == null) {
                    pagerAdapter = new LockScreenPagerAdapter(this, weatherEntity, name, this, this, viewPager);
                    viewPager.setAdapter(pagerAdapter);
                    pageIndicator.setViewPager(viewPager);
                } else {
                    pagerAdapter.weather = weatherEntity;
                    pagerAdapter.timeZoneOffset = WeatherFormatter.getTimezoneOffset(weatherEntity.getTimezone());
                }
                if (currentAddress != null) {
                    pagerAdapter.setLocationName(currentAddress.getAddressName());
                }
            } catch (Exception e) {
                e.printStackTrace();
                stopSelf();
                return;
            }
        }
        if (pagerAdapter == null) {
            // Empty adapter for the case where no weather has arrived yet.
            pagerAdapter = new LockScreenPagerAdapter(this, null, null, this, this, viewPager);
            viewPager.setAdapter(pagerAdapter);
            pageIndicator.setViewPager(viewPager);
        }
        pagerAdapter.refreshViews();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSwipeMode();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                // Fades the pager as it is dragged, reaching full transparency at 300 px; a 150 px
                // offset gives (300 - 150) / 300 = 0.5 alpha.
                viewPager.setAlpha((300 - Math.abs(leftOffset)) / (float) 300);
            }

            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // A fully opened swipe dismisses the lock screen.
                closeLockScreen();
            }

            @Override
            public void onClose(SwipeLayout layout) {
                // Restores full opacity when the drag snaps back.
                viewPager.setAlpha(1);
            }
        });
    }

    // Swipe direction follows the current page: first page swipes left, second page swipes right
    public final void updateSwipeMode() {
        // Pages past index 1 leave the current swipe mode unchanged.
        if (viewPager.getCurrentItem() == 0) {
            enableLeftSwipe();
        } else if (viewPager.getCurrentItem() == 1) {
            enableRightSwipe();
        }
    }

    public final void enableLeftSwipe() {
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // Registers img_background as the child pulled out from the left edge; only left swipe
        // stays enabled.
        swipeLayout.addDrag(SwipeLayout.DragEdge.Left, swipeLayout.findViewById(R.id.img_background));
        swipeLayout.setLeftSwipeEnabled(true);
        swipeLayout.setRightSwipeEnabled(false);
        swipeLayout.setBottomSwipeEnabled(false);
        swipeLayout.setTopSwipeEnabled(false);
    }

    public final void enableRightSwipe() {
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // Mirror of enableLeftSwipe for the right edge.
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeLayout.findViewById(R.id.img_background));
        swipeLayout.setLeftSwipeEnabled(false);
        swipeLayout.setRightSwipeEnabled(true);
        swipeLayout.setTopSwipeEnabled(false);
        swipeLayout.setBottomSwipeEnabled(false);
    }

    @Override
    public void onUnlockBarTouched() {
        // Stops the pager from taking over the gesture, so the unlock bar receives the drag.
        if (viewPager != null)
            viewPager.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onListTouched() {
        if (swipeLayout != null) {
            // Keeps the list's scrolling from being read as an unlock swipe.
            swipeLayout.requestDisallowInterceptTouchEvent(true);
            swipeLayout.setSwipeEnabled(false);
        }
    }

    @Override
    public void closeLockScreen() {
        // onDestroy is called directly after stopSelf, so the overlay windows come off at once.
        stopSelf();
        onDestroy();
    }

    @Override
    public void onActionClick(View v, boolean isClicked) {
        switch (v.getId()) {
            // Each action tears the overlay down the same way; rate and share call their helpers
            // after teardown, camera before it.
            case R.id.iv_unlock:
                stopSelf();
                onDestroy();
                break;

            case R.id.iv_camera_lock:
                openWeatherApp();
                stopSelf();
                onDestroy();
                break;

            case R.id.iv_rate_details_lock:
                stopSelf();
                onDestroy();
                MyUtils.z(true);
                break;

            case R.id.iv_share_details_lock:
                stopSelf();
                onDestroy();
                MyUtils.C(this);
                break;

            case R.id.tvDoneLock:
                // The done action closes the overlay only when the lock screen setting is off, and
                // then sends the unlock broadcast.
                if (!settings.isLockScreenEnable()) {
                    stopSelf();
                    onDestroy();
                    sendBroadcast(new Intent("com.peldario.weather.unlock"));
                }
                break;
        }
    }

    public void openWeatherApp() {
        // When isPackageInstalled returns false, the launch intent for that package is tried and
        // skipped if none exists. Otherwise MainActivity opens in a fresh task, but only when
        // BaseApplication reports it is not active.
        if (!WeatherFormatter.isPackageInstalled(this, "com.peldario.weather")) {
            Intent launch = getPackageManager().getLaunchIntentForPackage("com.peldario.weather");
            if (launch != null) {
                launch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launch);
            }
        } else {
            if (!BaseApplication.isActive()) {
                Intent launch = new Intent(this, MainActivity.class);
                launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(launch);
            }
        }
    }

    public void acquireAudioFocus() {
        // The listener is kept in a field so onDestroy can abandon focus with the same object;
        // focus is requested on the voice-call stream.
        audioManager.requestAudioFocus(audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    // Duck-able losses are only logged; focus changes other than the two handled
                    // cases are ignored.
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        ErrorLogger.log("onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // On a transient loss the audio mode is checked 100 ms later, and ringing
                        // or an active call stops the service.
                        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
                        executor.schedule(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        int audioMode = audioManager.getMode();
                                        if (audioMode == AudioManager.MODE_RINGTONE || audioMode == AudioManager.MODE_IN_CALL) {
                                            stopSelf();
                                        }
                                    }
                                }, 100, TimeUnit.MILLISECONDS);
                        // The scheduled check still runs; the thread then ends.
                        executor.shutdown();
                        break;
                }
            }
        }, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void onDestroy() {
        ErrorLogger.log("LockScreenService Destroy");
        // Each step is guarded because onCreate can stop before the fields used here are assigned.
        AnalyticsTracker.unregister(this);
        if (weatherRepository != null)
            weatherRepository.release(this);
        if (audioFocusListener != null)
            audioManager.abandonAudioFocus(audioFocusListener);
        try {
            // removeView throws for a view that was never attached, for example when
            // showOverlayViews failed, so both removals share a try.
            if (touchView != null && windowManager != null)
                windowManager.removeView(touchView);
            if (lockView != null && windowManager != null)
                windowManager.removeView(lockView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The try also covers a null adapter when showWeather never ran.
            pagerAdapter.unregisterTimeReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        // START_NOT_STICKY means the system does not recreate the service after killing it; each
        // start repeats the foreground call.
        return START_NOT_STICKY;
    }

    /**
     * Called first in onCreate, before any early exit, so startForeground is reached on every
     * path, including those that stop at once.
     */
    public final void startForegroundNotification() {
        try {
            Notification.Builder builder = new Notification.Builder(this).setOngoing(true)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.txt_lock_screen))
                    .setSmallIcon(R.drawable.ic_lock);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setCategory(Notification.CATEGORY_SERVICE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From O on the notification needs a channel; this one has sound, lights and
                // vibration off, and creating it again with the same id does not add a second
                // channel.
                String channelId = "weather_lock_screen_mute";
                String channelName = "Weather Lock Screen Service";
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setSound(null, null);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                builder.setChannelId(channelId);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                Objects.requireNonNull(notificationManager).createNotificationChannel(notificationChannel);
            }
            startForeground(113, builder.build());
        } catch (Exception e) {
            // Any failure building or posting the notification stops the service.
            e.printStackTrace();
            stopSelf();
        }
    }

    public final boolean checkOverlayPermission() {
        // Before M, the overlay windows are added with no further check. From M on, the
        // GooglePlayChecker result decides: when available the windows are added; otherwise the
        // first call opens the system overlay-permission screen and records 1 in settings, and
        // later calls turn the lock screen setting off and stop CheckScreenStateService if it
        // runs. Both of those branches return false, so onCreate stops the service.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showOverlayViews();
            return true;
        } else if (GooglePlayChecker.getInstance().isAvailable(this)) {
            showOverlayViews();
            return true;
        } else {
            int permissionCount = settings.getGrantOverlayPermission();
            if (permissionCount >= 1) {
                if (!GooglePlayChecker.getInstance().isAvailable(this))
                    settings.setLockScreenEnable(false);
                if (ServiceUtils.isServiceRunning(CheckScreenStateService.class))
                    stopService(new Intent(this, CheckScreenStateService.class));
                return false;
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                settings.setGrantOverlayPermission(1);
                return false;
            }
        }
    }

    public void showOverlayViews() {
        try {
            int windowType;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                windowType = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            }
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            // A 0x0 window that is neither focusable nor touch-modal, so touches outside it reach
            // the windows behind.
            WindowManager.LayoutParams touchParams = new WindowManager.LayoutParams(0, 0, windowType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            wm.addView(touchView, touchParams);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            // Full-screen lock view window; flags 0 leaves it focusable and touch-modal.
            WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    windowType,
                    0,
                    PixelFormat.TRANSLUCENT);
            wm.addView(lockView, wmParams);

        } catch (Exception e) {
            // If either window cannot be added the service stops.
            ErrorLogger.log(e);
            stopSelf();
        }
    }

    public void updateLockBackground() {
        // Shows or hides the dark layer over the background by the saved setting; called once from
        // initViews.
        if (settings.isDarkBackgroundEnable()) {
            darkBackground.setVisibility(View.VISIBLE);
        } else {
            darkBackground.setVisibility(View.GONE);
        }
    }

}
