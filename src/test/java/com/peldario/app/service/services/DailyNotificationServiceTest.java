/*
 * Drives the daily weather notification. Places are saved with weather from the server, the local
 * clock is moved by changing the default time zone, and a slot's work is queued and run through
 * ShadowJobWork. The notification with id 1100 is then read back from the notification manager.
 * The tests check what the notification shows, the minutes of an hour in which a slot fires, one
 * notification per slot, and the cases with no place or no server. The zone is saved when the test
 * object is built and restored after each test, because setLocalTime changes it for the whole JVM.
 */
package com.peldario.app.service.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.peldario.app.FreshStartApplication;
import com.peldario.app.TestSupport;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.Currently;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.GeoAddressManager;
import unnamed.NotificationPermissionHelper;
import unnamed.WeatherFormatter;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshStartApplication.class, shadows = ShadowJobWork.class)
public class DailyNotificationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * Taken before any test moves the clock, so restoreZone puts back the real zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void morningWorkNotifiesTheFirstPlacesWeather() throws Exception {
        Address oslo = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        TestSupport.savePlaceWithWeather("Lima", -12.05, -77.04);
        NotificationPermissionHelper.startDailyNotification();
        TestSupport.setLocalTime(6, 1, 0);
        // The morning unique work queues the service's work, and the next line runs it.
        TestSupport.runPeriodicWork("DailyNotificationJob_1");
        ShadowJobWork.run(Robolectric.buildService(DailyNotificationService.class).create().get());

        // 1100 is the id the service posts under; null means nothing was notified.
        Notification shown = shadowOf(notifications).getNotification(1100);
        assertEquals("Weather Daily Notification Channel_ID", shown.getChannelId());
        assertEquals("Oslo", shown.extras.getString(Notification.EXTRA_TITLE));
        Currently now = GeoAddressManager.getInstance().getDataHelper().getWeatherEntityById(oslo.getId()).getCurrently();
        // The stored temperature is Fahrenheit. For example, 41 gives (41 - 32) * 5 / 9 = 5, shown
        // as "5°C (" plus the translated summary and ")".
        assertEquals(Math.round((now.getTemperature() - 32) * 5 / 9) + "°C (" + WeatherFormatter.translateSummary(now.getSummary(), app) + ")",
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notifiesOnlyInTheFirstMinutesOfItsHourAndOncePerSlot() throws Exception {
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        // 11:59 lies outside the slot's hour, so the noon slot stays silent.
        assertNull(notifyAt(12, 11, 59));
        // At 12:07 the hour is right but the minute is too late.
        assertNull(notifyAt(12, 12, 7));
        assertNotNull(notifyAt(12, 12, 3));
        // Clearing the shown notification means a null on the next line comes from the service
        // refusing, not from a leftover.
        notifications.cancelAll();
        assertNull("once per slot", notifyAt(12, 12, 4));
        // Another slot is not blocked by the noon slot having fired.
        assertNotNull("the evening slot", notifyAt(18, 18, 0));
    }

    @Test
    public void noPlaceOrServerDownEndsTheWorkWithoutNotification() throws Exception {
        // No saved place at all.
        assertNull(notifyAt(6, 6, 0));
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        TestSupport.serverDown();
        // Oslo still has stored weather, yet a failed fetch leaves no notification.
        assertNull(notifyAt(18, 18, 0));
    }

    /** The slot's work, as WeatherJob queues it, run when the local time is hour:minute. */
    private Notification notifyAt(int slotHour, int hour, int minute) throws Exception {
        TestSupport.setLocalTime(hour, minute, 0);
        // The slot hour travels as HOUR_OF_DAY, apart from the clock, so a slot can be run at any
        // local time.
        DailyNotificationService.enqueueWork(app, new Intent(app, DailyNotificationService.class).putExtra("HOUR_OF_DAY", slotHour));
        ShadowJobWork.run(Robolectric.buildService(DailyNotificationService.class).create().get());
        return shadowOf(notifications).getNotification(1100);
    }
}
