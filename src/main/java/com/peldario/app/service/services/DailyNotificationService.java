/*
 * Shows the daily weather notification for the first saved address when a daily WeatherJob tag
 * runs it. onHandleWork opens its own address store and checks the hour, the minute and a stored
 * once-per-slot flag. checkAndNotify then loads fresh weather, and showNotification builds the
 * notification from the result. onHandleWork does not return until a check or a loader callback
 * clears waiting.
 */
package com.peldario.app.service.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.Currently;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import unnamed.DateFormatter;
import unnamed.GeoAddressManager;
import unnamed.PreferencesManager;
import unnamed.PrefsManager;
import unnamed.WeatherFormatter;
import unnamed.WeatherCallback;
import unnamed.WeatherLoader;

public class DailyNotificationService extends JobIntentService {

    public GeoAddressManager locationRepository;

    public Address address;

    /**
     * Starts true and is cleared only by the paths that end the work. It is volatile so that a
     * clear made from a loader callback is seen by the loop in onHandleWork.
     */
    public volatile boolean waiting = true;

    public static void enqueueWork(Context context, Intent intent) {
        try {
            // Job ID 14 must stay the same for this class on every enqueue and differ from
            // GetDataNewsService's 13.
            enqueueWork(context, DailyNotificationService.class, 14, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        if (intent.getExtras() != null && intent.getExtras().containsKey("HOUR_OF_DAY")) {
            locationRepository = new GeoAddressManager();
            locationRepository.init(this, "com.meteo.weather.forecast.radar.v2");

            int hour = intent.getExtras().getInt("HOUR_OF_DAY");
            // Hour and minute come from formatting the current time with "HH" and "mm" and parsing
            // the digits, so 06:03 gives 6 and 3.
            int currentHour = Integer.parseInt(DateFormatter.format(System.currentTimeMillis(), "HH"));
            int currentMinute = Integer.parseInt(DateFormatter.format(System.currentTimeMillis(), "mm"));

            // The flag joins the day in dd/MM/yyyy form with the requested hour, so each tag's
            // hour can fire at most once per calendar day.
            checkAndNotify(hour, currentHour, currentMinute, DateFormatter.format(System.currentTimeMillis(), "dd/MM/yyyy") + " " + hour);
        } else {
            waiting = false;
        }

        // Loops on the worker thread until checkAndNotify or a loader callback sets waiting to
        // false.
        while (waiting) {
        }
    }

    @Override
    public void onDestroy() {
        if (locationRepository != null) {
            locationRepository.release(this);
        }
        super.onDestroy();
    }

    public final void checkAndNotify(int hour, int currentHour, int currentMinute, String flag) {
        // Example with hour 6: runs from 06:00 through 06:05 pass the time test, and 06:06 does
        // not. A second run at 06:04 on the same day finds its flag already stored and stops.
        if (hour == currentHour && currentMinute <= 5 && !PrefsManager.getInstance().getString("com.peldario.weather.DAILY_NOTIFICATION_FLAG", "").equals(flag)) {
            // The flag is stored before the load, so a failed load or an empty address list still
            // uses up that day's slot.
            PrefsManager.getInstance().putString("com.peldario.weather.DAILY_NOTIFICATION_FLAG", flag);

            if (locationRepository.getDataHelper().getAddresses().isEmpty()) {
                waiting = false;
                return;
            }

            address = locationRepository.getDataHelper().getAddresses().get(0);

            WeatherLoader loader = new WeatherLoader(this, new WeatherCallback() {
                @Override
                public void onSuccess(String tag, long id) {
                    // The first address is read from the store again after a successful load, and
                    // its weather entity is what the notification shows.
                    address = locationRepository.getDataHelper().getAddresses().get(0);

                    weatherEntity = address.getWeatherEntity();
                    showNotification();

                    waiting = false;
                }

                @Override
                public void onError(String tag, long id) {
                    // No notification is shown on error; clearing waiting lets onHandleWork
                    // return.
                    waiting = false;
                }
            });
            loader.loadWeather(address.getLatitude(), address.getLongitude(), address.getId());
        } else {
            waiting = false;
        }
    }

    public WeatherEntity weatherEntity;

    public final void showNotification() {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (weatherEntity != null) {
                Currently currently = weatherEntity.getCurrently();
                // The Celsius text uses WeatherFormatter.toCelsius of the raw temperature, and the
                // Fahrenheit text uses the raw value. Both are rounded with Math.round, so 68.5
                // becomes 69.
                String content = Math.round(WeatherFormatter.toCelsius(currently.getTemperature())) + "\u00b0C" + " (" + WeatherFormatter.translateSummary(currently.getSummary(), this) + ")";
                if (PreferencesManager.getInstance().isFahrenheitTemperature()) {
                    content = Math.round(currently.getTemperature()) + "\u00b0F" + " (" + WeatherFormatter.translateSummary(currently.getSummary(), this) + ")";
                }

                int iconId = WeatherFormatter.getWeatherIconRes(currently.getIcon(), currently.getSummary());

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (notificationManager == null) return;

                Notification.Builder builder = new Notification.Builder(this)
                        .setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT))
                        .setContentTitle(address.getAddressName())
                        .setContentText(content)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(iconId);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setCategory(Notification.CATEGORY_SERVICE).setShowWhen(true);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    String NOTIFICATION_CHANNEL_ID = "Weather Daily Notification Channel_ID";
                    String notificationChannelName = "Weather Daily Notification Channel_Name";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, notificationChannelName, importance);
                    builder.setChannelId(NOTIFICATION_CHANNEL_ID);
                    // Creating a channel whose ID already exists keeps the user's settings for it,
                    // so this call can run on every notification.
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                Notification notification = builder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;


                // With a fixed ID, a new daily notification replaces the previous one if it is
                // still shown.
                final int NOTIFICATION_ID = 1100;

                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
