/*
 * Starts the app's background machinery when the process is created. Preferences and the address
 * store are initialized first. Stored settings then decide whether the ongoing notification and
 * the lock-screen watcher start, widgets are refreshed and the periodic weather job is scheduled.
 * A static active flag records whether a screen is in front, and startScreenStateService is shared
 * with the boot receiver.
 */
package com.peldario.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.Configuration;

import com.peldario.app.service.jobs.WeatherJob;
import com.peldario.app.service.services.CheckScreenStateService;
import com.peldario.app.service.services.OnGoingNotificationService;
import com.google.android.utils.UtilLib;
import com.google.android.utils.language.LBaseApplication;

import unnamed.AppConfig;
import unnamed.CipherHelper;
import unnamed.ErrorLogger;
import unnamed.GeoAddressManager;
import unnamed.PreferencesManager;
import unnamed.ServiceStarter;
import unnamed.WelcomeHelper;
import unnamed.WeatherFormatter;
import unnamed.WidgetAddressUtils;

/**
 * Holds process-wide startup wiring; the appActive flag below is static, so it is shared by
 * every caller in the process.
 */
public class BaseApplication extends LBaseApplication implements Configuration.Provider {

    /**
     * Decrypted once when the class is loaded, before onCreate runs, and passed to UtilLib.d at
     * startup.
     */
    public static final String sessionKey = new CipherHelper(CipherHelper.defaultKey(), "hkdfhiolsidoaidd").decrypt("MCd/LHTpeLQVpuet5zYGvDc71Icyl5S1qORvZNr/dlKZQz/crUZFVnO27hX/OcmuLisxxpEGLkQiMXZeih/UpADYtOglSitpYflTbWvAZ6SORc1xbBm2aRg4s1DfsEKF");

    /** True while one of the app's screens is resumed: AppBaseActivity sets it in onResume, clears it in onPause. */
    public static boolean appActive = false;

    public static void deactivate() {
        appActive = false;
    }

    public static void activate() {
        appActive = true;
    }

    public static boolean isActive() {
        return appActive;
    }

    /**
     * An exception from starting the service is logged instead of thrown, so a refused start in
     * onCreate or in the boot receiver does not end the caller.
     */
    public static void startScreenStateService(Context context) {
        try {
            ServiceStarter.startService(context, new Intent(context, CheckScreenStateService.class));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        UtilLib.d(this, sessionKey);

        // Must run before the isOnGoingNotification and isLockScreenEnable checks below, which
        // read from this instance.
        PreferencesManager.getInstance().init(this);
        GeoAddressManager.getInstance().init(this, "com.meteo.weather.forecast.radar.v2");

        if (PreferencesManager.getInstance().isOnGoingNotification()) {
            OnGoingNotificationService.startOngoingService(this, new Intent());
        }

        WeatherFormatter.updateWidgets(this);

        WelcomeHelper.initialize(this);
        WelcomeHelper.refresh(this);

        // On older versions widgets are refreshed only by updateWidgets above and by the periodic
        // frequency job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WidgetAddressUtils.startWidgetUpdates(this);

            WidgetAddressUtils.scheduleWidgetUpdates(this);
        }

        if (PreferencesManager.getInstance().isLockScreenEnable()) {
            startScreenStateService(this);
        }

        // Set after the startup steps above. The frequency job scheduled right after is unique
        // with KEEP, so an app restart leaves its existing timing unchanged.
        AppConfig.setInitialized(true);

        //scheduleWork
        WeatherJob.scheduleWork(WeatherJob.JOB_FREQUENCY_UPDATE_TAG);
    }

    @Override
    public void onTerminate() {
        GeoAddressManager.getInstance().release(this);

        super.onTerminate();
    }

    /** WorkManager initializes on demand from this configuration (WeatherJob schedules in onCreate). */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
