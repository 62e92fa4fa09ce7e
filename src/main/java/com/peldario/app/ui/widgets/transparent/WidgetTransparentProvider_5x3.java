/*
 * Declares the three-row transparent widget, which adds list adapters on top of the base and
 * extra-field renders.
 */
package com.peldario.app.ui.widgets.transparent;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.peldario.weather.R;

import unnamed.WeatherFormatter;

public class WidgetTransparentProvider_5x3 extends BaseTransparentWidget5xN_ex {

    @Override
    public int getRowCount() {
        return 3;
    }

    @Override
    public Class getWidgetClass() {
        return WidgetTransparentProvider_5x3.class;
    }

    @Override
    public int getLayoutId(Context context) {
        // Expanded wins over standard, which wins over compact; the plain layout applies when all
        // three checks are false.
        if (isExpandedLayout(context)) {
            return R.layout.view_widget_transparent_5x3_note8;
        } else if (isStandardLayout(context)) {
            return R.layout.view_widget_transparent_5x3_s8;
        } else {
            return isCompactLayout(context) ? R.layout.view_widget_transparent_5x3_hl : R.layout.view_widget_transparent_5x3;
        }
    }
    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Super has to run first to fill remoteViews. List adapters are then bound for this id,
        // notifyWidgetListChanged is called, and a third push carries the bindings; nothing
        // follows if remoteViews is null.
        super.updateWidget(context, appWidgetManager, appWidgetId);
        if (remoteViews != null) {
            bindListAdapters(context, remoteViews, appWidgetId);
            WeatherFormatter.notifyWidgetListChanged(context, appWidgetId);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
