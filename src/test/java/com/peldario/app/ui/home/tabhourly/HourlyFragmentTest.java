/*
 * Checks the hourly tab: one row per hour of the saved forecast, and for row 3 its time, Celsius
 * temperature, humidity and moon phase. It then checks the same values in the detail dialog that
 * the row opens. The moon phase text is read from the Now tab first, so the test only requires
 * both tabs to agree; close() ends the activity after each test.
 */
package com.peldario.app.ui.home.tabhourly;

import static com.peldario.app.ui.home.main.HomeTabs.click;
import static com.peldario.app.ui.home.main.HomeTabs.detailDialog;
import static com.peldario.app.ui.home.main.HomeTabs.row;
import static com.peldario.app.ui.home.main.HomeTabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.peldario.app.TestSupport;
import com.peldario.app.ui.home.main.HomeTabs;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.app.ui.home.tabnow.NowFragment;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.weather.DataHour;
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

@RunWith(RobolectricTestRunner.class)
public class HourlyFragmentTest {

    private ActivityController<MainActivity> main;

    @After
    public void close() {
        HomeTabs.close(main);
    }

    @Test
    public void hourlyTabShowsARowPerHourAndItsDetailDialog() throws Exception {
        WeatherEntity weather = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75).getWeatherEntity();
        main = HomeTabs.launch();
        String moon = text(((NowFragment) HomeTabs.tab(main.get(), 0)).getView(), R.id.tv_moon_phases);
        HourlyFragment hourly = HomeTabs.tab(main.get(), 1);
        List<DataHour> hours = weather.getHourly().getData();
        assertEquals(hours.size(), hourly.rvHour.getAdapter().getItemCount());

        DataHour hour = hours.get(3);
        String time = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.of(weather.getTimezone())).format(Instant.ofEpochSecond(hour.getTime()));
        // The forecast is in Fahrenheit; for example, 50 °F gives 18 × 5 / 9 = 10, shown as "10"
        // followed by "C".
        String celsius = String.valueOf(Math.round((hour.getTemperature() - 32) * 5 / 9));
        View row = row(hourly.rvHour, 3);
        assertEquals(time, text(row, R.id.tvTimeHour));
        assertEquals(celsius + "C", text(row, R.id.tvTemperature) + text(row, R.id.tvTypeTemperature));
        // Humidity is a fraction shown with a space before the percent sign: 0.81 shows as "81 %".
        assertEquals(Math.round(hour.getHumidity() * 100) + " %", text(row, R.id.tvHumidity));
        assertEquals("Moon phase " + moon, text(row, R.id.tv_moon_phases));

        click(row.findViewById(R.id.ll_detail_weather_item));
        List<String> dialog = detailDialog();
        // The dialog's first line starts with the hour, followed by a comma.
        assertTrue(dialog.toString(), dialog.get(0).startsWith(time + ", "));
        assertTrue(dialog.toString(), dialog.contains("Temperature " + celsius + "°C"));
        assertTrue(dialog.toString(), dialog.contains("Moon phase " + moon));
    }
}
