/*
 * Checks TimeFormatter against the time and date format settings and the shift to a place's offset
 * or time zone. The settings are changed through UnitSettingsPresenterImpl, as the settings screen
 * does.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Times and dates at a place, in the formats picked on the unit settings screen. */
@RunWith(RobolectricTestRunner.class)
public class TimeFormatterTest {
    /**
     * 7,200,000 ms, a fixed offset two hours ahead of UTC.
     */
    private static final int TWO_HOURS_EAST = 2 * 3600 * 1000;
    private final Context context = RuntimeEnvironment.getApplication();
    private final UnitSettingsPresenterImpl unitSettings = new UnitSettingsPresenterImpl();

    /** The pattern the Now tab and the detail dialog pick. */
    private static String timePattern() {
        return PreferencesManager.getInstance().isFormatTime12h() ? "hh:mm a" : "HH:mm";
    }

    @Test
    public void timesFollowThe12Or24HourSetting() {
        long quarterToFourUtc = 1704123900000L; // 2024-01-01 15:45 UTC
        // The default is the 24-hour clock: 15:45 UTC plus two hours is 17:45.
        assertEquals("17:45", TimeFormatter.formatTime(quarterToFourUtc, TWO_HOURS_EAST, timePattern()));
        // false selects the 12-hour clock, giving 05:45 PM for the same instant.
        unitSettings.onTimeFormatChanged(false);
        assertEquals("05:45 PM", TimeFormatter.formatTime(quarterToFourUtc, TWO_HOURS_EAST, timePattern()));
        unitSettings.onTimeFormatChanged(true);
        assertEquals("17:45", TimeFormatter.formatTime(quarterToFourUtc, TWO_HOURS_EAST, timePattern()));
    }

    @Test
    public void datesAtThePlaceFollowTheDateFormatSetting() {
        long lateOnJanuary31Utc = 1706743800000L; // 2024-01-31 23:30 UTC, already February 1 two hours east
        // The two-hour offset turns 23:30 UTC into 01:30 of the next day, shown in the default
        // short form.
        assertEquals("2/1/24", TimeFormatter.formatDate(context, lateOnJanuary31Utc, TWO_HOURS_EAST));
        // Each click moves to the next date format: day first, then month first with four-digit
        // years, then year-month-day.
        unitSettings.onDateFormatClicked();
        assertEquals("01/02/2024", TimeFormatter.formatDate(context, lateOnJanuary31Utc, TWO_HOURS_EAST));
        unitSettings.onDateFormatClicked();
        assertEquals("02/01/2024", TimeFormatter.formatDate(context, lateOnJanuary31Utc, TWO_HOURS_EAST));
        unitSettings.onDateFormatClicked();
        assertEquals("2024-02-01", TimeFormatter.formatDate(context, lateOnJanuary31Utc, TWO_HOURS_EAST));
        // At 23:30 UTC, Lima, five hours behind, is still on the UTC day, while Tokyo, nine hours
        // ahead, is already on the next.
        assertEquals("2024-01-31", TimeFormatter.formatDate(context, lateOnJanuary31Utc, "America/Lima"));
        assertEquals("2024-02-01", TimeFormatter.formatDate(context, lateOnJanuary31Utc, "Asia/Tokyo"));
    }
}
