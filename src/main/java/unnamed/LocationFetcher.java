/*
 * start tries the last known location first. Otherwise it asks each enabled provider except the
 * passive one for one update on the main looper and arms a 15-second timeout. The first location
 * to reach onLocationChanged wins: found blocks later ones, and stop drops the timeout and all
 * pending updates. That location is looked up in the repository by its four-decimal coordinates,
 * and only on a miss does GeocoderTask run, reporting to the same listener. found is never
 * cleared, so each instance serves one lookup.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.peldario.weathersdk.models.GeoPlace;

import java.text.DecimalFormat;

/**
 * Finds the device's location without Play services: the last known fix, else one update from
 * Android's location providers (given up after 15 s), and then the place there: the one cached
 * at that fix, else from GeocoderTask.
 */
public class LocationFetcher implements LocationListener {
    private final Context context;
    private final AddressSearchController.SearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationManager manager;
    /**
     * True while single updates are pending; the timeout fails the lookup only if this is still
     * set.
     */
    private boolean waiting;
    /**
     * Set by the first fix; callbacks from other providers that answer later are ignored.
     */
    private boolean found;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (waiting) {
                stop();
                listener.onFailure("No location fix");
            }
        }
    };

    public LocationFetcher(Context context, AddressSearchController.SearchListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        Location last = LocationProvider.getLastKnownLocation(context);
        if (last != null) {
            // Goes through the same path as a live fix, so no provider is asked.
            onLocationChanged(last);
            return;
        }
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : manager.getProviders(true)) {
                // The passive provider only passes on fixes requested by others, so it is not
                // asked.
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    manager.requestSingleUpdate(provider, this, Looper.getMainLooper());
                    waiting = true;
                }
            }
        } catch (SecurityException e) {
            // Some providers may already have been asked, so stop removes their updates before
            // reporting.
            stop();
            listener.onFailure("Location permission is not granted");
            return;
        }
        if (waiting) {
            handler.postDelayed(timeout, 15000L);
        } else {
            // No enabled provider besides the passive one, so the lookup fails at once instead of
            // waiting for the timeout.
            listener.onFailure("Location is turned off");
        }
    }

    private void stop() {
        waiting = false;
        handler.removeCallbacks(timeout);
        if (manager != null) {
            manager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (found) return;
        found = true;
        stop();
        // A place already geocoded at this fix (to four decimals) is reused, also when offline.
        DecimalFormat decim = new DecimalFormat("#.0000");
        AddressRepository store = GeoAddressManager.getInstance().getDataHelper();
        GeoPlace cached = store == null ? null : store.findPlace(decim.format(location.getLatitude()), decim.format(location.getLongitude()));
        if (cached != null) {
            listener.onPlaceFound(cached);
            return;
        }
        new GeocoderTask(context, listener).fetch(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
