/*
 * Refreshes the weather for one widget address named by an ADDRESS_ID extra. onCreate initialises
 * a GeoAddressManager. onHandleWork loads the address and posts refreshWidget to the handler, then
 * waits on the volatile refreshing flag. refreshWidget resolves the device location first when the
 * address is the current location with no coordinates yet, and then calls itself again with the
 * stored current address. Weather younger than 30 minutes is not fetched; otherwise WeatherLoader
 * runs. Each branch of refreshWidget ends in finishService, which clears the flag, records the
 * address id, redraws the widgets and stops the service.
 */
package com.peldario.app.service.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.blankj.utilcode.util.NetworkUtils;

import unnamed.ErrorLogger;
import unnamed.GeoAddressManager;
import unnamed.LocationAddressResolver;
import unnamed.LocationPermissionUtils;
import unnamed.AddressCallback;
import unnamed.WidgetAddressUtils;
import unnamed.WeatherCallback;
import unnamed.WeatherLoader;
import unnamed.WeatherFormatter;

public class WidgetService extends JobIntentService {
    /**
     * Address loaded in onHandleWork; finishService reads its id even when refreshWidget was
     * called with a different address.
     */
    public Address address;
    public GeoAddressManager dataHelper;
    public Handler handler = new Handler();
    /**
     * Set while a refresh is pending; finishService clears it, which releases the wait in
     * onHandleWork.
     */
    public volatile boolean refreshing = false;

    /**
     * Uses job id 11, which is distinct from the other services' ids.
     */
    public static void startWidgetService(Context context, Intent workIntent) {
        try {
            enqueueWork(context, WidgetService.class, 11, workIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        // dataHelper is null when its init failed in onCreate, so no work can be done.
        if (dataHelper == null) {
            stopSelf();
            return;
        }
        if (intent.getExtras() != null) {
            try {
                Bundle bundle = intent.getExtras();
                // Work runs only when both keys are present; other intents leave refreshing false,
                // so the method returns at once.
                if (bundle.containsKey("WIDGET_REFRESH") && bundle.containsKey("ADDRESS_ID")) {
                    long addressId = bundle.getLong("ADDRESS_ID");
                    // An id of 0 is treated as "no address" and skipped.
                    if (addressId != 0) {
                        address = GeoAddressManager.getInstance().getDataHelper().getAddressById(addressId);
                        refreshing = true;
                        handler.post(this::refreshStoredAddress);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
                refreshing = false;
            }
        }
        // keep the work thread alive until the asynchronous refresh has finished
        while (refreshing) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            dataHelper = new GeoAddressManager();
            dataHelper.init(this, "com.meteo.weather.forecast.radar.v2");
        } catch (Exception e) {
            dataHelper = null;
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataHelper != null) {
            dataHelper.release(this);
        }
    }

    private void refreshStoredAddress() {
        refreshWidget(address);
    }

    public void refreshWidget(Address address) {
        if (address == null || dataHelper == null || dataHelper.getDataHelper() == null) {
            finishService();
            return;
        }

        final long addressId = address.getId();
        // Set again here because the location callback calls this method without going through
        // onHandleWork.
        refreshing = true;
        if (!NetworkUtils.isConnected() || address == null) {
            handler.postDelayed(this::finishService, 1500);
            return;
        }
        if (LocationPermissionUtils.hasLocationPermission(this)) {
            // A current-location address still at 0,0 has not been resolved yet, so its
            // coordinates are looked up first.
            if (address.getIsCurrentAddress() && address.getLatitude() == 0 && address.getLongitude() == 0) {
                // the current location has not been resolved yet
                handler.post(() -> new LocationAddressResolver(this, new AddressCallback() {
                    @Override
                    public void onSuccess(long addressId) {
                        // Runs the refresh again with the address the resolver has just stored.
                        refreshWidget(dataHelper.getDataHelper().getCurrentAddress());
                    }

                    @Override
                    public void onError(Exception e) {
                        // On a failed lookup the widget's address id is removed before the service
                        // finishes.
                        WidgetAddressUtils.removeAddressId(address.getId());
                        finishService();
                    }
                }).requestLocation(WidgetService.this));
            } else {
                final double latitude = address.getLatitude();
                final double longitude = address.getLongitude();
                WeatherEntity weatherEntity = dataHelper.getDataHelper().getWeatherEntityById(addressId);
                // weather data younger than 30 minutes is not fetched again
                if (weatherEntity != null && System.currentTimeMillis() - weatherEntity.getUpdated() < 30 * 60 * 1000) {
                    handler.postDelayed(this::finishService, 3000);
                } else {
                    handler.post(() -> new WeatherLoader(this, new WeatherCallback() {
                        @Override
                        public void onSuccess(String message, long currentAddressId) {
                            // On success the id is saved and marked updated, and the service
                            // finishes 1 s later.
                            WidgetAddressUtils.saveAddressId(String.valueOf(currentAddressId));
                            handler.postDelayed(() -> finishService(), 1000);
                            WidgetAddressUtils.markUpdated(currentAddressId);
                        }

                        @Override
                        public void onError(String message, long currentAddressId) {
                            // On a failed fetch the address id is removed and the service finishes
                            // at once.
                            WidgetAddressUtils.removeAddressId(currentAddressId);
                            finishService();
                        }
                    }).loadWeather(latitude, longitude, address.getId()));
                }
            }
        } else {
            finishService();
        }
    }

    public final void finishService() {
        // Cleared first so the waiting work thread is released even if the steps below throw.
        refreshing = false;
        try {
            WidgetAddressUtils.saveAddressId(String.valueOf(address.getId()));
            WeatherFormatter.updateWidgets(this);
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
