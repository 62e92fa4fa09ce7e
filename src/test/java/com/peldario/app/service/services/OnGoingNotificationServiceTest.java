/*
 * Drives the ongoing weather notification through a ClockReceiver refresh broadcast and the
 * OnGoingNotificationService work that broadcast queues, with ShadowJobWork handing that work to
 * the service on a worker thread. Each test saves places with weather through TestSupport, then
 * reads notification 2221 from the shadow NotificationManager. It inflates that notification's
 * RemoteViews to compare the shown texts with the stored weather. Before each test, fine location
 * is granted and the ongoing-notification preference is turned on; the second test turns the
 * preference back off to check that nothing gets queued.
 */
package com.peldario.app.service.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldario.app.FreshStartApplication;
import com.peldario.app.TestSupport;
import com.peldario.app.service.jobs.WeatherJob;
import com.peldario.app.service.receivers.ClockReceiver;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.Currently;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AddressRepository;
import unnamed.GeoAddressManager;
import unnamed.PreferencesManager;
import unnamed.WeatherFormatter;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshStartApplication.class, shadows = ShadowJobWork.class)
public class OnGoingNotificationServiceTest {
    /**
     * Both fields come from the test's Robolectric application; shadowOf(notifications) is how
     * each test reads what the service posted.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @Before
    public void ongoingOn() {
        // Granted before each test so the refresh path runs with fine location available and the
        // preference already on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PreferencesManager.getInstance().setOnGoingNotification(true);
    }

    @Test
    public void refreshButtonShowsTheFirstPlacesFreshWeather() throws Exception {
        // Oslo is saved first and Lima second; the assertions below expect the notification to
        // follow the first saved place, not the last one.
        Address oslo = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        TestSupport.savePlaceWithWeather("Lima", -12.05, -77.04);
        pressRefresh();

        // 2221 is the id the notification is read under; the channel id and both the ongoing and
        // no-clear flags are checked, so a clear-all leaves it in place.
        Notification shown = shadowOf(notifications).getNotification(2221);
        assertEquals("Weather On-going Notification Channel_ID", shown.getChannelId());
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0 && (shown.flags & Notification.FLAG_NO_CLEAR) != 0);
        // Tapping the notification must open the first place: the saved content intent carries its
        // id as the ADDRESS_ID long extra, read with 0 as the default when absent.
        assertEquals((long) oslo.getId(), shadowOf(shown.contentIntent).getSavedIntent().getLongExtra("ADDRESS_ID", 0));
        AddressRepository store = GeoAddressManager.getInstance().getDataHelper();
        // The fetch can finish after pressRefresh returns, so this polls until the text matches
        // the stored weather converted from Fahrenheit and the refresh icon is visible again. For
        // example, a stored 50 gives (50 - 32) * 5 / 9 = 10 and reads "10°C (summary)".
        TestSupport.waitFor("the redraw after the fetch", () -> {
            Currently now = store.getWeatherEntityById(oslo.getId()).getCurrently();
            View view = apply(shadowOf(notifications).getNotification(2221));
            return text(view, R.id.tv_temperature_second).equals(Math.round((now.getTemperature() - 32) * 5 / 9)
                    + "°C (" + WeatherFormatter.translateSummary(now.getSummary(), app) + ")")
                    && view.findViewById(R.id.iv_refresh_notification).getVisibility() == View.VISIBLE;
        });
        // Read only after the redraw, so the place name comes from the same update as the
        // temperature.
        assertEquals("Oslo", text(apply(shadowOf(notifications).getNotification(2221)), R.id.tv_address_second));
    }

    @Test
    public void settingOffStopsRefreshButtonAndPeriodicWork() throws Exception {
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        // The preference is switched off after the place is saved, so both triggers below, the
        // refresh broadcast and a run of the periodic job, find it off.
        PreferencesManager.getInstance().setOnGoingNotification(false);
        app.sendBroadcast(new Intent(app, ClockReceiver.class).setAction("REFRESH_ONGOING_NOTIFICATION_WT3"));
        WeatherJob.scheduleWork(WeatherJob.JOB_ONGOING_NOTIFICATION_TAG);
        TestSupport.runPeriodicWork(WeatherJob.JOB_ONGOING_NOTIFICATION_TAG);
        assertTrue(ShadowJobWork.enqueued(OnGoingNotificationService.class).isEmpty());
    }

    @Test
    public void serverDownKeepsCachedWeatherAndNoPlaceRemovesTheNotification() throws Exception {
        Address oslo = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        // With Fahrenheit on, the rounded stored temperature is shown without conversion, e.g.
        // 49.6 reads "50°F (".
        PreferencesManager.getInstance().setFahrenheitTemperature(true);
        // With the server down the refresh cannot fetch, so the notification must still show the
        // weather saved with the place.
        TestSupport.serverDown();
        pressRefresh();
        Currently cached = oslo.getWeatherEntity().getCurrently();
        assertTrue(text(apply(shadowOf(notifications).getNotification(2221)), R.id.tv_temperature_second)
                .startsWith(Math.round(cached.getTemperature()) + "°F ("));

        // Once the only saved place is deleted, a refresh has no place to show, and notification
        // 2221 must be gone.
        GeoAddressManager.getInstance().getDataHelper().deleteAddress(oslo.getId());
        pressRefresh();
        assertNull(shadowOf(notifications).getNotification(2221));
    }

    /** The notification's refresh button, then the work it queues. */
    private void pressRefresh() throws Exception {
        // The broadcast is delivered on the main looper, so idling it lets the receiver queue the
        // service work. ShadowJobWork.run then hands that work to a freshly created service and
        // waits for it, failing if nothing was queued.
        app.sendBroadcast(new Intent(app, ClockReceiver.class).setAction("REFRESH_ONGOING_NOTIFICATION_WT3"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowJobWork.run(Robolectric.buildService(OnGoingNotificationService.class).create().get());
    }

    private View apply(Notification notification) {
        // The RemoteViews are inflated into a throwaway parent so their TextViews can be read like
        // ordinary views.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
