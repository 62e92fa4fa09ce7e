package com.peldario.app.service.services;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.utils.MyUtils;
import com.google.android.utils.language.LBaseService;

import unnamed.AddressCallback;
import unnamed.ErrorLogger;
import unnamed.GooglePlayChecker;
import unnamed.LocationAddressResolver;
import unnamed.LocationPermissionUtils;
import unnamed.LocationProvider;
import unnamed.PreferencesManager;
import unnamed.WeatherCallback;
import unnamed.WeatherFormatter;
import unnamed.WeatherLoader;

/**
 * Background location tracking service.
 * Periodically obtains the device location, detects movement beyond a threshold, re‑fetches
 * weather data and updates the widgets and the ongoing notification.
 */
public class LocationService extends LBaseService implements AddressCallback, WeatherCallback {

    public Context context;
    public Handler handler;
    public LocationAddressResolver locationHelper;
    public PreferencesManager settings;
    /**
     * A single Runnable instance is kept so that removeCallbacks in onDestroy can match and cancel
     * it. A fresh lambda on each post would never be removed.
     */
    public Runnable refreshRunnable = this::refreshLocation;
    public Location lastLocation;
    public WeatherLoader weatherLoader;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onSuccess(long locationId) {
        if (LocationPermissionUtils.hasLocationPermission(context)) {
            WeatherFormatter.updateWidgets(context);
        }
        if (settings.isOnGoingNotification()) {
            OnGoingNotificationService.startOngoingService(context, new Intent());
        }
        if (lastLocation != null) {
            Location currentLocation = LocationProvider.getLastKnownLocation(context);
            if (currentLocation != null) {
                float distance = currentLocation.distanceTo(lastLocation);
                // distanceTo returns metres, so weather reloads only after moving at least 2 km
                // from the fix of the last reload, which then becomes the new reference. If no
                // earlier fix exists, nothing reloads.
                if (distance >= 2000) {
                    lastLocation = currentLocation;
                    weatherLoader.loadWeather(currentLocation.getLatitude(), currentLocation.getLongitude(), locationId);
                }
            }
        }
    }

    @Override
    public void onSuccess(String response, long locationId) {
        WeatherFormatter.updateWidgets(context);
        // Before O, the ongoing notification is also refreshed after weather loads. From O on, it
        // is refreshed only in onSuccess(long).
        if (settings.isOnGoingNotification() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            OnGoingNotificationService.startOngoingService(context, new Intent());
        }
    }

    @Override
    public void onError(Exception e) {
        ErrorLogger.log(e);
    }

    @Override
    public void onError(String error, long locationId) {
        ErrorLogger.log(error);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        handler = new Handler();
        settings = PreferencesManager.getInstance();
        locationHelper = new LocationAddressResolver(context, this);
        weatherLoader = new WeatherLoader(context, this);
        lastLocation = LocationProvider.getLastKnownLocation(context);
        // 3 * 60 * 1000 = 180000 ms, so the first refresh runs after three minutes.
        handler.postDelayed(refreshRunnable, 3 * 60 * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(refreshRunnable);
        ErrorLogger.log("LocationService Destroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        refreshLocation();
        return START_STICKY;
    }


    public final void refreshLocation() {
        // A reference fix is captured only while there is none, so onSuccess compares the new
        // location against the fix of the last reload.
        if (lastLocation == null) lastLocation = LocationProvider.getLastKnownLocation(context);
        if (settings.isSettingCurrentLocation() && NetworkUtils.isConnected() && GooglePlayChecker.getInstance().isAvailable(context) && MyUtils.o(context)) {
            locationHelper.requestLocation(context);
        }
        // This is rescheduled even when the request is skipped, so polling keeps running every
        // three minutes. A pending run is dropped first, so repeated starts keep a single timer.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 3 * 60 * 1000);
    }

}
