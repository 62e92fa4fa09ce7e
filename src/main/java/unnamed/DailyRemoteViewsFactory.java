/*
 * Widget list factory for daily forecast rows. It hands WidgetListFactory its page map and the
 * daily widget ids, chooses the daily entries of a forecast, and builds one row per day.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.peldario.weather.R;
import com.peldario.weathersdk.models.weather.DataDay;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of a widget's daily list (WIDGET_DAILY_NEXT turns the page).
 */
public class DailyRemoteViewsFactory extends WidgetListFactory<DataDay> {

    /**
     * Static, so every factory of this class shares one map, and the map outlives each factory.
     */
    private static final Map<Integer, Integer> pages = new HashMap<>();

    public DailyRemoteViewsFactory(Context context, Intent intent) {
        super(context, intent, pages, WidgetAddressUtils.dailyWidgetIds);
    }

    @Override
    protected List<DataDay> dataOf(WeatherEntity weather) {
        // Null when the forecast has no daily block.
        return weather.getDaily() == null ? null : weather.getDaily().getData();
    }

    @Override
    protected RemoteViews row(DataDay day) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.item_widget_daily);
        String degree = context.getString(R.string.unit_temperature);
        // The day's time is in seconds, so it is multiplied by 1000L to get milliseconds as a
        // long. It is shown as a short weekday in the forecast's time zone.
        rv.setTextViewText(R.id.tv_widget_daily_day, WeatherFormatter.formatDate(day.getTime() * 1000L, timezone, "EEE"));
        rv.setImageViewResource(R.id.iv_widget_daily_icon, WeatherFormatter.getWeatherIconRes(day.getIcon(), day.getSummary()));
        // WeatherFormatter formats the number, and the unit string from resources is appended.
        rv.setTextViewText(R.id.tv_widget_daily_max, WeatherFormatter.formatTemperature(day.getTemperatureMax()) + degree);
        rv.setTextViewText(R.id.tv_widget_daily_min, WeatherFormatter.formatTemperature(day.getTemperatureMin()) + degree);
        // Merged into the list's WIDGET_DAILY_NEXT template.
        rv.setOnClickFillInIntent(R.id.ll_widget_daily_item, new Intent());
        return rv;
    }
}
