/*
 * Checks that the periodic weather refresh brings in weather that a widget's own fetch missed. A
 * 4x1 widget is created while the app points at a closed port, so its first fetch stores nothing.
 * With the server back, the unique periodic work is run through WorkManager, and the widget fetch
 * it queues is run to completion. ShadowJobWork, installed as a shadow, shows the intents queued
 * for WidgetService and drives the service's work. The order of the steps matters: serverDown,
 * widget run, null check, serverUp, periodic run.
 */
package com.peldario.app.service.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;

import com.peldario.app.FreshStartApplication;
import com.peldario.app.TestSupport;
import com.peldario.app.service.services.ShadowJobWork;
import com.peldario.app.service.services.WidgetService;
import com.peldario.app.ui.widgets.WidgetProvider_4x1;
import com.peldario.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AddressRepository;
import unnamed.GeoAddressManager;
import unnamed.WidgetAddressUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshStartApplication.class, shadows = ShadowJobWork.class)
public class WeatherJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void periodicRefreshBringsTheWeatherAWidgetCouldNotFetch() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TestSupport.serverDown();
        AddressRepository store = GeoAddressManager.getInstance().getDataHelper();
        // The place has no weather yet; its id is what the queued widget fetch must carry at the
        // end.
        long oslo = store.saveAddress("Oslo", "Oslo", "", 59.91, 10.75, false);
        WidgetAddressUtils.removeAddressId(oslo); // its static state outlives an earlier test's app
        // Registers a widget of the 4x1 provider, so WidgetService has a widget to update.
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider_4x1.class, R.layout.view_widget_4x1);
        // the widget's own fetch fails, and it does not try again by itself
        ShadowJobWork.run(Robolectric.buildService(WidgetService.class).create().get());
        // Null here shows the failed fetch stored nothing, so weather found later can only come
        // through the periodic refresh.
        assertNull(store.getWeatherEntityById(oslo));

        TestSupport.serverUp();
        // scheduled at app start
        TestSupport.runPeriodicWork(WeatherJob.JOB_FREQUENCY_UPDATE_TAG);
        // The periodic work queues the widget fetch on its own schedule, so the test polls the
        // main looper until it appears.
        TestSupport.waitFor("a widget fetch", () -> !ShadowJobWork.enqueued(WidgetService.class).isEmpty());
        // Only the first queued fetch is checked, and it must be for Oslo's id.
        assertEquals(oslo, ShadowJobWork.enqueued(WidgetService.class).get(0).getLongExtra("ADDRESS_ID", 0));
        // start returns a thread rather than finishing inline, and the weather arrives over HTTP,
        // so the next line polls for it.
        ShadowJobWork.start(Robolectric.buildService(WidgetService.class).create().get());
        TestSupport.waitFor("Oslo's weather", () -> store.getWeatherEntityById(oslo) != null);
    }
}
