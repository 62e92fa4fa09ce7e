package unnamed;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Times and dates at a place: by its UTC offset in milliseconds or by its time zone id. Dates
 * follow the date format chosen in the unit settings.
 */
public class TimeFormatter {

    /**
     * The current time at UTC plus offsetMs.
     */
    public static String formatCurrentTime(int offsetMs, String pattern) {
        return formatTime(System.currentTimeMillis(), offsetMs, pattern);
    }

    public static String formatTime(long millis, int offsetMs, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(new SimpleTimeZone(offsetMs, "GMT"));
        return format.format(new Date(millis));
    }

    public static String formatDate(Context context, long millis, int offsetMs) {
        return formatDate(context, millis, new SimpleTimeZone(offsetMs, "GMT"));
    }

    public static String formatDate(Context context, long millis, String timeZoneId) {
        return formatDate(context, millis, timeZoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId));
    }

    /**
     * Today's date in the given zone.
     */
    public static String formatDate(Context context, String timeZoneId) {
        return formatDate(context, System.currentTimeMillis(), timeZoneId);
    }

    private static String formatDate(Context context, long millis, TimeZone timeZone) {
        String pattern = PreferencesManager.getInstance().getDateFormat();
        DateFormat format = "SYSTEM_DATE_FORMAT".equals(pattern)
                ? android.text.format.DateFormat.getDateFormat(context)
                : new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(new Date(millis));
    }
}
