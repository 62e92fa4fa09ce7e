/*
 * Checks the hourly and daily lists that larger widgets fill through RemoteViewsService factories.
 * Rows must show the hours, days and temperatures of the widget's place in that place's time zone,
 * a row tap turns to the next page of five and the last page wraps to the first, and the lists are
 * empty without a place or its weather. The list helper builds the service and calls the factory
 * in the order a host does, and row inflates one row into a throwaway parent to read its text.
 */
package com.peldario.app.ui.widgets.items;

import static com.peldario.app.ui.widgets.Widgets.place;
import static com.peldario.app.ui.widgets.Widgets.tap;
import static com.peldario.app.ui.widgets.Widgets.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.peldario.app.TestSupport;
import com.peldario.app.ui.widgets.WidgetProvider_5x4;
import com.peldario.app.ui.widgets.transparent.WidgetTransparentProvider_4x3;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.DataDay;
import com.peldario.weathersdk.models.weather.DataHour;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.GeoAddressManager;
import unnamed.WeatherFormatter;

@RunWith(RobolectricTestRunner.class)
public class WidgetListsTest {

    /** The list factory the launcher binds for this widget's list, with its data loaded. */
    private static RemoteViewsService.RemoteViewsFactory list(Class<? extends RemoteViewsService> service, int widgetId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), service)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Intent equality ignores extras. Setting the intent's own URI form, which carries the
        // widget id, as its data makes each widget's intent distinct.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        // onCreate and then onDataSetChanged must run before getCount or getViewAt return loaded
        // rows.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(service, intent).create().get()
                .onGetViewFactory(intent);
        factory.onCreate();
        factory.onDataSetChanged();
        return factory;
    }

    private static String row(RemoteViewsService.RemoteViewsFactory list, int position, int viewId) {
        Application app = RuntimeEnvironment.getApplication();
        // apply inflates the row's RemoteViews into a new FrameLayout so findViewById can reach
        // its TextViews.
        return ((TextView) list.getViewAt(position).apply(app, new FrameLayout(app)).findViewById(viewId)).getText().toString();
    }

    /**
     * Converts seconds to milliseconds and formats in the place's zone, not the device's. For
     * example, 0 in "UTC" with "HH:mm" gives "00:00".
     */
    private static String format(long seconds, String zone, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone(zone));
        return format.format(new Date(seconds * 1000L));
    }

    /**
     * Unlike Widgets.celsius, this does not round before converting, and it appends the unit
     * string. 50°F gives (50 - 32) * 5 / 9 = 10 and then the unit.
     */
    private static String degrees(double fahrenheit) {
        return Math.round((fahrenheit - 32) * 5 / 9) + RuntimeEnvironment.getApplication().getString(R.string.unit_temperature);
    }

    @Test
    public void largeWidgetListsShowTheHoursAndDaysOfItsPlace() throws Exception {
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        Address lima = TestSupport.savePlaceWithWeather("Lima", -12.05, -77.04);
        int id = place(WidgetProvider_5x4.class);
        // Oslo is saved first, so this tap moves the widget on to Lima, and both lists must then
        // follow Lima.
        tap(id, R.id.iv_next_widget);
        String zone = lima.getWeatherEntity().getTimezone();

        RemoteViewsService.RemoteViewsFactory hourly = list(WidgetHourlyService.class, id);
        DataHour hour = lima.getWeatherEntity().getHourly().getData().get(0);
        assertEquals(5, hourly.getCount());
        assertEquals(format(hour.getTime(), zone, "HH:mm"), row(hourly, 0, R.id.tv_widget_hourly_time));
        assertEquals(degrees(hour.getTemperature()), row(hourly, 0, R.id.tv_widget_hourly_temp));

        RemoteViewsService.RemoteViewsFactory daily = list(WidgetDailyService.class, id);
        // Row 1 of the daily list is checked against entry 1 of the daily data.
        DataDay day = lima.getWeatherEntity().getDaily().getData().get(1);
        assertEquals(5, daily.getCount());
        assertEquals(format(day.getTime(), zone, "EEE"), row(daily, 1, R.id.tv_widget_daily_day));
        assertEquals(degrees(day.getTemperatureMax()) + " " + degrees(day.getTemperatureMin()),
                row(daily, 1, R.id.tv_widget_daily_max) + " " + row(daily, 1, R.id.tv_widget_daily_min));
    }

    @Test
    public void tappingARowTurnsThePageAndTheLastPageWrapsToTheFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Address oslo = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        String zone = oslo.getWeatherEntity().getTimezone();
        int id = place(WidgetTransparentProvider_4x3.class);
        String[] actions = {"WIDGET_HOURLY_NEXT", "WIDGET_DAILY_NEXT"};
        for (int l = 0; l < 2; l++) {
            RemoteViewsService.RemoteViewsFactory list = list(l == 0 ? WidgetHourlyService.class : WidgetDailyService.class, id);
            int timeView = l == 0 ? R.id.tv_widget_hourly_time : R.id.tv_widget_daily_day;
            String pattern = l == 0 ? "HH:mm" : "EEE";
            List<?> data = l == 0 ? oslo.getWeatherEntity().getHourly().getData() : oslo.getWeatherEntity().getDaily().getData();
            // Rounds up to whole pages of five. For example, 48 entries give (48 + 4) / 5 = 10
            // pages.
            int pages = (data.size() + 4) / 5;
            for (int page = 1; page <= pages; page++) {
                // a row tap: the list's template intent with the row's empty fill-in
                app.sendBroadcast(new Intent(app, WidgetTransparentProvider_4x3.class).setAction(actions[l] + id)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                        .putExtra("com.peldario.weatherWIDGET_ACTION", actions[l]));
                shadowOf(Looper.getMainLooper()).idle();
                // Reloads the list after the page-turn broadcast, as a host does when told the
                // data changed.
                list.onDataSetChanged();
                // After tap p, the list starts at entry p * 5. On the last tap, page % pages is 0,
                // so the list wraps to entry 0. With 48 entries, page 9 starts at 45 and holds
                // min(5, 3) = 3 rows.
                int first = page % pages * 5;
                assertEquals(actions[l] + " page " + page, Math.min(5, data.size() - first), list.getCount());
                long time = l == 0 ? ((DataHour) data.get(first)).getTime() : ((DataDay) data.get(first)).getTime();
                assertEquals(actions[l] + " page " + page, format(time, zone, pattern), row(list, 0, timeView));
            }
        }
    }

    @Test
    public void withoutAPlaceOrItsWeatherTheListsAreEmpty() throws Exception {
        int id = place(WidgetProvider_5x4.class);
        assertEquals(0, list(WidgetHourlyService.class, id).getCount());
        // With the server down, the place is saved without weather. The widget still shows its
        // name, but the daily list stays empty.
        TestSupport.serverDown();
        GeoAddressManager.getInstance().getDataHelper().saveAddress("Oslo", "Oslo", "", 59.91, 10.75, false);
        WeatherFormatter.updateWidgets(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Oslo", text(id, R.id.tv_widget_address_name));
        assertEquals(0, list(WidgetDailyService.class, id).getCount());
    }
}
