package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.peldario.app.service.jobs.WeatherJob;
import com.peldario.app.service.receivers.ClockReceiver;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The place each widget shows (kept in preferences) and the refresh bookkeeping shared by the
 * widget providers, their list factories and WidgetService (kept in memory).
 */
public class WidgetAddressUtils {

    /**
     * Ids of the widgets whose hourly or daily list was tapped; the list factory turns the page and
     * removes the id.
     */
    public static final Set<String> hourlyWidgetIds = Collections.synchronizedSet(new HashSet<String>());
    public static final Set<String> dailyWidgetIds = Collections.synchronizedSet(new HashSet<String>());

    /** Addresses fetched (or tried) since the last periodic refresh; they are not fetched again on their own. */
    private static final Set<String> loadedAddressIds = new HashSet<>();
    private static final Set<Long> refreshingAddressIds = new HashSet<>();
    /** Widget id to the id of the address it waits for; its spinner shows while it is here. */
    private static final Map<Integer, String> refreshingWidgets = new HashMap<>();

    private static ClockReceiver clockReceiver;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("widget_addresses", Context.MODE_PRIVATE);
    }

    /**
     * The id of the address shown on this widget, or 0 when none was chosen yet.
     */
    public static int getAddressId(Context context, int appWidgetId) {
        return (int) prefs(context).getLong("ADDRESS_ID_" + appWidgetId, 0);
    }

    public static void setAddressId(Context context, int appWidgetId, long addressId) {
        prefs(context).edit().putLong("ADDRESS_ID_" + appWidgetId, addressId).apply();
    }

    public static void setTallLayout(Context context, boolean tallLayout) {
        prefs(context).edit().putBoolean("TALL_LAYOUT", tallLayout).apply();
    }

    /**
     * True while the address may be fetched without a tap: not refreshing and not fetched since
     * the last periodic refresh.
     */
    public static synchronized boolean shouldLoadWeather(Long addressId) {
        return addressId != null && !refreshingAddressIds.contains(addressId)
                && !loadedAddressIds.contains(String.valueOf(addressId));
    }

    public static synchronized boolean isRefreshing(int appWidgetId) {
        return refreshingWidgets.containsKey(appWidgetId);
    }

    public static synchronized void markAddressRefreshing(long addressId) {
        refreshingAddressIds.add(addressId);
    }

    public static synchronized void markWidgetRefreshing(int appWidgetId, String addressId) {
        refreshingWidgets.put(appWidgetId, addressId);
    }

    /**
     * The refresh of this address has ended: its widgets stop their spinner.
     */
    public static synchronized void saveAddressId(String addressId) {
        loadedAddressIds.add(addressId);
        refreshingWidgets.values().removeAll(Collections.singleton(addressId));
        refreshingAddressIds.remove(Long.valueOf(addressId));
    }

    public static synchronized void markUpdated(long addressId) {
        loadedAddressIds.add(String.valueOf(addressId));
        refreshingAddressIds.remove(addressId);
    }

    /**
     * The fetch of this address failed: it is no longer refreshing or counted as loaded.
     */
    public static synchronized void removeAddressId(long addressId) {
        loadedAddressIds.remove(String.valueOf(addressId));
        refreshingAddressIds.remove(addressId);
        refreshingWidgets.values().removeAll(Collections.singleton(String.valueOf(addressId)));
    }

    /**
     * Periodic refresh: every address may be fetched again by the next widget update.
     */
    public static synchronized void refreshAddress(Context context) {
        loadedAddressIds.clear();
    }

    /**
     * The clock tick (TIME_TICK can only be registered at run time) redraws the widgets' time.
     */
    public static synchronized void startWidgetUpdates(Context context) {
        if (clockReceiver == null) {
            clockReceiver = new ClockReceiver();
            context.getApplicationContext().registerReceiver(clockReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }
    }

    /**
     * The periodic job that refreshes the widgets' weather.
     */
    public static void scheduleWidgetUpdates(Context context) {
        WeatherJob.scheduleWork(WeatherJob.JOB_FREQUENCY_UPDATE_TAG);
    }
}
