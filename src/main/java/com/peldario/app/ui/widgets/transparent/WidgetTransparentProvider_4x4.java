/*
 * Declares the four-row transparent widget, which renders the base and extra fields and then hooks
 * list adapters onto the same views.
 */
package com.peldario.app.ui.widgets.transparent;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.peldario.weather.R;

import unnamed.WeatherFormatter;

public class WidgetTransparentProvider_4x4 extends BaseTransparentWidget4xN_ex {

    @Override
    public int getRowCount() {
        return 4;
    }

    @Override
    public Class getWidgetClass() {
        return WidgetTransparentProvider_4x4.class;
    }

    @Override
    public int getLayoutId(Context context) {
        // Layout checks go expanded, standard, then compact; the first true one decides, and the
        // plain layout covers the rest.
        if (isExpandedLayout(context)) {
            return R.layout.view_widget_transparent_4x4_note8;
        } else if (isStandardLayout(context)) {
            return R.layout.view_widget_transparent_4x4_s8;
        } else {
            return isCompactLayout(context) ? R.layout.view_widget_transparent_4x4_hl : R.layout.view_widget_transparent_4x4;
        }
    }

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Runs super first so remoteViews is filled. It then binds adapters for this id, calls
        // notifyWidgetListChanged and pushes a third time to deliver the bindings; this is skipped
        // when remoteViews is null.
        super.updateWidget(context, appWidgetManager, appWidgetId);
        if (remoteViews != null) {
            bindListAdapters(context, remoteViews, appWidgetId);
            WeatherFormatter.notifyWidgetListChanged(context, appWidgetId);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
