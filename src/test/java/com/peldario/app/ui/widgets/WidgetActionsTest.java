/*
 * Drives home-screen widgets under Robolectric with the ShadowPartialWidgetUpdate shadow, so
 * partial updates from the app change the views the tests read. The Widgets helpers place a widget
 * of a given provider, tap its views, and read their text and visibility.
 * WeatherFormatter.updateWidgets, followed by running the main looper, redraws placed widgets
 * after the stored places or the device state change. The tests cover the place arrows, refresh
 * and its spinner, the clock, the tap targets and the power-save warning.
 */
package com.peldario.app.ui.widgets;

import static com.peldario.app.ui.widgets.Widgets.celsius;
import static com.peldario.app.ui.widgets.Widgets.place;
import static com.peldario.app.ui.widgets.Widgets.shown;
import static com.peldario.app.ui.widgets.Widgets.tap;
import static com.peldario.app.ui.widgets.Widgets.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.AlarmClock;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import com.peldario.app.TestSupport;
import com.peldario.app.service.services.WidgetService;
import com.peldario.app.ui.settings.SettingsActivity;
import com.peldario.app.ui.widgets.transparent.WidgetTransparentProvider_5x2;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.GeoAddressManager;
import unnamed.LocationPermissionUtils;
import unnamed.WeatherFormatter;
import unnamed.WidgetAddressUtils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPartialWidgetUpdate.class)
public class WidgetActionsTest {

    @Test
    public void arrowsShowOnlyWithSeveralPlacesAndCycleThroughThemBothWays() throws Exception {
        // With one place both arrows stay hidden; after two more places are saved and the widgets
        // redrawn, both arrows show.
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        int id = place(WidgetProvider_4x1.class);
        assertFalse(shown(id, R.id.iv_next_widget) || shown(id, R.id.iv_previous_widget));

        TestSupport.savePlaceWithWeather("Lima", -12.05, -77.04);
        TestSupport.savePlaceWithWeather("Quito", -0.18, -78.47);
        WeatherFormatter.updateWidgets(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(id, R.id.iv_next_widget) && shown(id, R.id.iv_previous_widget));
        // Names are collected from the start. Three next taps go to Lima, then Quito, and wrap to
        // Oslo. Two previous taps wrap back from Oslo to Quito and then reach Lima, which gives
        // the six names asserted.
        StringBuilder seen = new StringBuilder(text(id, R.id.tv_widget_address_name));
        for (int next = 0; next < 3; next++) {
            tap(id, R.id.iv_next_widget);
            seen.append(' ').append(text(id, R.id.tv_widget_address_name));
        }
        tap(id, R.id.iv_previous_widget);
        seen.append(' ').append(text(id, R.id.tv_widget_address_name));
        tap(id, R.id.iv_previous_widget);
        seen.append(' ').append(text(id, R.id.tv_widget_address_name));
        assertEquals("Oslo Lima Quito Oslo Quito Lima", seen.toString());
    }

    @Test
    public void refreshShowsTheSpinnerThenTheNewWeather() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // JobIntentService keeps the JobScheduler of the first process (a static) that this JVM ran.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        // Location permission is granted and the server brought up so the refresh can fetch
        // weather.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TestSupport.serverUp();
        // Oslo is saved without weather and the network is cut while the widget is placed, so it
        // shows -- and its refresh button.
        long oslo = GeoAddressManager.getInstance().getDataHelper().saveAddress("Oslo", "Oslo", "", 59.91, 10.75, false);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        int id = place(WidgetTransparentProvider_5x2.class);
        assertEquals("--", text(id, R.id.tv_temp));
        assertTrue(shown(id, R.id.iv_refresh_widget));

        // Back online, tapping refresh swaps the button for the spinner and leaves job 11 pending
        // for WidgetService.
        shadowOf(network).setActiveNetworkInfo(online);
        tap(id, R.id.iv_refresh_widget);
        assertTrue(shown(id, R.id.iv_refresh_widget_animation) && !shown(id, R.id.iv_refresh_widget));
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull("WidgetService enqueued", jobs.getPendingJob(11));

        // The job as JobScheduler runs it (Robolectric keeps no work item): the work on its own thread.
        WidgetService service = Robolectric.buildService(WidgetService.class).create().get();
        // The refresh for Oslo runs on its own thread. After it ends and the button returns, the
        // widget must show the stored current temperature in Celsius, no spinner, and a wind text
        // that starts with a digit.
        Thread work = new Thread(() -> service.onHandleWork(new Intent()
                .putExtra("WIDGET_REFRESH", "WIDGET_REFRESH").putExtra("ADDRESS_ID", oslo)));
        work.start();
        TestSupport.waitFor("the refreshed widget", () -> !work.isAlive() && shown(id, R.id.iv_refresh_widget));
        Address stored = GeoAddressManager.getInstance().getDataHelper().getAddressById(oslo);
        assertEquals(celsius(stored.getWeatherEntity().getCurrently().getTemperature()), text(id, R.id.tv_temp));
        assertFalse(shown(id, R.id.iv_refresh_widget_animation));
        assertTrue(text(id, R.id.tv_wind).matches("\\d.*"));
    }

    @Test
    public void duringARefreshTheLauncherRedrawsTheWholeWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Address oslo = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        int id = place(WidgetTransparentProvider_5x2.class);
        tap(id, R.id.iv_refresh_widget);
        // The launcher rebuilds the widget from its stored views while the refresh is still
        // running; the spinner must survive that, next to the saved temperature.
        Widgets.manager().reconstructWidgetViewAsIfPhoneWasRotated(id);
        WidgetAddressUtils.removeAddressId(oslo.getId()); // no fetch runs here: later widgets start without the spinner
        assertTrue(shown(id, R.id.iv_refresh_widget_animation) && !shown(id, R.id.iv_refresh_widget));
        assertEquals(celsius(oslo.getWeatherEntity().getCurrently().getTemperature()), text(id, R.id.tv_temp));
        // A tap on the rebuilt widget must still start an activity with Oslo's id.
        tap(id, R.id.rl_widget);
        assertEquals((long) oslo.getId(), shadowOf(app).getNextStartedActivity().getLongExtra("ADDRESS_ID", -1));
    }

    @Test
    public void clockTickRedrawsTheTime() throws Exception {
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        int id = place(WidgetProvider_5x2.class);
        // The 5x2 widget shows the time as two-digit hours and minutes.
        String time = text(id, R.id.tv_widget_hour);
        assertTrue(time, time.matches("\\d\\d:\\d\\d"));
        // The app registers its tick receiver once per process (a static); this JVM has outlived the
        // process of an earlier test, so the start step runs again as in a fresh one.
        Field receiver = WidgetAddressUtils.class.getDeclaredField("clockReceiver");
        receiver.setAccessible(true);
        receiver.set(null, null);
        WidgetAddressUtils.startWidgetUpdates(RuntimeEnvironment.getApplication());
        ((TextView) Widgets.view(id, R.id.tv_widget_hour)).setText("");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(id, R.id.tv_widget_hour).matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void tapsOpenTheAppItsWidgetSettingsTheCalendarAndTheAlarms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Address oslo = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        int id = place(WidgetProvider_4x2.class);

        // On the 4x2 widget, the body opens the launcher screen with the place id, and the
        // settings icon passes OPEN_WIDGET_SETTINGS. The date opens the calendar app through an
        // intent selector, and the hour opens the alarm list.
        tap(id, R.id.rl_widget);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals((long) oslo.getId(), open.getLongExtra("ADDRESS_ID", -1));
        tap(id, R.id.iv_widget_setting);
        assertEquals("OPEN_WIDGET_SETTINGS", shadowOf(app).getNextStartedActivity().getStringExtra("OPEN_WIDGET_SETTINGS"));
        tap(id, R.id.tv_widget_date);
        assertTrue(shadowOf(app).getNextStartedActivity().getSelector().hasCategory(Intent.CATEGORY_APP_CALENDAR));
        tap(id, R.id.tv_widget_hour);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void withCalendarAndAlarmTapsOffTheHeaderOpensThePlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Address oslo = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        // With calendar and alarm opening turned off, taps on the date and on the hour open the
        // launcher screen with the place id instead.
        LocationPermissionUtils.setOpenCalendar(app, false);
        LocationPermissionUtils.setOpenAlarm(app, false);
        int id = place(WidgetTransparentProvider_5x2.class);
        for (int header : new int[]{R.id.tv_widget_date, R.id.tv_widget_hour}) {
            tap(id, header);
            Intent open = shadowOf(app).getNextStartedActivity();
            assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
            assertEquals((long) oslo.getId(), open.getLongExtra("ADDRESS_ID", -1));
        }
    }

    @Test
    public void powerSaveShowsTheWarningWhoseTapExplainsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        int id = place(WidgetProvider_4x1.class);
        assertFalse(shown(id, R.id.iv_widget_warning));
        // With power save on and the widgets redrawn, the warning icon shows, and tapping it
        // raises the power-save toast.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsPowerSaveMode(true);
        WeatherFormatter.updateWidgets(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(id, R.id.iv_widget_warning));
        tap(id, R.id.iv_widget_warning);
        assertEquals(app.getString(R.string.msg_power_save_mode_is_active), ShadowToast.getTextOfLatestToast());
    }
}
