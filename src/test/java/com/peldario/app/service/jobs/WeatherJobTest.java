package com.peldario.app.service.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.peldario.app.TestSupport;
import com.peldario.app.service.services.ShadowJobWork;
import com.peldario.app.service.services.WidgetService;
import com.peldario.app.ui.widgets.WidgetProvider_4x1;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AddressRepository;
import unnamed.DateFormatter;
import unnamed.GeoAddressManager;
import unnamed.NotificationPermissionHelper;
import unnamed.WidgetAddressUtils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJobWork.class)
public class WeatherJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void periodicRefreshFetchesTheStaleWeatherOfAWidgetsPlace() throws Exception {
        Address oslo = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        AddressRepository store = GeoAddressManager.getInstance().getDataHelper();
        WeatherEntity stale = oslo.getWeatherEntity();
        long hourAgo = System.currentTimeMillis() - 3600 * 1000L;
        stale.setUpdated(hourAgo);
        store.saveWeather(oslo.getId(), stale);
        WidgetAddressUtils.markUpdated(oslo.getId());
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider_4x1.class, R.layout.view_widget_4x1);
        assertTrue("fetched since the last refresh: no new fetch yet", ShadowJobWork.enqueued(WidgetService.class).isEmpty());

        // scheduled at app start
        TestSupport.runPeriodicWork(WeatherJob.JOB_FREQUENCY_UPDATE_TAG);
        TestSupport.waitFor("a widget refresh", () -> !ShadowJobWork.enqueued(WidgetService.class).isEmpty());
        assertEquals((long) oslo.getId(), ShadowJobWork.enqueued(WidgetService.class).get(0).getLongExtra("ADDRESS_ID", -1));

        ShadowJobWork.start(Robolectric.buildService(WidgetService.class).create().get());
        TestSupport.waitFor("fresh weather stored", () -> store.getWeatherEntityById(oslo.getId()).getUpdated() > hourAgo + 1000);
    }

    @Test
    public void dailyNotificationWorkIsDueOnItsSlotHoursAndCancelled() throws Exception {
        TestSupport.setLocalTime(13, 30, 0);
        NotificationPermissionHelper.startDailyNotification();
        String firstId = spec("DailyNotificationJob_1").id;
        NotificationPermissionHelper.startDailyNotification();
        assertEquals("kept, not rescheduled", firstId, spec("DailyNotificationJob_1").id);

        String[] hours = {"06:00", "12:00", "18:00"};
        for (int i = 0; i < 3; i++) {
            WorkSpec spec = spec("DailyNotificationJob_" + (i + 1));
            assertEquals(TimeUnit.DAYS.toMillis(1), spec.intervalDuration);
            long next = spec.calculateNextRunTime();
            assertEquals(hours[i], DateFormatter.format(next, "HH:mm"));
            assertTrue(next - System.currentTimeMillis() < TimeUnit.HOURS.toMillis(48));
        }

        NotificationPermissionHelper.cancelDailyNotification();
        for (int i = 1; i <= 3; i++) {
            List<WorkInfo> works = WorkManagerImpl.getInstance(app).getWorkInfosForUniqueWork("DailyNotificationJob_" + i).get();
            assertEquals(WorkInfo.State.CANCELLED, works.get(0).getState());
        }
    }

    private WorkSpec spec(String uniqueName) throws Exception {
        WorkManagerImpl manager = WorkManagerImpl.getInstance(app);
        List<WorkInfo> works = manager.getWorkInfosForUniqueWork(uniqueName).get();
        assertEquals(1, works.size());
        assertTrue(works.get(0).getTags().contains(WeatherJob.class.getName()));
        String id = works.get(0).getId().toString();
        return CompletableFuture.supplyAsync(() -> manager.getWorkDatabase().workSpecDao().getWorkSpec(id)).get();
    }
}
