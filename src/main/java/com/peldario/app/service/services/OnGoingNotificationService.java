/*
 * Keeps an ongoing, non-clearable notification that shows the current weather for the first stored
 * address. Enqueued work runs onHandleWork on a background thread. That method checks location
 * permission, initialises a GeoAddressManager and calls refreshWeather. refreshWeather draws any
 * cached weather at once, then asks WeatherLoader for fresh data, and each outcome schedules
 * updateNotification on the handler after 1500 ms. The fields address, addressName and
 * weatherEntity carry state from refreshWeather to updateNotification, and the volatile refreshing
 * flag is shared by the waiting work thread, the callbacks that clear it and the notification
 * layout that reflects it.
 */
package com.peldario.app.service.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationManagerCompat;

import com.peldario.app.service.receivers.ClockReceiver;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.Currently;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.blankj.utilcode.util.NetworkUtils;

import java.util.List;

import unnamed.GeoAddressManager;
import unnamed.LocationPermissionUtils;
import unnamed.NotificationPermissionHelper;
import unnamed.PreferencesManager;
import unnamed.WeatherCallback;
import unnamed.WeatherLoader;
import unnamed.WeatherFormatter;
import unnamed.ErrorLogger;
import unnamed.TimeFormatter;
import unnamed.UiUtils;

public class OnGoingNotificationService extends JobIntentService {
    /**
     * Weather drawn by updateNotification, taken from the address cache in refreshWeather and
     * replaced after a successful reload.
     */
    public WeatherEntity weatherEntity;
    public PreferencesManager settings;
    public GeoAddressManager dataHelper;
    /**
     * Created together with the service instance, so the delayed updateNotification calls run on
     * that creating thread's looper, not on the work thread.
     */
    public Handler handler = new Handler();
    /**
     * Set true by refreshWeather and cleared by every loader outcome; onHandleWork waits on it,
     * and updateNotification uses it to choose between the refresh button and its animation.
     */
    public volatile boolean refreshing = false;
    public String addressName;
    /**
     * refreshWeather replaces or nulls this before any notification is built, so
     * updateNotification always sees the first stored address.
     */
    public Address address = new Address();

    /**
     * JobIntentService needs one job id per service class; 12 here differs from the 10 and 11 used
     * by the other services. A failure to enqueue is printed and not passed to the caller.
     */
    public static void startOngoingService(Context context, Intent workIntent) {
        try {
            enqueueWork(context, OnGoingNotificationService.class, 12, workIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        // Without location permission the work ends and the notification is left as it was.
        if (!LocationPermissionUtils.hasLocationPermission(this)) {
            stopSelf();
            return;
        }
        try {
            dataHelper = new GeoAddressManager();
            // init must run before getDataHelper is read; if getDataHelper then returns null, the
            // work ends without a refresh.
            dataHelper.init(this, "com.meteo.weather.forecast.radar.v2");
            settings = PreferencesManager.getInstance();
            if (dataHelper.getDataHelper() != null) {
                refreshWeather();
                // keep the work thread alive until the asynchronous refresh has finished
                while (refreshing) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the manager is released here as well, because this path stops the
            // service directly.
            if (dataHelper != null) {
                dataHelper.release(this);
            }
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        if (dataHelper != null) {
            dataHelper.release(this);
        }
        super.onDestroy();
    }

    public final void updateNotification() {
        try {
            // The notification is drawn only when the ongoing-notification setting is on; the else
            // branch removes it instead.
            if (settings == null || settings.isOnGoingNotification()) {
                // Without current conditions the method returns and leaves any earlier
                // notification unchanged.
                if (weatherEntity == null || weatherEntity.getCurrently() == null) {
                    return;
                }

                Currently currently = weatherEntity.getCurrently();
                int temperature;
                String temperatureString;
                // The raw temperature is shown as is for Fahrenheit, so it is stored in
                // Fahrenheit; for example 71.6 rounds to 72, giving "72", the unit string, "F" and
                // the translated summary in brackets.
                if (settings.isFahrenheitTemperature()) {
                    temperature = (int) Math.round(currently.getTemperature());
                    temperatureString = "" + temperature + (UiUtils.getStringRes(this, R.string.unit_temperature)) + "F ("
                            + WeatherFormatter.translateSummary(currently.getSummary(), this) + ")";
                } else {
                    temperature = (int) Math.round(WeatherFormatter.toCelsius(currently.getTemperature()));
                    temperatureString = "" + temperature + (UiUtils.getStringRes(this, R.string.unit_temperature)) + "C ("
                            + WeatherFormatter.translateSummary(currently.getSummary(), this) + ")";
                }

                Notification.Builder builder = new Notification.Builder(this);
                RemoteViews views = new RemoteViews(getPackageName(), R.layout.custom_layout_notification);

                // Tapping the notification opens MainActivity for this address; the clear flags
                // replace any existing task instead of stacking on it.
                Intent intentClick = new Intent(this, MainActivity.class);
                intentClick.putExtra("ADDRESS_ID", address.getId());
                intentClick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take the new extras,
                // so the address id stays current.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, PendingIntent.FLAG_UPDATE_CURRENT, intentClick, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);

                // The refresh button sends a broadcast with this action to ClockReceiver.
                Intent refreshClick = new Intent(this, ClockReceiver.class);
                refreshClick.setAction("REFRESH_ONGOING_NOTIFICATION_WT3");
                PendingIntent pendingRefreshIntent = PendingIntent.getBroadcast(this, PendingIntent.FLAG_UPDATE_CURRENT,refreshClick,PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.iv_refresh_notification, pendingRefreshIntent);

                // small icon drawables are named "f<temp>" and "ft<temp>" for negative temperatures
                String resourceName = "f";
                // Picks the drawable name that shows the temperature in the status bar: 104
                // becomes "f99", 0 becomes "f0", -5 becomes "ft5" and -140 is clamped to "ft130".
                if (temperature > -1) {
                    if (temperature > 99) {
                        temperature = 99;
                    }
                } else {
                    resourceName = "ft";
                    if (temperature <= -130) {
                        temperature = -130;
                    }
                }

                // getIdentifier returns 0 when no such drawable exists; in that case nothing is
                // posted.
                int resId = getResources().getIdentifier(resourceName + Math.abs(temperature), "drawable", "com.peldario.weather");
                if (resId != 0) {
                    builder.setSmallIcon(resId);
                    builder.setAutoCancel(true);
                    builder.setContent(views);
                    builder.setOngoing(true);
                    // setCategory and setGroup exist only from API 21.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder.setCategory(Notification.CATEGORY_SERVICE);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder.setGroup("com.peldario.weather.OngoingNotification");
                    }

                    int gmtOffset = WeatherFormatter.getTimezoneOffset(weatherEntity.getTimezone());
                    // The clock text uses the forecast location's time zone, not the device's, in
                    // 12- or 24-hour form as the settings choose.
                    String sysTime = settings.isFormatTime12h() ? TimeFormatter.formatCurrentTime(gmtOffset, "hh:mm a") : TimeFormatter.formatCurrentTime(gmtOffset, "HH:mm");
                    int widgetIconResId = WeatherFormatter.getWeatherIconRes(currently.getIcon(), currently.getSummary());
                    views.setTextViewText(R.id.tv_temperature_second, temperatureString);
                    views.setTextViewText(R.id.tv_address_second, addressName);
                    views.setImageViewResource(R.id.iv_large_weather, widgetIconResId);
                    views.setImageViewResource(R.id.iv_small_weather, widgetIconResId);
                    views.setTextViewText(R.id.tv_time_system, sysTime);
                    // A draw made while a fetch is in progress shows the animation in place of the
                    // refresh button; the delayed redraw after the fetch shows the button again.
                    if (refreshing) {
                        views.setViewVisibility(R.id.iv_refresh_notification,View.INVISIBLE);
                        views.setViewVisibility(R.id.iv_refresh_notification_animation,View.VISIBLE);
                    } else {
                        views.setViewVisibility(R.id.iv_refresh_notification,View.VISIBLE);
                        views.setViewVisibility(R.id.iv_refresh_notification_animation,View.INVISIBLE);
                    }

                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        // From API 26 a notification needs a channel. Creating a channel that
                        // already exists does not reset its sound, light or vibration settings.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel channel = new NotificationChannel("Weather On-going Notification Channel_ID", "Weather On-going Notification Channel_Name", NotificationManager.IMPORTANCE_DEFAULT);
                            channel.enableVibration(false);
                            channel.enableLights(false);
                            channel.setSound(null, null);
                            builder.setChannelId("Weather On-going Notification Channel_ID");
                            notificationManager.createNotificationChannel(channel);
                        }
                        Notification notification = builder.build();
                        // FLAG_NO_CLEAR stops a "clear all" action from removing the notification.
                        notification.flags |= Notification.FLAG_NO_CLEAR;
                        notificationManager.notify(NotificationPermissionHelper.ONGOING_NOTIFICATION_ID, notification);
                    }
                }
            } else {
                // With the setting off, any existing ongoing notification is removed.
                NotificationManagerCompat.from(this).cancel(NotificationPermissionHelper.ONGOING_NOTIFICATION_ID);
            }
        } catch (Exception e) {
            // Any failure is printed and the previous notification stays unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Only the first stored address is used. Cached weather is drawn at once, then a fetch runs
     * when NetworkUtils.isConnected() is true. Every path clears refreshing and then either redraws or
     * cancels.
     */
    public void refreshWeather() {
        // Cleared first so that an empty or null address list falls into the cancel branch below.
        address = null;
        List<Address> addresses = dataHelper.getDataHelper().getAddresses();
        if (addresses != null && !addresses.isEmpty()) {
            address = addresses.get(0);
        }
        if (address == null) {
            NotificationManagerCompat.from(this).cancel(NotificationPermissionHelper.ONGOING_NOTIFICATION_ID);
            return;
        }
        // Set before the cached draw so that this first notification shows the refresh animation.
        refreshing = true;
        addressName = address.getAddressName();
        final double latitude = address.getLatitude();
        final double longitude = address.getLongitude();
        weatherEntity = address.getWeatherEntity();
        if (weatherEntity != null) {
            updateNotification();
        } else {
            // With no cached weather and NetworkUtils.isConnected() false there is nothing to show.
            if (!NetworkUtils.isConnected()) {
                NotificationManagerCompat.from(this).cancel(NotificationPermissionHelper.ONGOING_NOTIFICATION_ID);
            }
        }
        // Connectivity is checked again here, so cached weather is shown even when offline.
        if (NetworkUtils.isConnected()) {
            new WeatherLoader(this, new WeatherCallback() {
                @Override
                public void onSuccess(String message, long currentAddressId) {
                    // Cleared before the redraw is scheduled, so the redrawn notification shows
                    // the refresh button again.
                    refreshing = false;
                    // Re-reads the address by the id the callback reports, through the shared
                    // GeoAddressManager instance. If that address is gone, the previous address and
                    // weather are kept.
                    Address loaded = GeoAddressManager.getInstance().getDataHelper().getAddressById(currentAddressId);
                    if (loaded != null) {
                        address = loaded;
                        weatherEntity = address.getWeatherEntity();
                    }
                    scheduleDelayedUpdate();
                }

                @Override
                public void onError(String message, long currentAddressId) {
                    ErrorLogger.log(message);
                    refreshing = false;
                    scheduleDelayedUpdate();
                }
            }).loadWeather(latitude, longitude, address.getId());
        } else {
            // When offline, nothing is fetched, but the cached weather is still redrawn or the
            // notification is cancelled.
            refreshing = false;
            scheduleDelayedUpdate();
        }
    }

    /**
     * Waits 1500 ms on the handler before redrawing; when no weather is known, the notification is
     * cancelled at once instead.
     */
    public final void scheduleDelayedUpdate() {
        if (weatherEntity != null) {
            handler.postDelayed(() -> updateNotification(), 1500);
        } else {
            NotificationManagerCompat.from(this).cancel(NotificationPermissionHelper.ONGOING_NOTIFICATION_ID);
        }
    }

}
