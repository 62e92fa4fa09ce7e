/*
 * Combines a location permission check, which passes if either fine or coarse location is granted,
 * with typed getters and setters for widget options. The options are kept in one private
 * SharedPreferences file. Setters write through apply, so getters see a new value at once while
 * the disk write happens in the background. A boolean option that has never been set reads as
 * true, and opacity reads as 0.5.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Location permission check, plus the widget settings chosen on the widget settings screen.
 */
public class LocationPermissionUtils {
    /**
     * Stored values are found only by these exact strings; changing one leaves its old value
     * unread, and the getter falls back to its default.
     */
    private static final String KEY_SHOW_SETTING_ON_WIDGET = "com.peldario.weatherSHOW_SETTING_ON_WIDGET";
    private static final String KEY_OPEN_CALENDAR = "com.peldario.weatherWIDGET_OPEN_CALENDAR";
    private static final String KEY_OPEN_ALARM = "com.peldario.weatherWIDGET_OPEN_ALARM";
    private static final String KEY_SHOW_CURRENT_LOCATION = "com.peldario.weatherWIDGET_SHOW_CURRENT_LOCATION";
    private static final String KEY_SHOW_DATE_TIME = "com.peldario.weatherWIDGET_SHOW_DATE_TIME";
    private static final String KEY_WIDGET_OPACITY = "com.peldario.weatherWIDGET_OPACITY";

    public static boolean hasLocationPermission(Context context) {
        // Coarse alone is enough to pass, so a passing check does not promise precise fixes.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private static SharedPreferences preferences(Context context) {
        // Opened on every call; Android caches the instance per file name, so repeated lookups
        // reuse it.
        return context.getSharedPreferences("com.peldario.weather", Context.MODE_PRIVATE);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk asynchronously; a failed write is not
        // reported.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isShowSettingOnWidget(Context context) {
        // Defaults to true, so the option counts as on until the user turns it off.
        return preferences(context).getBoolean(KEY_SHOW_SETTING_ON_WIDGET, true);
    }

    public static void setShowSettingOnWidget(Context context, boolean value) {
        putBoolean(context, KEY_SHOW_SETTING_ON_WIDGET, value);
    }

    public static boolean isOpenCalendar(Context context) {
        return preferences(context).getBoolean(KEY_OPEN_CALENDAR, true);
    }

    public static void setOpenCalendar(Context context, boolean value) {
        putBoolean(context, KEY_OPEN_CALENDAR, value);
    }

    public static boolean isOpenAlarm(Context context) {
        return preferences(context).getBoolean(KEY_OPEN_ALARM, true);
    }

    public static void setOpenAlarm(Context context, boolean value) {
        putBoolean(context, KEY_OPEN_ALARM, value);
    }

    public static boolean isShowCurrentLocation(Context context) {
        return preferences(context).getBoolean(KEY_SHOW_CURRENT_LOCATION, true);
    }

    public static void setShowCurrentLocation(Context context, boolean value) {
        putBoolean(context, KEY_SHOW_CURRENT_LOCATION, value);
    }

    public static boolean isShowDateTime(Context context) {
        return preferences(context).getBoolean(KEY_SHOW_DATE_TIME, true);
    }

    public static void setShowDateTime(Context context, boolean value) {
        putBoolean(context, KEY_SHOW_DATE_TIME, value);
    }

    /**
     * Opacity of the widget background, 0..1.
     */
    public static float getWidgetOpacity(Context context) {
        // Returns the stored float unchanged, and 0.5 until setWidgetOpacity has stored one.
        return preferences(context).getFloat(KEY_WIDGET_OPACITY, 0.5f);
    }

    public static void setWidgetOpacity(Context context, float opacity) {
        // Written with putFloat, not putBoolean, because the value is a float; it must be read
        // back with getFloat under the same key.
        preferences(context).edit().putFloat(KEY_WIDGET_OPACITY, opacity).apply();
    }
}
