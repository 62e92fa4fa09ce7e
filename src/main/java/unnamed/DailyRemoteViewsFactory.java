package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.DataDay;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of a widget's daily list: a page of days of the widget's place. A tap on a row
 * (WIDGET_DAILY_NEXT) puts the widget id in WidgetAddressUtils.dailyWidgetIds, and the next
 * reload shows the next page, then the first again.
 */
public class DailyRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    public static final int PAGE_SIZE = 5;
    /** The page each widget shows; kept here because the service builds a new factory per binding. */
    private static final Map<Integer, Integer> pages = new HashMap<>();

    private final Context context;
    private final int appWidgetId;
    private final List<DataDay> days = new ArrayList<>();
    private String timezone;

    public DailyRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
        this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        days.clear();
        Address address = GeoAddressManager.getInstance().getDataHelper()
                .getAddressById(WidgetAddressUtils.getAddressId(context, appWidgetId));
        WeatherEntity weather = address == null ? null : address.getWeatherEntity();
        if (weather == null || weather.getDaily() == null || WeatherFormatter.isEmpty(weather.getDaily().getData())) {
            return;
        }
        timezone = weather.getTimezone();
        List<DataDay> data = weather.getDaily().getData();
        int page = pages.containsKey(appWidgetId) ? pages.get(appWidgetId) : 0;
        if (WidgetAddressUtils.dailyWidgetIds.remove(String.valueOf(appWidgetId))) {
            page++;
        }
        if (page * PAGE_SIZE >= data.size()) {
            page = 0;
        }
        pages.put(appWidgetId, page);
        days.addAll(data.subList(page * PAGE_SIZE, Math.min(data.size(), (page + 1) * PAGE_SIZE)));
    }

    @Override
    public void onDestroy() {
        days.clear();
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.item_widget_daily);
        DataDay day = days.get(position);
        String degree = context.getString(R.string.unit_temperature);
        rv.setTextViewText(R.id.tv_widget_daily_day, WeatherFormatter.formatDate(day.getTime() * 1000L, timezone, "EEE"));
        rv.setImageViewResource(R.id.iv_widget_daily_icon, WeatherFormatter.getWeatherIconRes(day.getIcon(), day.getSummary()));
        rv.setTextViewText(R.id.tv_widget_daily_max, WeatherFormatter.formatTemperature(day.getTemperatureMax()) + degree);
        rv.setTextViewText(R.id.tv_widget_daily_min, WeatherFormatter.formatTemperature(day.getTemperatureMin()) + degree);
        // Merged into the list's WIDGET_DAILY_NEXT template.
        rv.setOnClickFillInIntent(R.id.ll_widget_daily_item, new Intent());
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
