/*
 * Checks the screen-state path end to end. With CheckScreenStateService created, a screen-on
 * broadcast queues UpdateDataService work. Running that work through ShadowJobWork sends a widget
 * update and queues OnGoingNotificationService work. An unlock within the same minute then queues
 * nothing more.
 */
package com.peldario.app.service.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;

import com.peldario.app.FreshStartApplication;
import com.peldario.app.TestSupport;
import com.peldario.app.ui.widgets.WidgetProvider_4x1;
import com.peldario.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.PreferencesManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshStartApplication.class, shadows = ShadowJobWork.class)
public class UpdateDataServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void screenOnRedrawsWidgetsAndOngoingNotificationAtMostOnceAMinute() throws Exception {
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        PreferencesManager.getInstance().setOnGoingNotification(true);
        // A 4x1 widget is registered so that the update broadcast has an id to carry; the check
        // below expects that id first in the sent id array.
        int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetProvider_4x1.class, R.layout.view_widget_4x1);
        // Created before any screen broadcast is sent, so the broadcasts below find the service
        // already running.
        Robolectric.buildService(CheckScreenStateService.class).create();

        screen(Intent.ACTION_SCREEN_ON);
        assertEquals(1, ShadowJobWork.enqueued(UpdateDataService.class).size());
        // Earlier broadcasts are cleared so the widget-update check sees only what the service
        // work sends.
        shadowOf(app).clearBroadcastIntents();
        ShadowJobWork.run(Robolectric.buildService(UpdateDataService.class).create().get());
        assertEquals(1, ShadowJobWork.enqueued(OnGoingNotificationService.class).size());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(sent -> AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(sent.getAction())
                && sent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)[0] == widget));

        // ShadowJobWork.start already took the earlier work off the list, so an empty list means
        // the unlock queued nothing new within the minute.
        screen(Intent.ACTION_USER_PRESENT);
        assertTrue("unlocked within the minute", ShadowJobWork.enqueued(UpdateDataService.class).isEmpty());
    }

    private void screen(String action) {
        app.sendBroadcast(new Intent(action));
        // Idling delivers the broadcast on the main looper before the caller inspects the queue.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
