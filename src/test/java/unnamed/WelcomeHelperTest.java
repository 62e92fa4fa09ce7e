/*
 * Checks WelcomeHelper's timing of the daily news. At app start, the next due time is stored in
 * shared preferences at 7:00 within the coming day. Refresh makes a time that has passed ready,
 * and showing or disabling the news hides it. A time more than a day late is moved ahead instead.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** When the daily weather news pops up at screen-on (ScreenStateReceiver, GetDataNewsService). */
@RunWith(RobolectricTestRunner.class)
public class WelcomeHelperTest {
    /**
     * Preference key for the next due time, in epoch milliseconds.
     */
    private static final String NEXT = "com.peldario.weatherNEXT_WEATHER_NEWS_TIME";
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void newsIsDueOnceFromSevenOClockUntilShown() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences store = app.getSharedPreferences("com.peldario.weather", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(store.getLong(NEXT, 0));
        assertEquals("scheduled at the app's start", 7, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, next.get(Calendar.MINUTE));
        // Later than now but at most a day ahead, so nothing is ready yet.
        assertTrue(next.getTimeInMillis() > now && next.getTimeInMillis() <= now + DAY);
        assertFalse(WelcomeHelper.isReady(app));

        store.edit().putLong(NEXT, now - 3600 * 1000L).apply();
        WelcomeHelper.refresh(app);
        assertTrue("an hour late: still shown", WelcomeHelper.isReady(app));
        WelcomeHelper.setNewsEnabled(app, false);
        assertFalse(WelcomeHelper.isReady(app));
        WelcomeHelper.setNewsEnabled(app, true);
        WelcomeHelper.recordShown(app);
        assertFalse("shown once", WelcomeHelper.isReady(app));

        // Two days late: refresh moves the time past now instead of showing stale news.
        store.edit().putLong(NEXT, now - 2 * DAY).apply();
        WelcomeHelper.refresh(app);
        assertTrue("two days late: moved to the next slot", store.getLong(NEXT, 0) > now);
        assertFalse(WelcomeHelper.isReady(app));
    }
}
