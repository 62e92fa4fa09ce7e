/*
 * Opens MainActivity with Paris saved and checks the screen before and after its first two seconds
 * on the main looper. The checks cover the splash, the title, the background resource chosen for
 * the current weather icon and the four tab labels. It then drives the pager twice: a swipe that
 * must leave it on page 0, and a tap on the strip that must move it. The @After closes the
 * activity through HomeTabs.
 */
package com.peldario.app.ui.home.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.peldario.app.TestSupport;
import com.peldario.weathersdk.models.Address;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.WeatherFormatter;

/** The main screen: splash, the selected place as title, its weather as background, four tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> main;

    @After
    public void close() {
        HomeTabs.close(main);
    }

    /** A finger dragged from right to left across the pager. */
    private static void swipeLeft(View pager) {
        // All events share the down time t. Ten moves, a twelfth of the width each, carry the
        // finger left from width - 10; on a 360-wide pager that runs from 350 down to 350 - 10 *
        // 360 / 12 = 50, before it lifts at x 10.
        long t = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, pager.getWidth() - 10 - i * pager.getWidth() / 12, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y, 0));
        HomeTabs.idle(1);
    }

    @Test
    public void showsTheSelectedPlaceWithItsWeatherBackgroundAndFourTabsSwitchedByTheStrip() throws Exception {
        Address paris = TestSupport.savePlaceWithWeather("Paris", 48.8566, 2.3522);
        TestSupport.member();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // Checked straight after setup, before the looper advances; the two idle seconds that
        // follow are what let the splash hide.
        assertEquals("splash first", View.VISIBLE, activity.rllSplash.getVisibility());
        HomeTabs.idle(2);
        assertEquals(View.GONE, activity.rllSplash.getVisibility());
        assertEquals("Paris", activity.tvTitle.getText().toString());
        // The background must be the exact resource the formatter picks for the current icon of
        // Paris's saved weather.
        assertEquals(WeatherFormatter.getBackgroundRes(paris.getWeatherEntity().getCurrently().getIcon()),
                shadowOf(activity.ivBackGroundHome.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.tvNoData.getVisibility());

        String[] titles = {"Now", "Hourly", "Daily", "Radar"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) activity.smartTabLayout.getTabAt(i)).getText().toString());
        }
        swipeLeft(activity.viewPager);
        // The pager must ignore the drag and stay on page 0, while the tap on the strip below does
        // move it.
        assertEquals("no swiping", 0, activity.viewPager.getCurrentItem());
        activity.smartTabLayout.getTabAt(2).performClick();
        HomeTabs.idle(1);
        assertEquals(2, activity.viewPager.getCurrentItem());
    }
}
