/*
 * Dispatches named events by reflection: post moves delivery onto the main thread, deliver walks
 * every registered subscriber and its public methods, and invoke calls each method that is either
 * the catch-all onMessageEvent or one of the handler names listed for the event in HANDLERS.
 * SUBSCRIBERS and HANDLERS are static, so all callers share one registry. HANDLERS is filled once
 * in the static block and only read after that. A subscriber stays in the list, and keeps
 * receiving events, until it calls unregister.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.utils.bus.MessageEvent;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The in-app event bus. Registered objects receive a posted event through their public handler
 * methods mapped to the event name below (no parameter, or one MessageEvent), and through
 * onMessageEvent(MessageEvent), which gets every event. Delivery is on the main thread.
 */
public class AnalyticsTracker {
    /**
     * Copy-on-write, so a handler may register or unregister during delivery; the running loop
     * keeps seeing the list as it was when the loop began.
     */
    private static final List<Object> SUBSCRIBERS = new CopyOnWriteArrayList<>();
    /**
     * Event name to the method names called for it. Six unit and format events also list
     * onMessageEventSettings, so a subscriber with only that method reacts to any of them.
     */
    private static final Map<String, List<String>> HANDLERS = new HashMap<>();

    static {
        map("SDK_HOME_SCREEN_READY", "onMessageEventHomeReady");
        map("SDK_OPEN_NAV_MENU", "onMessageEventOpenNav");
        map("SDK_FINISH_APP", "onMessageEventFinishApp");
        map("SDK_RECREATE_APP", "onMessageEventRecreateApp");
        map("SDK_DARK_BACKGROUND_ENABLE", "onMessageEventEnableDark");
        map("DAILY_WEATHER_NEWS_ENABLE", "onMessageEventEnableNews");
        map("LOCK_SCREEN_ENABLE", "onMessageEventLockScreenEnable");
        map("SCROLL_TAB_NOW_TO_TOP", "onMessageEventScrollToTop");
        map("SDK_CHECK_AUTO_START_MANAGER", "onMessageEventCheckAutoStartManager");
        map("SDK_SHOW_ICON_WARNING", "onMessageEventShowIconWarning");
        map("SDK_HIDE_ICON_WARNING", "onMessageEventHideIconWarning");
        map("SDK_HIDE_RATE", "onMessageEventHideRate");
        // Both spellings are listed, so a subscriber declaring either name gets this event, and
        // one declaring both gets it twice.
        map("SDK_CURRENT_LOCATION_DATA_CHANGED", "onMessageEventCurrentLocDataChanged", "onMessageEventCurrentLocationDataChanged");
        map("SDK_WEATHER_DATA_CHANGED", "onMessageEventWeatherDataChanged", "onMessageEventWeatherDatachanged");
        map("SDK_DATA_CHANGED", "onMessageEventDataChanged");
        map("SDK_DELETE_ADDRESS", "onMessageEventDeleteAdd");
        map("SDK_ACTIVE_CURRENT_LOCATION", "onMessageEventActiveCurrentLocation");
        map("SDK_DISABLE_CURRENT_LOCATION", "onMessageEventDisableCurrentLocation");
        map("SDK_ADDRESS_LIST_CHANGED", "onMessageEventAddListChanged");
        map("SDK_TEMPERATURE_UNIT_CHANGED", "onMessageEventTemUnitChanged", "onMessageEventSettings");
        map("SDK_TIME_FORMAT_CHANGED", "onMessageEventTimeFormatChanged", "onMessageEventSettings");
        map("SDK_DATE_FORMAT_CHANGED", "onMessageEventDateFormatChanged", "onMessageEventSettings");
        map("SDK_PRECIP_FORMAT_CHANGED", "onMessageEventPrecipFormatChanged", "onMessageEventSettings");
        map("SDK_PRESSURE_FORMAT_CHANGED", "onMessageEventPressFormatChanged", "onMessageEventSettings");
        map("SDK_SPEED_UNIT_CHANGED", "onMessageEventSpeedUnitChanged", "onMessageEventSettings");
    }

    /**
     * put replaces any earlier list for the same name, so the last map call for a name wins.
     */
    private static void map(String name, String... handlers) {
        HANDLERS.put(name, Arrays.asList(handlers));
    }

    /**
     * The contains check, which uses the subscriber's equals, keeps a subscriber from being listed
     * twice and so from receiving each event twice.
     */
    public static void register(Object subscriber) {
        if (!SUBSCRIBERS.contains(subscriber))
            SUBSCRIBERS.add(subscriber);
    }

    public static void unregister(Object subscriber) {
        SUBSCRIBERS.remove(subscriber);
    }

    public static void post(String name) {
        post(name, new MessageEvent());
    }

    /**
     * On the main thread delivery runs before post returns. From any other thread it is queued on
     * the main looper and runs later. For example, post("SDK_SPEED_UNIT_CHANGED") from a worker
     * queues a task that calls onMessageEventSpeedUnitChanged and onMessageEventSettings on each
     * subscriber that declares them.
     */
    public static void post(final String name, final MessageEvent event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(name, event);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> deliver(name, event));
        }
    }

    private static void deliver(String name, MessageEvent event) {
        // Null for a name with no mapping; such events still reach onMessageEvent methods.
        List<String> handlers = HANDLERS.get(name);
        for (Object subscriber : SUBSCRIBERS) {
            // getMethods returns only public methods, inherited ones included, so a handler must
            // be public to be found. Each overload with a matching name is tried.
            for (Method method : subscriber.getClass().getMethods()) {
                if (method.getName().equals("onMessageEvent")
                        || (handlers != null && handlers.contains(method.getName()))) {
                    invoke(subscriber, method, event);
                }
            }
        }
    }

    /**
     * A method with any other parameter list is skipped without notice. An exception from the call
     * is logged, and delivery goes on with the next method.
     */
    private static void invoke(Object subscriber, Method method, MessageEvent event) {
        Class<?>[] parameters = method.getParameterTypes();
        try {
            if (parameters.length == 0) {
                method.invoke(subscriber);
            } else if (parameters.length == 1 && parameters[0] == MessageEvent.class) {
                method.invoke(subscriber, event);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
