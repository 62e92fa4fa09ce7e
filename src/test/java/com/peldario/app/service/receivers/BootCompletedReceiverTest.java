/*
 * Sends a boot-completed broadcast and checks what the receiver restarts from the saved switches.
 * With the ongoing notification, daily notification and lock screen turned on, it expects one
 * queued ongoing-notification job, the four unique works in WORK enqueued, and the screen-state
 * service started. With no switch set on the fresh application, it expects none of these.
 */
package com.peldario.app.service.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.peldario.app.FreshStartApplication;
import com.peldario.app.service.services.CheckScreenStateService;
import com.peldario.app.service.services.OnGoingNotificationService;
import com.peldario.app.service.services.ShadowJobWork;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.PreferencesManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshStartApplication.class, shadows = ShadowJobWork.class)
public class BootCompletedReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Unique work names looked up in WorkManager: each must be ENQUEUED after the first boot and
     * absent after the second.
     */
    private static final String[] WORK = {"job_ongoing_notification_tag",
            "DailyNotificationJob_1", "DailyNotificationJob_2", "DailyNotificationJob_3"};

    @Test
    public void bootRestartsTheNotificationsAndTheLockScreenWatcher() throws Exception {
        PreferencesManager settings = PreferencesManager.getInstance();
        settings.setOnGoingNotification(true);
        settings.setDailyNotification(true);
        settings.setLockScreenEnable(true);
        boot();
        // Exactly one: a second enqueue on boot would fail this.
        assertEquals(1, ShadowJobWork.enqueued(OnGoingNotificationService.class).size());
        for (String name : WORK) {
            // get(0) throws rather than fails the assertion if a work was never enqueued.
            assertEquals(name, WorkInfo.State.ENQUEUED, works(name).get(0).getState());
        }
        // The next started service is read from the application shadow, so this checks the first
        // service started since the boot.
        assertEquals(CheckScreenStateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void bootWithAllSwitchesOffStartsNone() throws Exception {
        boot();
        assertTrue(ShadowJobWork.enqueued(OnGoingNotificationService.class).isEmpty());
        for (String name : WORK) {
            assertTrue(name, works(name).isEmpty());
        }
        // Null means the boot started no service at all.
        assertNull(shadowOf(app).getNextStartedService());
    }

    private void boot() {
        // A sendBroadcast reaches the receivers only when the main looper runs, so the idle that
        // follows is needed before any check.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<WorkInfo> works(String name) throws Exception {
        // get blocks until WorkManager has answered, so the list reflects every enqueue made
        // before the call.
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
    }
}
