/*
 * Drives the main screen from its presenter. setIntent acts on extras of the opening intent, and
 * attach hides the splash and loading after a one-second delay. requestCurrentLocation runs a
 * chain of checks: location permission, then location settings, then network, sending the user to
 * the matching screen when one fails. The permission and location-settings callbacks call
 * requestCurrentLocation again, so the chain resumes where it stopped. Once every check passes,
 * the resolver reports the stored address id to onSuccess(long), which loads that place's weather;
 * onSuccess(String, long) then refreshes the home-screen widgets.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.utils.bus.MessageEvent;
import com.peldario.weathersdk.models.Address;

/**
 * Presenter of the main screen: extras of the opening intent, the splash, and the current location
 * pin (permission, location and network settings, then the place and its weather).
 */
public class MainPresenterImpl extends BasePresenter<MainView> implements MainPresenter, AddressCallback, WeatherCallback {
    /**
     * Set once the user has rated the app; the rate entries stay hidden then.
     */
    public static boolean rateHidden;
    public boolean showingNews;
    /**
     * Made on the first request that passes every check and reused afterwards, so later requests
     * share one resolver that reports back to this presenter.
     */
    public LocationAddressResolver locationResolver;

    @Override
    public void setIntent(Intent intent) {
        // Without a view there is nothing to open, so the extras are dropped rather than
        // remembered for later.
        if (intent == null || getView() == null) return;
        if (intent.hasExtra("OPEN_WIDGET_SETTINGS")) {
            getView().openWidgetSettings();
        }
        // Opened from the weather news pop-up's settings link: show the drawer with its news switch.
        if (intent.hasExtra("OPEN_APP_SETTINGS")) {
            showingNews = true;
            getView().openDrawer();
        }
    }

    @Override
    public void attach(Context context) {
        super.attach(context);
        // Handler() binds to the calling thread's looper; the view is checked again when the delay
        // ends because it may have been detached by then.
        new Handler().postDelayed(() -> {
            if (getView() != null) {
                getView().hideSplash();
                getView().hideLoading();
            }
        }, 1000);
    }

    @Override
    public void requestCurrentLocation() {
        if (context == null || getView() == null) return;
        if (!LocationPermissionUtils.hasLocationPermission(context)) {
            // The cast requires the attached context to be an Activity. The answer arrives through
            // the activity under request code 1004, and onLocationPermissionResult restarts this
            // chain when the first result is a grant.
            ActivityCompat.requestPermissions((Activity) context, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1004);
        } else if (!WeatherFormatter.isLocationAvailable(context)) {
            getView().openLocationSettings();
        } else if (!NetworkUtils.isConnected()) {
            getView().openWifiSettings();
        } else {
            // The current-location setting is stored before the lookup starts, so it stays on even
            // when resolution later fails through onError.
            PreferencesManager.getInstance().setSettingCurrentLocation(true);
            if (locationResolver == null) locationResolver = new LocationAddressResolver(context, this);
            locationResolver.requestLocation(context);
        }
    }

    @Override
    public void onLocationSettingsResult() {
        if (WeatherFormatter.isLocationAvailable(context)) requestCurrentLocation();
    }

    @Override
    public void onWifiSettingsResult() {
        if (NetworkUtils.isConnected() && getView() != null) getView().reloadData();
    }

    @Override
    public void onLocationPermissionResult(int[] grantResults) {
        // Only grantResults[0], the fine-location answer in the order requested, decides; a null
        // or empty array does nothing.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestCurrentLocation();
        }
    }

    @Override
    public boolean isShowingNews() {
        return showingNews;
    }

    @Override
    public void setShowingNews(boolean showingNews) {
        this.showingNews = showingNews;
    }

    /**
     * The current location is stored as a place: select it, then fetch its weather.
     */
    @Override
    public void onSuccess(long addressId) {
        // The event is posted before the lookup, so it is sent even when the id no longer maps to
        // an address.
        AnalyticsTracker.post("SDK_ACTIVE_CURRENT_LOCATION", new MessageEvent(addressId));
        Address address = GeoAddressManager.getInstance().getDataHelper().getAddressById(addressId);
        if (address != null && context != null) {
            // The result of the weather load comes back to onSuccess(String, long) or
            // onError(String, long) of this presenter.
            new WeatherLoader(context, this).loadWeather(address.getLatitude(), address.getLongitude(), addressId);
        }
    }

    @Override
    public void onError(Exception e) {
        ErrorLogger.log(e);
    }

    @Override
    public void onSuccess(String response, long addressId) {
        // Only the widgets are refreshed; the response and the address id go unused here.
        WeatherFormatter.updateWidgets(context);
    }

    @Override
    public void onError(String message, long addressId) {
        ErrorLogger.log(message);
    }
}
