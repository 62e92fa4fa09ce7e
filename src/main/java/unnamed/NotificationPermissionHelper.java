/*
 * Static helpers for notification state. Starting and cancelling both loop over the same three job
 * tags, so each slot one schedules is the one the other removes. The ongoing notification is
 * started through its service but removed by cancelling its id directly.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.peldario.app.service.jobs.WeatherJob;
import com.peldario.app.service.services.OnGoingNotificationService;

/**
 * Schedules the daily notification work (three slots a day) and starts or removes the ongoing
 * notification. The callers keep the preference flags.
 */
public class NotificationPermissionHelper {
    private static final String[] DAILY_TAGS = {"DailyNotificationJob_1", "DailyNotificationJob_2", "DailyNotificationJob_3"};
    /**
     * Cancelling by this id removes the ongoing notification only if it was posted under the same
     * number.
     */
    public static final int ONGOING_NOTIFICATION_ID = 2221;

    public static void startDailyNotification() {
        for (String tag : DAILY_TAGS)
            WeatherJob.scheduleWork(tag);
    }

    public static void cancelDailyNotification() {
        for (String tag : DAILY_TAGS)
            WeatherJob.cancelWork(tag);
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void showOngoingNotification(Context context) {
        OnGoingNotificationService.startOngoingService(context, new Intent());
    }

    public static void cancelOngoingNotification(Context context) {
        NotificationManagerCompat.from(context).cancel(ONGOING_NOTIFICATION_ID);
    }
}
