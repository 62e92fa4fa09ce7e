/*
 * Opens the unit settings dialog from the drawer and checks three things. Each unit change shows
 * at once on the Now tab and in the drawer. A tap made just before the screen stops still shows
 * the dialog when the screen returns. Two taps in quick succession show only one dialog. The
 * dialog is found under the fragment tag "dialog" and the Now tab under the pager's tag for page
 * 0; close() ends the activity after each test.
 */
package com.peldario.app.ui.home.navigation.unitsetting;

import static com.peldario.app.ui.home.main.HomeTabs.idle;
import static com.peldario.app.ui.home.main.HomeTabs.row;
import static com.peldario.app.ui.home.main.HomeTabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.peldario.app.TestSupport;
import com.peldario.app.ui.home.main.HomeTabs;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.app.ui.home.navigation.NavigationDrawerFragment;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The unit settings dialog from the drawer: each change shows at once on the Now tab and in the drawer. */
@RunWith(RobolectricTestRunner.class)
public class UnitSettingsDialogFragmentTest {
    private ActivityController<MainActivity> main;

    @After
    public void close() {
        HomeTabs.close(main);
    }

    @Test
    public void eachUnitChangeShowsAtOnceOnTheScreens() throws Exception {
        Address paris = TestSupport.savePlaceWithWeather("Paris", 48.8566, 2.3522);
        main = HomeTabs.launch();
        MainActivity home = main.get();
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) home.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        drawer.getView().findViewById(R.id.lnl_unit_settings).performClick();
        idle(1);
        UnitSettingsDialogFragment dialog = (UnitSettingsDialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
        View now = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView();
        // Celsius is the starting unit.
        assertEquals("C", text(now, R.id.tvTypeTemperature));

        dialog.tgTemperature.performClick();
        idle(1);
        // The saved temperatures are in Fahrenheit, so in that unit the screen shows the stored
        // value just rounded (54.6 becomes "55"), and the drawer row adds "°F".
        String fahrenheit = String.valueOf(Math.round(paris.getWeatherEntity().getCurrently().getTemperature()));
        assertEquals(fahrenheit, text(now, R.id.tvTemperature));
        assertEquals("F", text(now, R.id.tvTypeTemperature));
        assertEquals(fahrenheit + "°F", text(row(drawer.rvAddress, 0), R.id.tv_temperature_nav));

        // the row clicked, its label in the dialog, and the Now tab's text then shown
        Object[][] rows = {
                {R.id.rl_distance_format, dialog.tvWindSpeedFormat, "mph", R.id.tv_wind_speed, "[\\d.]+ mph"},
                {R.id.rl_pressure_format, dialog.tvPressureFormat, "inHg", R.id.tvPressure, "[\\d.]+ inHg"},
                {R.id.rl_precipitation_format, dialog.tvPrecipitationFormat, "in", R.id.tvPrecipitation, "[\\d.]+ in"},
                {R.id.rl_date_format, dialog.tvDateFormat, "dd/MM/yyyy", R.id.tvDate, "\\d\\d/\\d\\d/\\d{4}"}};
        // Each row is tapped once from its starting unit. The dialog label must then read the new
        // unit, and the Now tab's text must match the pattern, for example digits and dots
        // followed by " mph" for wind speed.
        for (Object[] row : rows) {
            dialog.getView().findViewById((Integer) row[0]).performClick();
            idle(1);
            assertEquals(row[2], ((TextView) row[1]).getText().toString());
            String shown = text(now, (Integer) row[3]);
            assertTrue(row[2] + ": " + shown, shown.matches((String) row[4]));
        }
        // In 24-hour time the AM/PM label is empty; the time toggle switches it to AM or PM.
        assertEquals("", text(now, R.id.tvHourType));
        dialog.tgTimeFormat.performClick();
        idle(1);
        assertTrue(text(now, R.id.tvHourType).matches("AM|PM"));

        // Done dismisses the dialog and removes its fragment.
        dialog.getView().findViewById(R.id.btn_done).performClick();
        idle(1);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void leavingTheScreenRightAfterTheTapShowsTheDialogOnReturn() throws Exception {
        TestSupport.savePlaceWithWeather("Paris", 48.8566, 2.3522);
        main = HomeTabs.launch();
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        drawer.getView().findViewById(R.id.lnl_unit_settings).performClick();
        // The activity is stopped before the looper runs, so no dialog is shown while the screen
        // is stopped.
        main.pause().stop();
        idle(1);
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("dialog"));
        // Coming back to the foreground shows the pending dialog.
        main.restart().resume();
        idle(1);
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("dialog") instanceof UnitSettingsDialogFragment);
    }

    @Test
    public void twoQuickTapsShowOneDialog() throws Exception {
        TestSupport.savePlaceWithWeather("Paris", 48.8566, 2.3522);
        main = HomeTabs.launch();
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        HomeTabs.click(drawer.getView().findViewById(R.id.lnl_unit_settings));
        // Lets 200 ms of main-looper time pass between the two taps; the count below must still be
        // one dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        HomeTabs.click(drawer.getView().findViewById(R.id.lnl_unit_settings));
        idle(1);
        assertEquals(1, main.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof UnitSettingsDialogFragment).count());
    }
}
