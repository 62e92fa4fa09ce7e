/*
 * Checks that WeatherFormatter converts values from the units the forecast arrives in to the units
 * set through UnitSettingsPresenterImpl. The defaults are Celsius, km/h, mm and mBar.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.text.DecimalFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Forecast values (°F, mph, in/h, mbar) shown in the units picked on the unit settings screen. */
@RunWith(RobolectricTestRunner.class)
public class WeatherFormatterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final UnitSettingsPresenterImpl unitSettings = new UnitSettingsPresenterImpl();

    @Test
    public void temperaturesFollowTheCelsiusOrFahrenheitSetting() {
        // Celsius by default: 50 °F is (50 − 32) × 5/9 = 10, −40 is the same on both scales, and
        // 32.4 °F is about 0.2 °C, shown as 0.
        assertEquals("10", WeatherFormatter.formatTemperature(50.0));
        assertEquals("-40°C", WeatherFormatter.formatDewPoint(-40.0));
        assertEquals("0°C", WeatherFormatter.formatApparentTemperature(32.4));

        unitSettings.onTemperatureChanged(true);
        assertEquals("50", WeatherFormatter.formatTemperature(50.0));
        assertEquals("-40°F", WeatherFormatter.formatDewPoint(-40.0));
        // In Fahrenheit the value passes through rounded, so 32.4 becomes 32.
        assertEquals("32°F", WeatherFormatter.formatApparentTemperature(32.4));
    }

    @Test
    public void windSpeedFollowsItsUnitSetting() {
        // 10 mph × 1.609 is 16.09, shown as 16.1 km/h; in m/s it is 4.47, shown as 4.5.
        assertEquals("16.1 km/h", WeatherFormatter.formatWindSpeed(context, 10));
        // Each click moves to the next unit, and the third click comes back to km/h.
        unitSettings.onWindSpeedClicked();
        assertEquals("10 mph", WeatherFormatter.formatWindSpeed(context, 10));
        unitSettings.onWindSpeedClicked();
        assertEquals("4.5 m/s", WeatherFormatter.formatWindSpeed(context, 10));
        unitSettings.onWindSpeedClicked();
        assertEquals("16.1 km/h", WeatherFormatter.formatWindSpeed(context, 10));
    }

    @Test
    public void precipitationAndPressureFollowTheirUnitSettings() {
        DecimalFormat detailFormat = new DecimalFormat("#0.###");
        // 0.1 in × 25.4 is 2.54 mm; 1013.25 mbar divided by about 33.86 is 29.92 inHg.
        assertEquals("2.54 mm", WeatherFormatter.formatPrecipitation(context, 0.1, detailFormat));
        assertEquals("1013 mBar", WeatherFormatter.formatPressure(context, 1013.25));

        unitSettings.onPrecipitationClicked();
        unitSettings.onPressureClicked();
        assertEquals("0.1 in", WeatherFormatter.formatPrecipitation(context, 0.1, detailFormat));
        assertEquals("29.92 inHg", WeatherFormatter.formatPressure(context, 1013.25));
    }
}
