package com.peldario.app.service.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.peldario.app.TestSupport;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import unnamed.AddressCallback;
import unnamed.LocationAddressResolver;

@RunWith(RobolectricTestRunner.class)
public class ScratchTsvcTest {
    @Test
    public void probe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.serverUp();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(48.8584); l.setLongitude(2.2945); l.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        AtomicReference<String> r = new AtomicReference<>();
        new LocationAddressResolver(app, new AddressCallback() {
            public void onSuccess(long id) { r.set("ok " + id); }
            public void onError(Exception e) { r.set("err " + e); }
        }).requestLocation(app);
        try { TestSupport.waitFor("cb", () -> r.get() != null); } catch (Throwable t) { System.out.println("timeout " + t); }
        System.out.println("result " + r.get());
    }
}
