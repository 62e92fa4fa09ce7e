/*
 * Covers the daily news pop-up. Before each test, the screen-state watcher is created so that
 * screen-on broadcasts reach its receivers, and overlays are allowed. The news time is made to
 * pass by setting the clock to 06:59:59, rescheduling and sleeping past the second.
 * GetDataNewsService's work is then run through ShadowJobWork. The tests check the dialog's place
 * and summary, that one showing uses up the ready flag, that Got it closes the dialog and ends the
 * work, and the cases that queue or show nothing.
 */
package com.peldario.app.service.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.peldario.app.FreshStartApplication;
import com.peldario.app.TestSupport;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import unnamed.GeoAddressManager;
import unnamed.WeatherFormatter;
import unnamed.WelcomeHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshStartApplication.class, shadows = ShadowJobWork.class)
public class GetDataNewsServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void watchTheScreen() {
        // Overlays are allowed by default; one test withdraws the permission to check that nothing
        // is queued without it.
        ShadowSettings.setCanDrawOverlays(true);
        // Only created, not started: its creation is what the screen broadcasts are delivered
        // through.
        Robolectric.buildService(CheckScreenStateService.class).create();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void screenOnAfterTheNewsHourShowsTodaysWeatherUntilGotIt() throws Exception {
        Address oslo = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        newsHourPasses();
        screenOn();
        // Started on its own thread because the work stays alive while the dialog shows; the
        // thread ends only after Got it.
        Thread work = ShadowJobWork.start(Robolectric.buildService(GetDataNewsService.class).create().get());
        TestSupport.waitFor("the news pop-up", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog news = ShadowDialog.getLatestDialog();
        String summary = GeoAddressManager.getInstance().getDataHelper().getWeatherEntityById(oslo.getId()).getCurrently().getSummary();
        assertEquals("Oslo", text(news, R.id.tv_address_name));
        assertEquals(WeatherFormatter.translateSummary(summary, app), text(news, R.id.tvSummary));
        // Showing the news uses up the ready flag, so a second screen-on the same day would not
        // show it again.
        assertFalse("shown once", WelcomeHelper.isReady(app));

        news.findViewById(R.id.btn_got_it).performClick();
        // The click ends the work, which this wait observes through the thread finishing.
        TestSupport.waitFor("the work to end", () -> !work.isAlive());
        assertFalse(news.isShowing());
    }

    @Test
    public void notQueuedBeforeItsHourWhenTurnedOffOrWithoutOverlay() throws Exception {
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        screenOn();
        // Screen on before the news time queues nothing.
        assertTrue("before the news hour", ShadowJobWork.enqueued(GetDataNewsService.class).isEmpty());
        newsHourPasses();
        WelcomeHelper.setNewsEnabled(app, false);
        screenOn();
        assertTrue("turned off", ShadowJobWork.enqueued(GetDataNewsService.class).isEmpty());
        WelcomeHelper.setNewsEnabled(app, true);
        ShadowSettings.setCanDrawOverlays(false);
        screenOn();
        // News enabled and time passed, but without overlay permission nothing is queued.
        assertTrue("no overlay permission", ShadowJobWork.enqueued(GetDataNewsService.class).isEmpty());
    }

    @Test
    public void noPlaceOrServerDownWithoutCachedWeatherShowsNothing() throws Exception {
        newsHourPasses();
        screenOn();
        // First run with no place at all.
        ShadowJobWork.run(Robolectric.buildService(GetDataNewsService.class).create().get());
        TestSupport.serverDown();
        // A place saved without loading weather, so with the server down there is nothing cached
        // to show.
        GeoAddressManager.getInstance().getDataHelper().saveAddress("Oslo", "Oslo", "", 59.91, 10.75, false);
        screenOn();
        ShadowJobWork.run(Robolectric.buildService(GetDataNewsService.class).create().get());
        // Null across both runs: neither produced a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The daily news time (scheduled by the app) comes a second after now. */
    private void newsHourPasses() throws Exception {
        // One second before 07:00 local time, so the news time scheduled next comes one second
        // from now.
        TestSupport.setLocalTime(6, 59, 59);
        WelcomeHelper.updateSchedule(app);
        // The sleep is real time, and setLocalTime is based on the real clock, so after 1.1 s the
        // local time is past 07:00.
        Thread.sleep(1100);
        assertTrue(WelcomeHelper.isReady(app));
    }

    private void screenOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Idling delivers the broadcast to the watcher's receivers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
