package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Daily weather news: the on/off flag and the schedule of the pop-up, due once a day from
 * NEWS_HOUR on, shown at the next screen-on after that.
 */
public class WelcomeHelper {
    private static final String KEY_NEWS_ENABLED = "com.peldario.weatherDAILY_WEATHER_NEWS_ENABLED";
    private static final String KEY_NEXT_NEWS_TIME = "com.peldario.weatherNEXT_WEATHER_NEWS_TIME";
    private static final String KEY_LAST_NEWS_TIME = "com.peldario.weatherLAST_WEATHER_NEWS_TIME";
    private static final String KEY_SHOW_WEATHER_NEWS = "com.peldario.weatherFLAG_SHOW_WEATHER_NEWS";
    private static final int NEWS_HOUR = 7;
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("com.peldario.weather", Context.MODE_PRIVATE);
    }

    public static boolean isNewsEnabled(Context context) {
        return preferences(context).getBoolean(KEY_NEWS_ENABLED, true);
    }

    public static void setNewsEnabled(Context context, boolean enabled) {
        preferences(context).edit().putBoolean(KEY_NEWS_ENABLED, enabled).apply();
    }

    /**
     * Sets the first news time when none is stored yet.
     */
    public static void initialize(Context context) {
        if (preferences(context).getLong(KEY_NEXT_NEWS_TIME, 0) == 0)
            updateSchedule(context);
    }

    /**
     * A news time missed by more than a day (device off, app not run) moves to the next slot, so
     * old news does not pop up at an odd hour.
     */
    public static void refresh(Context context) {
        long next = preferences(context).getLong(KEY_NEXT_NEWS_TIME, 0);
        if (next != 0 && System.currentTimeMillis() - next > DAY_MILLIS)
            updateSchedule(context);
    }

    /**
     * True when the news is on, its time has come and it has not been shown since.
     */
    public static boolean isReady(Context context) {
        long next = preferences(context).getLong(KEY_NEXT_NEWS_TIME, 0);
        long last = preferences(context).getLong(KEY_LAST_NEWS_TIME, 0);
        return isNewsEnabled(context) && next != 0 && System.currentTimeMillis() >= next && last < next;
    }

    public static void recordShown(Context context) {
        preferences(context).edit().putLong(KEY_LAST_NEWS_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * The next news time is the next NEWS_HOUR o'clock from now.
     */
    public static void updateSchedule(Context context) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, NEWS_HOUR);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= now)
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        preferences(context).edit().putLong(KEY_NEXT_NEWS_TIME, calendar.getTimeInMillis()).apply();
    }

    /**
     * First-run introduction of the daily weather news, shown once.
     */
    public static void show(Activity activity) {
        preferences(activity).edit().putString(KEY_SHOW_WEATHER_NEWS, "1").apply();
        DialogHelper.showEnableNewsDialog(activity, true);
    }
}
