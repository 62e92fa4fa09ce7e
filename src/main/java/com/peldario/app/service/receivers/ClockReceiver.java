/*
 * Handles the per-minute time tick by calling WeatherFormatter.updateTime and restarting the
 * ongoing notification when it is enabled. The custom refresh action only does the restart.
 */
package com.peldario.app.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldario.app.service.services.OnGoingNotificationService;

import unnamed.PreferencesManager;
import unnamed.WeatherFormatter;

public class ClockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Dropping a null action here keeps the later getAction().equals call from failing.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            WeatherFormatter.updateTime(context);

            if (PreferencesManager.getInstance().isOnGoingNotification()) {
                OnGoingNotificationService.startOngoingService(context, new Intent());
            }
        } else if (intent.getAction().equals("REFRESH_ONGOING_NOTIFICATION_WT3")) {
            if (PreferencesManager.getInstance().isOnGoingNotification()) {
                OnGoingNotificationService.startOngoingService(context, new Intent());
            }
        }
    }
}
