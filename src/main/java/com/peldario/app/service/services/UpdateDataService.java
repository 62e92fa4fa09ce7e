/*
 * Runs a background refresh pass. It updates all widgets, starts the ongoing-notification service
 * when that setting is on, and then, when Play services and location are available, resolves the
 * device location. A successful resolve updates the widgets again and restarts the
 * ongoing-notification service below API 26. The location request runs from the handler, while the
 * work thread waits on the volatile refreshing flag that each outcome clears. The context field is
 * set in onCreate, before any work arrives.
 */
package com.peldario.app.service.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import unnamed.ErrorLogger;
import unnamed.GooglePlayChecker;
import unnamed.AddressCallback;
import unnamed.LocationAddressResolver;
import unnamed.PreferencesManager;
import unnamed.WeatherFormatter;

public class UpdateDataService extends JobIntentService {
    public Handler handler = new Handler();
    public Context context;
    public volatile boolean refreshing = false;

    /**
     * Uses job id 10, which is distinct from the other services' ids.
     */
    public static void startUpdateService(Context context, Intent workIntent) {
        try {
            enqueueWork(context, UpdateDataService.class, 10, workIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        WeatherFormatter.updateWidgets(context);
        PreferencesManager settings = PreferencesManager.getInstance();
        if (settings.isOnGoingNotification()) {
            OnGoingNotificationService.startOngoingService(context, new Intent());
        }
        if (GooglePlayChecker.getInstance().isAvailable(context)) {
            if (WeatherFormatter.isLocationAvailable(context)) {
                refreshing = true;
                // refreshing is set before posting so the wait below holds until fetchData's
                // outcome; the request itself runs on the handler's thread.
                handler.post(this::fetchData);
            }
        }
        // keep the work thread alive until the asynchronous update has finished
        while (refreshing) {
        }
    }

    public final void fetchData() {
        try {
            // Each outcome, whether success, error or an exception while starting the request,
            // clears refreshing and so ends onHandleWork.
            LocationAddressResolver resolver = new LocationAddressResolver(context.getApplicationContext(), new AddressCallback() {
                @Override
                public void onSuccess(long addressId) {
                    ErrorLogger.log("");

                    WeatherFormatter.updateWidgets(context);

                    PreferencesManager settings = PreferencesManager.getInstance();
                    // From API 26 the restart is skipped here; onHandleWork has already started
                    // the service at the beginning of the pass.
                    if (settings.isOnGoingNotification() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        OnGoingNotificationService.startOngoingService(context, new Intent());
                    }
                    refreshing = false;
                }

                @Override
                public void onError(Exception e) {
                    ErrorLogger.log(e);
                    refreshing = false;
                }
            });
            resolver.requestLocation(context.getApplicationContext());
        } catch (Exception e) {
            ErrorLogger.log(e);
            refreshing = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ErrorLogger.log("");
    }

}
