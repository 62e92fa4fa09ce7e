package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Rows of a widget's list: a page of the items of the widget's place. A tap on a row puts the
 * widget id in the list's id set (WidgetAddressUtils.hourlyWidgetIds / dailyWidgetIds), and the
 * next reload shows the next page, then the first again.
 */
public abstract class WidgetListFactory<T> implements RemoteViewsService.RemoteViewsFactory {

    public static final int PAGE_SIZE = 5;

    protected final Context context;
    private final int appWidgetId;
    /** The page each widget shows; static in the subclass because the service builds a new factory per binding. */
    private final Map<Integer, Integer> pages;
    private final Collection<String> pagedWidgetIds;
    private final List<T> items = new ArrayList<>();
    protected String timezone;

    protected WidgetListFactory(Context context, Intent intent, Map<Integer, Integer> pages, Collection<String> pagedWidgetIds) {
        this.context = context;
        this.pages = pages;
        this.pagedWidgetIds = pagedWidgetIds;
        this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        items.clear();
        Address address = GeoAddressManager.getInstance().getDataHelper()
                .getAddressById(WidgetAddressUtils.getAddressId(context, appWidgetId));
        WeatherEntity weather = address == null ? null : address.getWeatherEntity();
        List<T> data = weather == null ? null : dataOf(weather);
        if (WeatherFormatter.isEmpty(data)) {
            return;
        }
        timezone = weather.getTimezone();
        int page = pages.containsKey(appWidgetId) ? pages.get(appWidgetId) : 0;
        if (pagedWidgetIds.remove(String.valueOf(appWidgetId))) {
            page++;
        }
        if (page * PAGE_SIZE >= data.size()) {
            page = 0;
        }
        pages.put(appWidgetId, page);
        items.addAll(data.subList(page * PAGE_SIZE, Math.min(data.size(), (page + 1) * PAGE_SIZE)));
    }

    @Override
    public void onDestroy() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /** The list's items in the place's weather, or null. */
    protected abstract List<T> dataOf(WeatherEntity weather);

    protected abstract RemoteViews row(T item);

    @Override
    public RemoteViews getViewAt(int position) {
        return row(items.get(position));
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
