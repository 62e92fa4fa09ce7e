/*
 * Checks how AnalyticsTracker delivers posts: a post reaches only the handlers, picked by method
 * name, of objects still registered, and a post from a background thread is handled on the main
 * looper. The results are sorted because the order of handlers within one round of posts is not
 * asserted. The screen is unregistered in finally, so its static registration does not leak into
 * other tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.utils.bus.MessageEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    /** A screen with handlers under the names the app's screens use. */
    public static class Screen {
        final List<String> got = new ArrayList<>();

        public void onMessageEventTemUnitChanged() {
            got.add("temperature");
        }

        public void onMessageEventSettings() {
            got.add("settings");
        }

        public void onMessageEventDeleteAdd(MessageEvent event) {
            got.add("deleted " + event.a[0]);
        }

        public void onMessageEventWeatherDatachanged(MessageEvent event) {
            // Records whether the call ran on the main looper, to show where delivery happened.
            got.add("weather " + event.a[0] + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " off main"));
        }
    }

    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }

    @Test
    public void eachPostReachesItsHandlersOfRegisteredObjectsOnly() throws Exception {
        Screen screen = new Screen();
        Screen closed = new Screen();
        AnalyticsTracker.register(screen);
        // Registered twice, yet the single 'deleted 5' entry below shows that each handler is
        // still called once per post.
        AnalyticsTracker.register(screen);
        AnalyticsTracker.register(closed);
        // Closed is registered and removed before any post, so its list must stay empty.
        AnalyticsTracker.unregister(closed);
        try {
            AnalyticsTracker.post("SDK_TEMPERATURE_UNIT_CHANGED");
            AnalyticsTracker.post("SDK_SPEED_UNIT_CHANGED");
            AnalyticsTracker.post("SDK_DELETE_ADDRESS", new MessageEvent(5L));
            AnalyticsTracker.post("SDK_ADDRESS_LIST_CHANGED", new MessageEvent(6L));
            assertEquals(Arrays.asList("deleted 5", "settings", "settings", "temperature"), sorted(screen.got));

            screen.got.clear();
            Thread loader = new Thread(() -> AnalyticsTracker.post("SDK_WEATHER_DATA_CHANGED", new MessageEvent(7L)));
            loader.start();
            loader.join();
            // After join the post has been made; idling the main looper runs the delivery it
            // queued there. 'on main' then shows the handler was moved off the loader thread.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("weather 7 on main"), screen.got);
            assertTrue(closed.got.isEmpty());
        } finally {
            AnalyticsTracker.unregister(screen);
        }
    }
}
