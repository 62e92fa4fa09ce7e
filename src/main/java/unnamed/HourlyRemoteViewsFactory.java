package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.DataHour;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of a widget's hourly list: a page of hours of the widget's place. A tap on a row
 * (WIDGET_HOURLY_NEXT) puts the widget id in WidgetAddressUtils.hourlyWidgetIds, and the next
 * reload shows the next page, then the first again.
 */
public class HourlyRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    public static final int PAGE_SIZE = 5;
    /** The page each widget shows; kept here because the service builds a new factory per binding. */
    private static final Map<Integer, Integer> pages = new HashMap<>();

    private final Context context;
    private final int appWidgetId;
    private final List<DataHour> hours = new ArrayList<>();
    private String timezone;

    public HourlyRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
        this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        hours.clear();
        Address address = GeoAddressManager.getInstance().getDataHelper()
                .getAddressById(WidgetAddressUtils.getAddressId(context, appWidgetId));
        WeatherEntity weather = address == null ? null : address.getWeatherEntity();
        if (weather == null || weather.getHourly() == null || WeatherFormatter.isEmpty(weather.getHourly().getData())) {
            return;
        }
        timezone = weather.getTimezone();
        List<DataHour> data = weather.getHourly().getData();
        int page = pages.containsKey(appWidgetId) ? pages.get(appWidgetId) : 0;
        if (WidgetAddressUtils.hourlyWidgetIds.remove(String.valueOf(appWidgetId))) {
            page++;
        }
        if (page * PAGE_SIZE >= data.size()) {
            page = 0;
        }
        pages.put(appWidgetId, page);
        hours.addAll(data.subList(page * PAGE_SIZE, Math.min(data.size(), (page + 1) * PAGE_SIZE)));
    }

    @Override
    public void onDestroy() {
        hours.clear();
    }

    @Override
    public int getCount() {
        return hours.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.item_widget_hourly);
        DataHour hour = hours.get(position);
        String pattern = PreferencesManager.getInstance().isFormatTime12h() ? "h a" : "HH:mm";
        rv.setTextViewText(R.id.tv_widget_hourly_time, WeatherFormatter.formatDate(hour.getTime() * 1000L, timezone, pattern));
        rv.setImageViewResource(R.id.iv_widget_hourly_icon, WeatherFormatter.getWeatherIconRes(hour.getIcon(), hour.getSummary()));
        rv.setTextViewText(R.id.tv_widget_hourly_temp, WeatherFormatter.formatTemperature(hour.getTemperature()) + context.getString(R.string.unit_temperature));
        // Merged into the list's WIDGET_HOURLY_NEXT template.
        rv.setOnClickFillInIntent(R.id.ll_widget_hourly_item, new Intent());
        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
