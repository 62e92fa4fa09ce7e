/*
 * Restores background state after the device boots. It reads each stored setting to restart the
 * ongoing notification and its periodic job, daily notifications and the lock-screen watcher, and
 * it refreshes widgets and welcome data.
 */
package com.peldario.app.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.peldario.app.BaseApplication;
import com.peldario.app.service.jobs.WeatherJob;
import com.peldario.app.service.services.LocationService;
import com.peldario.app.service.services.OnGoingNotificationService;

import unnamed.NotificationPermissionHelper;
import unnamed.PreferencesManager;
import unnamed.WelcomeHelper;
import unnamed.WeatherFormatter;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }

        if (PreferencesManager.getInstance().isOnGoingNotification()) {
            OnGoingNotificationService.startOngoingService(context, new Intent());
            // The 15-minute ongoing job keeps restarting the notification after this one-time
            // start.
            WeatherJob.scheduleWork(WeatherJob.JOB_ONGOING_NOTIFICATION_TAG);
        }

        if (PreferencesManager.getInstance().isDailyNotification()) {
            NotificationPermissionHelper.startDailyNotification();
        }

        WeatherFormatter.updateWidgets(context);

        WelcomeHelper.refresh(context);

        if (PreferencesManager.getInstance().isLockScreenEnable()) {
            BaseApplication.startScreenStateService(context);
        }

        // Only below Android O is the location service started directly; on O and newer this step
        // is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent serviceIntent = new Intent(context, LocationService.class);
            context.startService(serviceIntent);
        }
    }
}
