/*
 * Shows a weather news dialog for the first saved address, first with cached weather and then with
 * freshly loaded weather. onHandleWork opens its own address store, starts the load on a
 * background thread and waits while fetching is true. showNews creates or updates the dialog on
 * the main thread. onDismiss clears fetching and stops the service, which ends the work, and a
 * change of orientation replaces the dialog.
 */
package com.peldario.app.service.services;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.peldario.app.ui.news.WeatherNewsDialog;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import java.util.List;

import unnamed.ErrorLogger;
import unnamed.GeoAddressManager;
import unnamed.ThreadHelper;
import unnamed.WelcomeHelper;
import unnamed.WeatherCallback;
import unnamed.WeatherLoader;

public class GetDataNewsService extends JobIntentService implements DialogInterface.OnDismissListener {

    public GeoAddressManager repository;

    public Address address;

    public WeatherNewsDialog newsDialog;

    /** The orientation the dialog was created in. */
    public int dialogOrientation;

    public WeatherEntity weatherEntity;

    public volatile boolean fetching = false;

    public static void enqueueWork(Context context, Intent intent) {
        try {
            // Job ID 13, distinct from the 14 used by DailyNotificationService.
            enqueueWork(context, GetDataNewsService.class, 13, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        if (!WelcomeHelper.isReady(this)) {
            return;
        }
        repository = new GeoAddressManager();
        repository.init(this, "com.meteo.weather.forecast.radar.v2");

        // Without a data helper, the method returns before any dialog or load starts.
        if (repository.getDataHelper() == null) {
            fetching = false;
            return;
        }

        List<Address> addresses = repository.getDataHelper().getAddresses();
        if (addresses == null || addresses.isEmpty()) {
            stopSelf();
            return;
        }

        try {
            address = addresses.get(0);
            weatherEntity = address.getWeatherEntity();
            if (weatherEntity != null) {
                // Cached weather is shown at once, so the dialog appears without waiting for the
                // load.
                fetching = true;
                showNews();
            }

            fetching = true;
            ThreadHelper.runOnBackground(() -> {
                WeatherLoader loader = new WeatherLoader(GetDataNewsService.this, new WeatherCallback() {
                    @Override
                    public void onSuccess(String tag, long id) {
                        // After a dismiss, fetching is false, so a late result is dropped instead
                        // of reopening the dialog.
                        if (fetching) {
                            address = repository.getDataHelper().getAddressById(id);
                            weatherEntity = address.getWeatherEntity();
                            showNews();
                        }
                    }

                    @Override
                    public void onError(String tag, long id) {
                        // An error closes the service only when nothing was shown; with cached
                        // weather the dialog stays open with the older data.
                        if (weatherEntity == null) {
                            onDismiss(null);
                        }
                    }
                });
                loader.loadWeather(address.getLatitude(), address.getLongitude(), address.getId());
            });

            // From here on only onDismiss sets fetching to false, so the work item stays open
            // while the dialog or the load lasts.
            while (fetching) {
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            stopSelf();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the orientation differs from the one the dialog was made in, the dialog is dropped
        // and showNews creates a new one, which records the new orientation.
        if (newConfig.orientation != dialogOrientation) {
            if (newsDialog != null) {
                newsDialog.dismiss();
                newsDialog = null;

                showNews();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (repository != null) {
            repository.release(this);
        }

        ErrorLogger.log("Destroy service weather news");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (newsDialog != null) {
            newsDialog.unbind();
            newsDialog = null;
        }

        // Clearing fetching ends the wait loop in onHandleWork and makes later load results be
        // ignored.
        fetching = false;
        weatherEntity = null;

        ErrorLogger.log("");
        stopSelf();
    }

    public final void showNews() {
        // The dialog is a window, so it is created and updated on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fetching = true;
                if (newsDialog == null) {
                    newsDialog = new WeatherNewsDialog();
                    dialogOrientation = getResources().getConfiguration().orientation;
                    newsDialog.show(GetDataNewsService.this, address, weatherEntity, GetDataNewsService.this);
                } else {
                    // An open dialog is updated in place with the new weather rather than shown
                    // again.
                    newsDialog.showWeather(weatherEntity);
                }
            }
        });
    }
}
