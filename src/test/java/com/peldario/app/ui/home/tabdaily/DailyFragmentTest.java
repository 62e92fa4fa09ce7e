/*
 * Checks the daily tab: one row per day of the saved forecast, with its weekday, minimum, maximum
 * and cloud cover, and the detail dialog its row opens. It also checks that a unit change scrolls
 * the list back to the top even after the fragment's view is remade. Expected texts are worked out
 * in the test from the saved forecast in the place's own time zone; close() ends the activity
 * after each test.
 */
package com.peldario.app.ui.home.tabdaily;

import static com.peldario.app.ui.home.main.HomeTabs.click;
import static com.peldario.app.ui.home.main.HomeTabs.detailDialog;
import static com.peldario.app.ui.home.main.HomeTabs.idle;
import static com.peldario.app.ui.home.main.HomeTabs.row;
import static com.peldario.app.ui.home.main.HomeTabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldario.app.TestSupport;
import com.peldario.app.ui.home.main.HomeTabs;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.weather.DataDay;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AnalyticsTracker;

@RunWith(RobolectricTestRunner.class)
public class DailyFragmentTest {

    private ActivityController<MainActivity> main;

    @After
    public void close() {
        HomeTabs.close(main);
    }

    /**
     * Converts a Fahrenheit value to the rounded Celsius string the screen shows: c(50) is "10",
     * and c(33) is 1 × 5 / 9 = 0.56, rounded to "1".
     */
    static String c(double fahrenheit) {
        return String.valueOf(Math.round((fahrenheit - 32) * 5 / 9));
    }

    @Test
    public void dailyTabShowsARowPerDayWithMinMaxAndItsDetailDialog() throws Exception {
        WeatherEntity weather = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75).getWeatherEntity();
        main = HomeTabs.launch();
        DailyFragment daily = HomeTabs.tab(main.get(), 2);
        List<DataDay> days = weather.getDaily().getData();
        assertEquals(days.size(), daily.rvDaily.getAdapter().getItemCount());

        DataDay day = days.get(2);
        // The weekday name is taken in the forecast's time zone, as the row must show it.
        String name = DateTimeFormatter.ofPattern("EEEE").withZone(ZoneId.of(weather.getTimezone())).format(Instant.ofEpochSecond(day.getTime()));
        View row = row(daily.rvDaily, 2);
        assertEquals(name, text(row, R.id.tvDay));
        assertEquals(c(day.getTemperatureMin()) + "/" + c(day.getTemperatureMax()) + "C",
                text(row, R.id.tvMinTemperature) + "/" + text(row, R.id.tvMaxTemperature) + text(row, R.id.tvTypeTemperature));
        // Cloud cover is a fraction shown as a percent with a space before the sign: 0.42 shows as
        // "42 %".
        assertEquals(Math.round(day.getCloudCover() * 100) + " %", text(row, R.id.tvCloudCover));

        click(row.findViewById(R.id.ll_detail_weather_item));
        List<String> dialog = detailDialog();
        assertTrue(dialog.toString(), dialog.get(0).startsWith(name + ", "));
        assertTrue(dialog.toString(), dialog.contains("Min / max " + c(day.getTemperatureMin()) + "°C / " + c(day.getTemperatureMax()) + "°C"));
    }

    @Test
    public void aRemadeViewStillScrollsBackToTheFirstDayOnAUnitChange() throws Exception {
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        main = HomeTabs.launch();
        DailyFragment daily = HomeTabs.tab(main.get(), 2);
        FragmentManager fragments = main.get().getSupportFragmentManager();
        // Detaching and attaching remakes the fragment's view, so the scroll-back below is checked
        // on the new view.
        fragments.beginTransaction().detach(daily).commitNow();
        fragments.beginTransaction().attach(daily).commitNow();
        idle(1);
        daily.rvDaily.scrollToPosition(6);
        assertEquals(6, lastShown(daily.rvDaily));
        // Posting the unit-change event must scroll the list back before the next layout, so that
        // row 6 is no longer the last one shown.
        AnalyticsTracker.post("SDK_TEMPERATURE_UNIT_CHANGED");
        assertTrue(lastShown(daily.rvDaily) < 6);
    }

    /** Lays the list out one row high and returns the position of the row it shows last. */
    private static int lastShown(RecyclerView list) {
        // Measures and lays out by hand so the scroll takes effect without waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 100);
        return ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
    }
}
