package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known fix from Android's location services.
 */
public class LocationProvider {

    /** The newest last known fix of the enabled providers, or null (none, or no permission). */
    public static Location getLastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            ErrorLogger.log(e);
        }
        return best;
    }
}
