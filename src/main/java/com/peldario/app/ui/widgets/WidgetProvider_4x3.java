/*
 * Three-row provider on BaseWidget4xN_ex that, after the parent update, binds list adapters to the
 * inherited widgetViews, signals a list change and pushes the views again.
 */
package com.peldario.app.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.peldario.weather.R;

import unnamed.WeatherFormatter;

public class WidgetProvider_4x3 extends BaseWidget4xN_ex {

    @Override
    public Class getWidgetClass() {
        return WidgetProvider_4x3.class;
    }

    @Override
    public int getRowCount() {
        return 3;
    }

    @Override
    public int getLayoutId(Context context) {
        // The checks run in order and the first match wins; if none match, the default layout is
        // used.
        if (isExpandedLayout(context)) {
            return R.layout.view_widget_4x3_note8;
        } else if (isStandardLayout(context)) {
            return R.layout.view_widget_4x3_s8;
        } else if (isCompactLayout(context)) {
            return R.layout.view_widget_4x3_hl;
        }
        return R.layout.view_widget_4x3;
    }

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        super.updateWidget(context, appWidgetManager, appWidgetId);
        // widgetViews is inherited, so the list binding is skipped when the parent update left no
        // views.
        if (widgetViews != null) {
            bindListAdapters(context, widgetViews, appWidgetId);
            // Adapters are bound before the list change is signalled, and the views are then
            // pushed again so the host receives them.
            WeatherFormatter.notifyWidgetListChanged(context, appWidgetId);
            appWidgetManager.updateAppWidget(appWidgetId, widgetViews);
        }
    }
}
