/*
 * Converts forecast values to display strings and resources in the units stored in
 * PreferencesManager, and wraps the widget, service and system calls the screens share. Icons and
 * backgrounds come from parallel arrays indexed by the position of an icon key, with summary words
 * as a fallback for icons; unit formatters read the preference on every call, so a change shows on
 * the next format. Widget updates walk a fixed list of provider class names built from SIZES and
 * send each provider holding widgets an update broadcast.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.PowerManager;
import android.provider.AlarmClock;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldario.app.service.services.LockScreenService;
import com.peldario.weather.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Weather data to text and drawables, in the units chosen in PreferencesManager, plus the widget
 * and system calls the screens share. Data arrive in °F, mph, in/h and mbar.
 */
public class WeatherFormatter {
    /**
     * ICON_KEYS, ICONS and BACKGROUNDS are parallel: entry i of each belongs to the same
     * condition, so adding a key means adding a drawable at the same position in both other
     * arrays.
     */
    private static final String[] ICON_KEYS = {"clear-day", "clear-night", "rain", "snow", "sleet", "wind", "fog",
            "cloudy", "partly-cloudy-day", "partly-cloudy-night"};
    private static final int[] ICONS = {R.drawable.ic_weather_clear_day, R.drawable.ic_weather_clear_night,
            R.drawable.ic_weather_rain, R.drawable.ic_weather_snow, R.drawable.ic_weather_sleet,
            R.drawable.ic_weather_wind, R.drawable.ic_weather_fog, R.drawable.ic_weather_cloudy,
            R.drawable.ic_weather_partly_cloudy_day, R.drawable.ic_weather_partly_cloudy_night};
    private static final int[] BACKGROUNDS = {R.drawable.bg_weather_clear_day, R.drawable.bg_weather_clear_night,
            R.drawable.bg_weather_rain, R.drawable.bg_weather_snow, R.drawable.bg_weather_sleet,
            R.drawable.bg_weather_wind, R.drawable.bg_weather_fog, R.drawable.bg_weather_cloudy,
            R.drawable.bg_weather_partly_cloudy_day, R.drawable.bg_weather_partly_cloudy_night};
    /** Summary words tried, in order, when the icon key is missing or unknown; each names an icon key. */
    private static final String[][] SUMMARY_WORDS = {{"sleet", "sleet"}, {"snow", "snow"}, {"rain", "rain"},
            {"drizzle", "rain"}, {"shower", "rain"}, {"fog", "fog"}, {"wind", "wind"}, {"breez", "wind"},
            {"partly", "partly-cloudy-day"}, {"cloud", "cloudy"}, {"overcast", "cloudy"}, {"clear", "clear-day"}};
    private static final int[] MOON_ICONS = {R.drawable.ic_moon_phase_0, R.drawable.ic_moon_phase_1,
            R.drawable.ic_moon_phase_2, R.drawable.ic_moon_phase_3, R.drawable.ic_moon_phase_4,
            R.drawable.ic_moon_phase_5, R.drawable.ic_moon_phase_6, R.drawable.ic_moon_phase_7};
    /**
     * Each size names two providers, a plain and a transparent one; see widgetProviders.
     */
    private static final String[] SIZES = {"4x1", "4x2", "4x3", "4x4", "5x1", "5x2", "5x3", "5x4"};

    /**
     * Linear search by exact, case-sensitive match; -1 for null or an unknown key, which callers
     * turn into a default.
     */
    private static int indexOfIcon(String icon) {
        for (int i = 0; i < ICON_KEYS.length; i++) {
            if (ICON_KEYS[i].equals(icon))
                return i;
        }
        return -1;
    }

    public static int getWeatherIconRes(String icon, String summary) {
        int index = indexOfIcon(icon);
        // The fallback runs only without a known key, and the order of SUMMARY_WORDS matters:
        // "Light Drizzle" misses sleet, snow and rain and matches drizzle, giving the rain icon;
        // "Partly Cloudy" hits partly before cloud; "Rain and Snow" hits snow first.
        if (index < 0 && summary != null) {
            String text = summary.toLowerCase(Locale.US);
            for (String[] word : SUMMARY_WORDS) {
                if (text.contains(word[0])) {
                    index = indexOfIcon(word[1]);
                    break;
                }
            }
        }
        // No known key and no matching word, or a null summary, gives the default icon.
        return index < 0 ? R.drawable.ic_weather_default : ICONS[index];
    }

    public static int getBackgroundRes(String icon) {
        int index = indexOfIcon(icon);
        // Unlike icons, backgrounds have no summary fallback.
        return index < 0 ? getDefaultBackgroundRes() : BACKGROUNDS[index];
    }

    public static int getDefaultBackgroundRes() {
        return R.drawable.bg_weather_default;
    }

    public static int getPrecipIconResId(String precipType) {
        if ("snow".equals(precipType))
            return R.drawable.ic_precip_snow;
        if ("sleet".equals(precipType))
            return R.drawable.ic_precip_sleet;
        // Anything but snow or sleet, null included, shows the rain icon.
        return R.drawable.ic_precip_rain;
    }

    /**
     * Phase 0..1 (0 new moon, 0.25 first quarter, 0.5 full, 0.75 last quarter) to one of 8 phases.
     */
    private static int moonPhaseIndex(double phase) {
        // Rounding to eighths then taking % 8 folds values near 1 back to new moon: 0.5 gives 4,
        // 0.97 gives round(7.76) = 8 and then 0. The phase must not be negative, since a negative
        // rounded value stays negative after %.
        return (int) Math.round(phase * 8) % 8;
    }

    public static int getMoonPhaseIcon(double phase) {
        return MOON_ICONS[moonPhaseIndex(phase)];
    }

    public static String formatMoonPhase(double phase, Context context) {
        // R.array.moon_phases must hold at least 8 entries, in the same phase order as MOON_ICONS.
        return context.getResources().getStringArray(R.array.moon_phases)[moonPhaseIndex(phase)];
    }

    public static void loadBackground(Context context, int res, ImageView imageView) {
        ImageLoader.with(context).load(res).build().into(imageView);
    }

    public static void loadBackground(Context context, int res, int placeholderRes, ImageView imageView) {
        // The placeholder is also used as the error image, so a failed load leaves it showing.
        ImageLoader.with(context).load(res).build().placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /**
     * Summaries come from the forecast already in the requested language.
     */
    public static String translateSummary(String summary, Context context) {
        // Returns the summary unchanged, or an empty string for null so it can go straight into
        // setText.
        return summary == null ? "" : summary;
    }

    /**
     * Without a type (no precipitation expected) the chance is that of rain.
     */
    public static String formatPrecipType(Context context, String precipType) {
        if ("snow".equals(precipType))
            return context.getString(R.string.precip_type_snow);
        if ("sleet".equals(precipType))
            return context.getString(R.string.precip_type_sleet);
        return context.getString(R.string.precip_type_rain);
    }

    public static String formatUvIndex(Context context, double uvIndex) {
        // Thresholds step at 3, 6, 8 and 11: 2.9 is low, 3 moderate, 7.9 high, 10.9 very high, 11
        // and above extreme.
        if (uvIndex < 3)
            return context.getString(R.string.uv_level_low);
        if (uvIndex < 6)
            return context.getString(R.string.uv_level_moderate);
        if (uvIndex < 8)
            return context.getString(R.string.uv_level_high);
        if (uvIndex < 11)
            return context.getString(R.string.uv_level_very_high);
        return context.getString(R.string.uv_level_extreme);
    }

    /**
     * Bearing in degrees (where the wind comes from) to one of 8 compass points.
     */
    public static String formatWindDirection(double bearing, Context context) {
        // Taking % 360, adding 360 and taking % 360 again maps any bearing, negative included,
        // into 0 to 360; dividing by 45 and rounding picks a point, and % 8 folds 360 back to
        // index 0. -30 becomes 330, 330 / 45 = 7.33, index 7; 350 gives round(7.78) = 8 and then
        // 0. R.array.wind_directions must list 8 points in order of bearing from 0 in steps of 45
        // degrees.
        int index = (int) Math.round((((bearing % 360) + 360) % 360) / 45.0) % 8;
        return context.getResources().getStringArray(R.array.wind_directions)[index];
    }

    public static String formatWindSpeed(Context context, double mph) {
        DecimalFormat format = new DecimalFormat("#0.#");
        // valueOf needs the stored string to be exactly a WindSpeedUnit constant name; a null or
        // unknown value throws instead of falling back. With "#0.#", 10 mph shows as "4.5" m/s or
        // "16.1" km/h, and km/h is the branch for every other constant.
        switch (WindSpeedUnit.valueOf(PreferencesManager.getInstance().getWindSpeedUnit())) {
            case Mph:
                return format.format(mph) + " " + context.getString(R.string.unit_speed_mph);
            case Ms:
                return format.format(mph * 0.44704) + " " + context.getString(R.string.unit_speed_ms);
            default:
                return format.format(mph * 1.609344) + " " + context.getString(R.string.unit_speed_kmh);
        }
    }

    public static String formatPrecipProbability(double probability) {
        // A fraction in: 0.3 becomes "30%".
        return Math.round(probability * 100) + "%";
    }

    public static String formatPrecipitation(Context context, double inchesPerHour, DecimalFormat format) {
        if (PrecipitationUnit.in.toString().equals(PreferencesManager.getInstance().getPrecipitationUnit()))
            return format.format(inchesPerHour) + " " + context.getString(R.string.unit_precip_in);
        // Inches per hour times 25.4: 0.1 in/h shows as 2.54 mm; the caller's DecimalFormat
        // decides the digits.
        return format.format(inchesPerHour * 25.4) + " " + context.getString(R.string.unit_precip_mm);
    }

    public static String formatPressure(Context context, double millibars) {
        // Any stored value other than inHg shows whole millibars; with inHg, 1013 mbar * 0.02953 =
        // 29.91 inHg.
        if (PressureUnit.inHg.toString().equals(PreferencesManager.getInstance().getPressureUnit()))
            return new DecimalFormat("#0.00").format(millibars * 0.02953) + " " + context.getString(R.string.unit_pressure_inhg);
        return Math.round(millibars) + " " + context.getString(R.string.unit_pressure_mbar);
    }

    /**
     * The number alone, rounded, in the chosen unit.
     */
    public static String formatTemperature(double fahrenheit) {
        // Math.round returns a long, so the text has no decimals: 50 °F shows as "10" in Celsius
        // and "50" in Fahrenheit.
        return String.valueOf(Math.round(PreferencesManager.getInstance().isFahrenheitTemperature() ? fahrenheit : toCelsius(fahrenheit)));
    }

    /**
     * A value already converted and rounded by the caller.
     */
    public static String formatTemperature(long value) {
        // An int argument binds to this overload rather than the double one, since widening to
        // long is preferred, so it is shown without any conversion.
        return String.valueOf(value);
    }

    public static String formatDewPoint(double fahrenheit) {
        return formatTemperature(fahrenheit) + "°" + getTemperatureUnitSymbol();
    }

    public static String formatApparentTemperature(double fahrenheit) {
        return formatTemperature(fahrenheit) + "°" + getTemperatureUnitSymbol();
    }

    public static String getTemperatureUnitSymbol() {
        return PreferencesManager.getInstance().isFahrenheitTemperature() ? "F" : "C";
    }

    public static double toCelsius(double fahrenheit) {
        // Floating-point throughout: 50 gives 18 * 5 / 9 = 10.0; the result is not rounded here.
        return (fahrenheit - 32) * 5 / 9;
    }

    /**
     * The zone's current offset from UTC in milliseconds; a null id means the device zone.
     */
    public static int getTimezoneOffset(String timeZoneId) {
        TimeZone timeZone = timeZoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId);
        // getOffset at the current instant includes any daylight saving then in force, so the
        // value can differ from the zone's standard offset; an unknown id yields GMT, offset 0.
        return timeZone.getOffset(System.currentTimeMillis());
    }

    public static String formatDate(long millis, String timeZoneId, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // An unknown zone id falls back to GMT, as TimeZone.getTimeZone does, not to the device
        // zone.
        format.setTimeZone(timeZoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId));
        return format.format(new Date(millis));
    }

    /**
     * The day name, e.g. "Monday", of a forecast time in seconds.
     */
    public static String formatDay(long seconds, String timeZoneId, Context context) {
        // context is not used; the day name comes from the default locale via SimpleDateFormat.
        return formatDate(seconds * 1000L, timeZoneId, "EEEE");
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * True when the text does not fully show (cut with an ellipsis), so the details are worth a
     * dialog.
     */
    public static boolean isEllipsized(TextView textView) {
        Layout layout = textView.getLayout();
        // getLayout is null until the view has been laid out, so before that the text counts as
        // fully shown.
        if (layout == null || layout.getLineCount() == 0)
            return false;
        // Only the last line's ellipsis count is looked at.
        return layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
    }

    private static String[] widgetProviders() {
        // Plain providers fill the first half, transparent ones the second: with 8 sizes, index 1
        // is WidgetProvider_4x2 and index 9 WidgetTransparentProvider_4x2.
        String[] providers = new String[SIZES.length * 2];
        for (int i = 0; i < SIZES.length; i++) {
            providers[i] = "com.peldario.app.ui.widgets.WidgetProvider_" + SIZES[i];
            providers[SIZES.length + i] = "com.peldario.app.ui.widgets.transparent.WidgetTransparentProvider_" + SIZES[i];
        }
        return providers;
    }

    private static void sendUpdate(Context context, ComponentName provider, int[] appWidgetIds) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // The explicit component sends the broadcast to that provider only, with just the ids it
        // owns.
        intent.setComponent(provider);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        context.sendBroadcast(intent);
    }

    /**
     * Asks every widget provider that has widgets placed to redraw them.
     */
    public static void updateWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (String className : widgetProviders()) {
            ComponentName provider = new ComponentName(context, className);
            int[] ids = manager.getAppWidgetIds(provider);
            // Providers with no widgets placed get no broadcast at all.
            if (ids != null && ids.length > 0)
                sendUpdate(context, provider, ids);
        }
    }

    /**
     * Redraws one widget through the provider that holds it.
     */
    public static void updateWidget(Context context, int appWidgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (String className : widgetProviders()) {
            ComponentName provider = new ComponentName(context, className);
            int[] ids = manager.getAppWidgetIds(provider);
            for (int i = 0; ids != null && i < ids.length; i++) {
                if (ids[i] == appWidgetId) {
                    sendUpdate(context, provider, new int[]{appWidgetId});
                    // Stops at the first provider that holds the id; an id held by no provider
                    // sends nothing.
                    return;
                }
            }
        }
    }

    /**
     * Reloads the hourly and daily lists of one widget; called while the widget is being drawn, so
     * it must not send an update itself.
     */
    public static void notifyWidgetListChanged(Context context, int appWidgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Marks the collection data of both list views stale, so their adapters reload without a
        // full widget update.
        manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_hourly_list);
        manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_daily_list);
    }

    /**
     * The clock tick: the widgets redraw their time.
     */
    public static void updateTime(Context context) {
        updateWidgets(context);
    }

    public static void refreshLockScreen(Context context) {
        // Only stops LockScreenService; nothing here starts it again.
        context.stopService(new Intent(context, LockScreenService.class));
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sizes the view to the given percent of the screen width and height; a negative percent
     * leaves that dimension as it is.
     */
    public static void resizeView(Context context, View view, int widthPercent, int heightPercent) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params yet gets wrap_content on both sides before the percentages
        // apply.
        if (params == null)
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Multiplying before dividing keeps integer precision: 1080 px at 90 percent gives 972.
        if (widthPercent >= 0)
            params.width = metrics.widthPixels * widthPercent / 100;
        if (heightPercent >= 0)
            params.height = metrics.heightPixels * heightPercent / 100;
        view.setLayoutParams(params);
    }

    /**
     * A location can be had: permission granted and the GPS or network provider on.
     */
    public static boolean isLocationAvailable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Permission is checked first, so the provider queries run only once it is granted; a
        // missing LocationManager counts as unavailable.
        return LocationPermissionUtils.hasLocationPermission(context) && manager != null
                && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isPowerSaveModeActive(Context context) {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as not in power-save mode.
        return manager != null && manager.isPowerSaveMode();
    }

    public static boolean isScreenOn(Context context) {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive reports whether the device is ready for user interaction, which serves
        // here as screen on.
        return manager != null && manager.isInteractive();
    }

    public static void openCalendar(Context context) {
        // The selector intent opens the main activity of whichever app handles the calendar
        // category.
        startActivity(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR));
    }

    public static void openAlarm(Context context) {
        startActivity(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
    }

    /**
     * Started from widget receivers, hence NEW_TASK; a device without such an app only logs.
     */
    private static void startActivity(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; the failure is logged and the call returns
            // quietly.
            ErrorLogger.log(e);
        }
    }
}
