package com.peldario.app.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test shadow of the AppWidgetManager: Robolectric's drops partial updates, this one merges them into
 * the widget's stored views and applies those, as the system does (a widget that has had no full
 * update yet ignores them). Use with @Config(shadows = ShadowPartialWidgetUpdate.class).
 */
@Implements(AppWidgetManager.class)
public class ShadowPartialWidgetUpdate extends ShadowAppWidgetManager {

    @Implementation
    protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
        Map<Integer, ?> widgets = ReflectionHelpers.getField(this, "widgetInfos");
        RemoteViews stored = ReflectionHelpers.getField(widgets.get(appWidgetId), "lastRemoteViews");
        if (stored != null) {
            RemoteViews merged = new RemoteViews(stored);
            merged.mergeRemoteViews(views);
            updateAppWidget(appWidgetId, merged);
        }
    }
}
