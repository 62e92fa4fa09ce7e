/*
 * Exercises the weather news dialog, shown over the application context for a saved place. Its
 * never-show-again box switches the news setting through WelcomeHelper. Its buttons start the main
 * screen and call the dismiss listener passed to show. The temperatures follow the unit
 * preference. The dialog's views are read through its dialog field, and showWeather redraws the
 * values after the preference changes.
 */
package com.peldario.app.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.peldario.app.BaseApplication;
import com.peldario.app.TestSupport;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.DataDay;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferencesManager;
import unnamed.WelcomeHelper;

@RunWith(RobolectricTestRunner.class)
public class WeatherNewsDialogTest {
    /**
     * The context the dialog is shown with; activities the dialog starts are read from this
     * application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void neverAgainMoreDetailsAndSettingsLink() throws Exception {
        BaseApplication.deactivate(); // the app is not on screen
        Address oslo = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        // Counts calls to the dismiss listener; each button tap below closes the dialog once, so
        // the count goes to 1 and then to 2.
        AtomicInteger dismissed = new AtomicInteger();
        WeatherNewsDialog news = new WeatherNewsDialog();
        news.show(app, oslo, oslo.getWeatherEntity(), dialog -> dismissed.incrementAndGet());

        // The box toggles the setting both ways: the first click turns news off, the second turns
        // it back on.
        news.dialog.findViewById(R.id.cb_never_show_again).performClick();
        assertFalse(WelcomeHelper.isNewsEnabled(app));
        news.dialog.findViewById(R.id.cb_never_show_again).performClick();
        assertTrue(WelcomeHelper.isNewsEnabled(app));

        news.dialog.findViewById(R.id.btn_more_details).performClick();
        // The tap's work is posted to the main looper, so the looper is run before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, dismissed.get());

        // A new dialog is shown because the first one closed. Its settings link starts the main
        // screen with OPEN_APP_SETTINGS as both the extra's key and its value.
        news = new WeatherNewsDialog();
        news.show(app, oslo, oslo.getWeatherEntity(), dialog -> dismissed.incrementAndGet());
        news.dialog.findViewById(R.id.tv_link_app_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("OPEN_APP_SETTINGS", settings.getStringExtra("OPEN_APP_SETTINGS"));
        assertEquals(2, dismissed.get());
    }

    @Test
    public void todaysMaxAndMinFollowTheTemperatureUnit() throws Exception {
        Address oslo = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        WeatherEntity weather = oslo.getWeatherEntity();
        // Today's entry is found by turning each day's epoch seconds into a date in the place's
        // own time zone; if none matches, the first day is used.
        ZoneId zone = ZoneId.of(weather.getTimezone());
        List<DataDay> days = weather.getDaily().getData();
        DataDay today = days.stream().filter(day -> Instant.ofEpochSecond(day.getTime()).atZone(zone).toLocalDate()
                .equals(LocalDate.now(zone))).findFirst().orElse(days.get(0));

        WeatherNewsDialog news = new WeatherNewsDialog();
        news.show(app, oslo, weather, null);
        // The stored values are taken as Fahrenheit. With Celsius, the default, the dialog shows
        // (F - 32) * 5 / 9 rounded, so a maximum of 50 shows as 10 and a minimum of 41 as 5.
        assertEquals(String.valueOf(Math.round((today.getTemperatureMax() - 32) * 5 / 9)), text(news, R.id.tv_temp_max));
        assertEquals(String.valueOf(Math.round((today.getTemperatureMin() - 32) * 5 / 9)), text(news, R.id.tvMinTemperature));
        assertEquals("C", text(news, R.id.tv_temp_max_unit));

        // After switching to Fahrenheit, showWeather redraws the same data; the raw values are
        // shown rounded, with the unit F.
        PreferencesManager.getInstance().setFahrenheitTemperature(true);
        news.showWeather(weather);
        assertEquals(String.valueOf(Math.round(today.getTemperatureMax())), text(news, R.id.tv_temp_max));
        assertEquals(String.valueOf(Math.round(today.getTemperatureMin())), text(news, R.id.tvMinTemperature));
        assertEquals("F", text(news, R.id.tv_temp_min_unit));
    }

    /**
     * Reads the text of one of the dialog's text views by id.
     */
    private static String text(WeatherNewsDialog news, int id) {
        return ((TextView) news.dialog.findViewById(id)).getText().toString();
    }
}
