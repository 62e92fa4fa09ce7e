package com.peldario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import com.peldario.weathersdk.models.Address;

import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import org.robolectric.RuntimeEnvironment;

import unnamed.GeoAddressManager;
import unnamed.PreferencesManager;
import unnamed.ServerConfig;
import unnamed.WeatherLoader;

/**
 * Shared steps of the tests: the stand-in server's address (started by stubs/run.sh), waiting for the
 * app's background HTTP work while the main looper runs, and saving places through the app's store.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** The stand-in server, as stubs/run.sh starts it (STUB_PORT, default 8765). */
    public static String serverUrl() {
        String port = System.getenv("STUB_PORT");
        return "http://127.0.0.1:" + (port == null || port.isEmpty() ? "8765" : port);
    }

    /** Points the app at a port where nothing listens, for the server-down paths. */
    public static void serverDown() {
        ServerConfig.setBaseUrl("http://127.0.0.1:9");
    }

    public static void serverUp() {
        ServerConfig.setBaseUrl(serverUrl());
    }

    /** Runs the main looper until the condition holds (HTTP runs on background threads). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
            SystemClock.sleep(20);
        }
        assertTrue("timed out waiting for " + what, Boolean.TRUE.equals(condition.call()));
    }

    /** Saves a place through the app's store and loads its weather from the server; returns it. */
    public static Address savePlaceWithWeather(String name, double lat, double lng) throws Exception {
        serverUp();
        long id = GeoAddressManager.getInstance().getDataHelper().saveAddress(name, name, "", lat, lng, false);
        new WeatherLoader(RuntimeEnvironment.getApplication(), null).loadWeather(lat, lng, id);
        waitFor("weather of " + name,
                () -> GeoAddressManager.getInstance().getDataHelper().getWeatherEntityById(id) != null);
        return GeoAddressManager.getInstance().getDataHelper().getAddressById(id);
    }

    /**
     * Runs the first period of a unique periodic work through WorkManager's own processor (its
     * delay and constraints skipped) and waits until it has run.
     */
    public static void runPeriodicWork(String uniqueName) throws Exception {
        WorkManagerImpl manager = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication());
        List<WorkInfo> works = manager.getWorkInfosForUniqueWork(uniqueName).get();
        assertEquals(uniqueName, 1, works.size());
        String id = works.get(0).getId().toString();
        manager.startWork(id);
        // Room refuses the main thread
        waitFor(uniqueName + " to run", () -> CompletableFuture.supplyAsync(
                () -> manager.getWorkDatabase().workSpecDao().getWorkSpec(id).periodStartTime != 0).get());
    }

    /** Sets the default time zone so that the local time now is hour:minute:second (restore it after). */
    public static void setLocalTime(int hour, int minute, int second) {
        long day = 24 * 3600 * 1000L;
        long offset = Math.floorMod(((hour * 60L + minute) * 60 + second) * 1000 - System.currentTimeMillis(), day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "Test"));
    }

    /** Past the first-run settings screen, as after a first Done. */
    public static void member() {
        PreferencesManager.getInstance().setMember(true);
    }
}
