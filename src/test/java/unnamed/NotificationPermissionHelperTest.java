/*
 * Checks the three unique daily works that NotificationPermissionHelper schedules. Each repeats
 * every day with its first run at its own hour, a second start keeps the existing works, and
 * cancelling marks all three cancelled. Work state comes from WorkManager's unique-work lookup,
 * and timing comes from the stored WorkSpec.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The three daily notifications: once a day each, first due at 6, 12 and 18 o'clock. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPermissionHelperTest {
    private static final String[] NAMES = {"DailyNotificationJob_1", "DailyNotificationJob_2", "DailyNotificationJob_3"};
    private final Context app = RuntimeEnvironment.getApplication();

    private WorkInfo work(String name) throws Exception {
        // get() blocks until the lookup finishes; exactly one entry per name shows the unique work
        // was not enqueued twice.
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
        assertEquals(name, 1, infos.size());
        return infos.get(0);
    }

    /** The stored request (read off the main thread, as Room requires). */
    private WorkSpec spec(UUID id) throws Exception {
        // The executor's thread does the database read and get() waits for it, so the read never
        // runs on the test's own thread.
        return Executors.newSingleThreadExecutor().submit(() -> WorkManagerImpl.getInstance(app)
                .getWorkDatabase().workSpecDao().getWorkSpec(id.toString())).get();
    }

    @Test
    public void theDailyWorksAreScheduledAtTheirHoursKeptAndCancelled() throws Exception {
        NotificationPermissionHelper.startDailyNotification();
        UUID[] ids = new UUID[3];
        int[] hours = {6, 12, 18};
        for (int i = 0; i < 3; i++) {
            WorkInfo info = work(NAMES[i]);
            assertEquals(WorkInfo.State.ENQUEUED, info.getState());
            WorkSpec spec = spec(info.getId());
            // One day is 86,400,000 ms.
            assertEquals(TimeUnit.DAYS.toMillis(1), spec.intervalDuration);
            Calendar firstRun = Calendar.getInstance();
            firstRun.setTimeInMillis(spec.calculateNextRunTime());
            // The hour of the first run, in the default time zone, must be 6, 12 and 18 for the
            // three names in order.
            assertEquals(NAMES[i], hours[i], firstRun.get(Calendar.HOUR_OF_DAY));
            ids[i] = info.getId();
        }

        NotificationPermissionHelper.startDailyNotification();
        for (int i = 0; i < 3; i++) {
            // Same ids after a second start: the existing works were kept rather than replaced.
            assertEquals("not rescheduled", ids[i], work(NAMES[i]).getId());
        }

        NotificationPermissionHelper.cancelDailyNotification();
        for (String name : NAMES) {
            // Cancelled works stay in the database, so work() still finds exactly one entry for
            // each name.
            assertEquals(WorkInfo.State.CANCELLED, work(name).getState());
        }
    }
}
