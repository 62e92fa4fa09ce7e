/*
 * Gives WidgetListFactory what is specific to the hourly widget: the shared pages map, the hourly
 * widget ids, the hourly data of a WeatherEntity and one RemoteViews row per hour. Each row shows
 * the time in the widget's timezone, an icon and the temperature, and carries an empty fill-in
 * intent for the list's click template.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.peldario.weather.R;
import com.peldario.weathersdk.models.weather.DataHour;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of a widget's hourly list (WIDGET_HOURLY_NEXT turns the page).
 */
public class HourlyRemoteViewsFactory extends WidgetListFactory<DataHour> {

    /**
     * Static, so every instance of this factory passes the same map to the superclass for as long
     * as the process lives.
     */
    private static final Map<Integer, Integer> pages = new HashMap<>();

    public HourlyRemoteViewsFactory(Context context, Intent intent) {
        super(context, intent, pages, WidgetAddressUtils.hourlyWidgetIds);
    }

    @Override
    protected List<DataHour> dataOf(WeatherEntity weather) {
        // Returns null when the weather has no hourly block; the superclass receives that null as
        // is.
        return weather.getHourly() == null ? null : weather.getHourly().getData();
    }

    @Override
    protected RemoteViews row(DataHour hour) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.item_widget_hourly);
        String pattern = PreferencesManager.getInstance().isFormatTime12h() ? "h a" : "HH:mm";
        // Times are epoch seconds, so they are scaled to milliseconds. The 12-hour pattern gives
        // text like 3 PM, and the 24-hour one gives 15:00.
        rv.setTextViewText(R.id.tv_widget_hourly_time, WeatherFormatter.formatDate(hour.getTime() * 1000L, timezone, pattern));
        rv.setImageViewResource(R.id.iv_widget_hourly_icon, WeatherFormatter.getWeatherIconRes(hour.getIcon(), hour.getSummary()));
        rv.setTextViewText(R.id.tv_widget_hourly_temp, WeatherFormatter.formatTemperature(hour.getTemperature()) + context.getString(R.string.unit_temperature));
        // Merged into the list's WIDGET_HOURLY_NEXT template.
        rv.setOnClickFillInIntent(R.id.ll_widget_hourly_item, new Intent());
        return rv;
    }
}
