/*
 * Drives LocationAddressResolver with a last known GPS location set on Robolectric's
 * LocationManager shadow, plus TestSupport's server, which names the fix. resolve() builds a new
 * resolver each time, waits for its callback and returns the stored name or an error text. Each
 * call therefore sees the state the test has just set up: server up, server down, or no network.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.peldario.app.TestSupport;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Without the overlay permission (as here) the fix comes from Android's location providers. */
@RunWith(RobolectricTestRunner.class)
public class LocationAddressResolverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locations = app.getSystemService(LocationManager.class);

    @Before
    public void permitted() {
        TestSupport.serverUp();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void aGeocodedFixIsCachedAndOfflineGetsTheShortName() throws Exception {
        fix(48.8584, 2.2945);
        assertEquals("Paris, Île-de-France, France", resolve());
        TestSupport.serverDown();
        // Same fix with the server down: the full name must come back from the cache, not from the
        // server.
        assertEquals("from the cache", "Paris, Île-de-France, France", resolve());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network, the resolver answers with the short name only, the city part of
        // the full one.
        assertEquals("Paris", resolve());
    }

    @Test
    public void noFixOrServerDownIsAnError() throws Exception {
        // No fix has been set yet in this test, so the resolver must report an error.
        assertTrue(resolve().startsWith("error"));
        fix(52.52, 13.405);
        TestSupport.serverDown();
        assertTrue(resolve().startsWith("error"));
        // A failed lookup leaves no current place in the store.
        assertEquals(null, GeoAddressManager.getInstance().getDataHelper().getCurrentAddress());
    }

    /** A new resolver's request; the current place's name it stored, or "error". */
    private String resolve() throws Exception {
        // AtomicReference, because the callback may run on a thread other than the polling one;
        // waitFor returns once either callback has set a value.
        AtomicReference<String> result = new AtomicReference<>();
        new LocationAddressResolver(app, new AddressCallback() {
            @Override
            public void onSuccess(long addressId) {
                result.set(GeoAddressManager.getInstance().getDataHelper().getAddressById(addressId).getAddressName());
            }

            @Override
            public void onError(Exception e) {
                result.set("error " + e.getMessage());
            }
        }).requestLocation(app);
        TestSupport.waitFor("the resolver's answer", () -> result.get() != null);
        return result.get();
    }

    private void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }
}
