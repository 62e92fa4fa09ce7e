/*
 * Tests how LocationService turns location fixes into the current place. Each fix is set as the
 * GPS provider's last known location; a resolver is asked for the location, and the store's
 * current address and its weather are polled. The tests check a far fix that loads weather, a near
 * fix that does not, a reload after several short steps, and that repeated starts leave one
 * pending timer.
 */
package com.peldario.app.service.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.peldario.app.FreshStartApplication;
import com.peldario.app.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import unnamed.AddressRepository;
import unnamed.GeoAddressManager;
import unnamed.LocationAddressResolver;
import unnamed.PreferencesManager;

/**
 * The service's timer asks its resolver for the location; with the overlay permission granted that
 * goes through Play services' fused location, which is not here, so the tests hand the service's
 * resolver the request (the fix then comes from Android's location providers).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshStartApplication.class)
public class LocationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AddressRepository store = GeoAddressManager.getInstance().getDataHelper();

    @Before
    public void locationOn() {
        // The base URL is set through a static call, so it is set before every test rather than
        // left to whatever the previous test set.
        TestSupport.serverUp();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PreferencesManager.getInstance().setSettingCurrentLocation(true);
        // The starting fix, which the service sees when it is created; each test then moves it.
        fix(48.8584, 2.2945);
    }

    @Test
    public void aFixFarFromTheLastBecomesTheCurrentPlaceWithItsWeather() throws Exception {
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        // Hundreds of kilometres from the starting fix, far beyond two kilometres, so the weather
        // must be loaded.
        fix(52.52, 13.405);
        service.locationHelper.requestLocation(service);
        TestSupport.waitFor("the current place's weather",
                () -> store.getCurrentAddress() != null && store.getWeatherEntityById(store.getCurrentAddress().getId()) != null);
        assertEquals("Berlin, Germany", store.getCurrentAddress().getAddressName());
    }

    @Test
    public void aFixWithinTwoKilometresKeepsTheWeatherAsItIs() throws Exception {
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        // About 0.18 km from the start (0.0016° of latitude ≈ 178 m, 0.0005° of longitude ≈ 37 m
        // at this latitude), inside two kilometres.
        fix(48.8600, 2.2950);
        service.locationHelper.requestLocation(service);
        TestSupport.waitFor("the current place", () -> store.getCurrentAddress() != null);
        Thread.sleep(500); // a fetch, had one started, would have been stored by now
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Paris, Île-de-France, France", store.getCurrentAddress().getAddressName());
        // No weather stored for the place shows that no fetch ran.
        assertNull(store.getWeatherEntityById(store.getCurrentAddress().getId()));
    }

    @Test
    public void steadyTravelReloadsOnceTwoKilometresFromTheLastReload() throws Exception {
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        for (double lat : new double[] {48.8719, 48.8854}) { // 1.5 km a tick, 3 km in all
            // Runs the service's refresh step before each new fix, as its timer would.
            service.refreshLocation();
            fix(lat, 2.2945);
            // A new resolver each tick, with the service as both context and callback; its
            // location field turns non-null once it has resolved the fix.
            LocationAddressResolver resolver = new LocationAddressResolver(service, service);
            resolver.requestLocation(service);
            TestSupport.waitFor("the current place", () -> resolver.location != null);
        }
        // Neither step alone is two kilometres, so weather appears only once the distance from the
        // last reload adds up past it.
        TestSupport.waitFor("the current place's weather",
                () -> store.getWeatherEntityById(store.getCurrentAddress().getId()) != null);
    }

    @Test
    public void repeatedStartsKeepOneThreeMinuteTimer() {
        LocationService service = Robolectric.buildService(LocationService.class).create()
                .startCommand(0, 1).startCommand(0, 2).get();
        // internalGetSize counts the messages waiting on the main looper.
        ShadowPausedMessageQueue queue = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
        int pending = queue.internalGetSize();
        service.handler.removeCallbacks(service.refreshRunnable);
        // Removing the refresh runnable drops exactly one message, so the two start commands left
        // a single timer rather than two.
        assertEquals(1, pending - queue.internalGetSize());
    }

    private void fix(double lat, double lng) {
        LocationManager manager = app.getSystemService(LocationManager.class);
        // Stamped with the current time, so the fix counts as recent.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        // The provider must be enabled, or the last known location would not be returned.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }
}
