/*
 * Four-row provider on BaseWidget5xN_ex that, after the parent update, binds list adapters to
 * views, signals a list change and pushes the views a third time.
 */
package com.peldario.app.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.peldario.weather.R;

import unnamed.WeatherFormatter;

public class WidgetProvider_5x4 extends BaseWidget5xN_ex {

    @Override
    public Class getWidgetClass() {
        return WidgetProvider_5x4.class;
    }

    @Override
    public int getRowCount() {
        return 4;
    }

    @Override
    public int getLayoutId(Context context) {
        // The checks run in order and the first match wins; if none match, the default layout is
        // used.
        if (isExpandedLayout(context)) {
            return R.layout.view_widget_5x4_note8;
        } else if (isStandardLayout(context)) {
            return R.layout.view_widget_5x4_s8;
        } else if (isCompactLayout(context)) {
            return R.layout.view_widget_5x4_hl;
        }
        return R.layout.view_widget_5x4;
    }

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        super.updateWidget(context, appWidgetManager, appWidgetId);
        // views is left set by the BaseWidget5xN update, so this only skips the binding if the
        // empty-layout path produced none.
        if (views != null) {
            bindListAdapters(context, views, appWidgetId);
            // Adapters are bound before the list change is signalled, and the views are then
            // pushed again so the host receives them.
            WeatherFormatter.notifyWidgetListChanged(context, appWidgetId);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
