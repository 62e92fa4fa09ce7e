/*
 * Exercises the lock-screen overlay. Screen broadcasts go through the screen-state watcher's
 * receivers; each LockScreenService they start is built by the test, kept in started and destroyed
 * afterwards. Its views are measured and laid out by hand before their text is read. The first
 * test runs from starting the watcher to sliding the unlock bar, which detaches both overlay views
 * and stops the service. The others cover the lock screen turned off, the overlay permission asked
 * for once and the lock screen turned off when it is refused, no saved place, a failed load with
 * cached weather, and taps on day rows.
 */
package com.peldario.app.service.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldario.app.BaseApplication;
import com.peldario.app.FreshStartApplication;
import com.peldario.app.TestSupport;
import com.peldario.app.ui.lockscreen.AdapterWeatherDay;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import unnamed.GeoAddressManager;
import unnamed.PreferencesManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshStartApplication.class)
public class LockScreenServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every service built by screen is destroyed after the test, so none outlives it.
     */
    private final List<ServiceController<LockScreenService>> started = new ArrayList<>();

    @Before
    public void lockScreenOn() {
        PreferencesManager.getInstance().setLockScreenEnable(true);
        // Overlays are allowed unless a test withdraws them.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void stopThem() {
        started.forEach(ServiceController::destroy);
    }

    @Test
    public void screenOffShowsTheFirstPlacesWeatherUntilTheUnlockBarIsSlid() throws Exception {
        Address oslo = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        TestSupport.savePlaceWithWeather("Lima", -12.05, -77.04);
        // The app asks for the watcher to be started; the test takes that intent from the shadow
        // and builds the service with it.
        BaseApplication.startScreenStateService(app);
        Intent watcher = shadowOf(app).getNextStartedService();
        assertEquals(CheckScreenStateService.class.getName(), watcher.getComponent().getClassName());
        // The start command brings the watcher to the foreground; its notification channel is
        // checked on the next line.
        CheckScreenStateService watching = Robolectric.buildService(CheckScreenStateService.class, watcher).create().startCommand(0, 1).get();
        assertEquals("weather_register_lock_screen_mute_new", shadowOf(watching).getLastForegroundNotification().getChannelId());

        LockScreenService lock = screen(Intent.ACTION_SCREEN_OFF);
        // Screen off attaches the lock view to a window at once, before fresh weather arrives.
        assertTrue(lock.lockView.isAttachedToWindow());
        TestSupport.waitFor("the fresh weather", () -> lock.weatherLoaded);
        // No real window lays the views out, so sizes are set by hand before reading them.
        layOut(lock.lockView);
        double fahrenheit = GeoAddressManager.getInstance().getDataHelper().getWeatherEntityById(oslo.getId()).getCurrently().getTemperature();
        long celsius = Math.round((fahrenheit - 32) * 5 / 9);
        assertEquals("Oslo", text(lock.lockView, R.id.tv_address_lock));
        // Values from 1 to 9 get a leading zero. For example, 44.6°F gives (12.6 * 5) / 9 = 7,
        // shown as "07"; 0, negatives and 10 or more are shown unchanged.
        assertEquals((celsius > 0 && celsius < 10 ? "0" : "") + celsius, text(lock.lockView, R.id.tv_temperature_lock));
        assertEquals("Oslo", text(lock.lockView, R.id.tv_name_lock));

        View bar = lock.lockView.findViewById(R.id.iv_unlock);
        // The press starts 20 dp from the bar's left edge, and the slide ends at its far right
        // end.
        touch(bar, MotionEvent.ACTION_DOWN, 20 * app.getResources().getDisplayMetrics().density);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth());
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth());
        // Idling runs the removal and stop that the release posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lock.lockView.isAttachedToWindow());
        assertFalse(lock.touchView.isAttachedToWindow());
        assertTrue(shadowOf(lock).isStoppedBySelf());
    }

    @Test
    public void lockScreenOffOrOverlayRefusedShowsNothing() throws Exception {
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        Robolectric.buildService(CheckScreenStateService.class).create();
        PreferencesManager.getInstance().setLockScreenEnable(false);
        // With the lock screen off, no LockScreenService is started.
        assertNull(screen(Intent.ACTION_SCREEN_ON));

        PreferencesManager.getInstance().setLockScreenEnable(true);
        ShadowSettings.setCanDrawOverlays(false);
        LockScreenService asking = screen(Intent.ACTION_SCREEN_ON);
        // Without overlay permission the view is never added, and the settings screen for the
        // permission is opened instead.
        assertNull(asking.lockView.getParent());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        LockScreenService refused = screen(Intent.ACTION_SCREEN_ON);
        assertFalse(refused.lockView.isAttachedToWindow());
        // The second refusal turns the lock screen off and opens no second settings screen.
        assertFalse("turned off after the one request", PreferencesManager.getInstance().isLockScreenEnable());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noPlaceStopsItAndServerDownKeepsTheCachedWeather() throws Exception {
        Robolectric.buildService(CheckScreenStateService.class).create();
        // With no saved place the service stops itself.
        assertTrue(shadowOf(screen(Intent.ACTION_SCREEN_ON)).isStoppedBySelf());

        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        TestSupport.serverDown();
        LockScreenService lock = screen(Intent.ACTION_SCREEN_ON);
        Thread.sleep(500); // the load fails at once
        shadowOf(Looper.getMainLooper()).idle();
        layOut(lock.lockView);
        // A failed load keeps the service and the cached place on screen.
        assertFalse(shadowOf(lock).isStoppedBySelf());
        assertEquals("Oslo", text(lock.lockView, R.id.tv_address_lock));
    }

    @Test
    public void dayRowsReportTapsToTheListenerGivenToTheirAdapter() {
        List<Integer> tapped = new ArrayList<>();
        // An empty list is enough: the listener gets the position of whichever row's view is
        // clicked.
        AdapterWeatherDay days = new AdapterWeatherDay(app, new ArrayList<>(), "UTC", false, (view, position) -> tapped.add(position));
        // A holder created but never bound still passes its click to the listener.
        days.onCreateViewHolder(new FrameLayout(app), 0).itemView.performClick();
        assertEquals(1, tapped.size());
    }

    /** The screen event through the watcher's receivers; returns the lock screen it started, if any. */
    private LockScreenService screen(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Each call takes the next recorded start, so other services are skipped and the first
        // LockScreenService is returned; null if none was started.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(LockScreenService.class.getName())) {
                started.add(Robolectric.buildService(LockScreenService.class, intent).create());
                return started.get(started.size() - 1).get();
            }
        }
        return null;
    }

    private static void layOut(View root) {
        // A fixed 1080 by 1920 pixel size, so views get a width and height even without a window.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void touch(View view, int action, float x) {
        // The down time is 0 and y is the view's vertical middle, so only x and the action vary
        // between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
