package com.peldario.app.ui.widgets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.peldario.weather.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;

/**
 * The home screen for the widget tests: places widgets as a launcher does, reads and taps their views.
 */
public final class Widgets {

    private Widgets() {
    }

    public static ShadowAppWidgetManager manager() {
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    /**
     * Places a widget of this provider. Robolectric hands an explicit broadcast to every receiver whose
     * filter takes its action, while a device hands it to the named one only; so the other providers are
     * unregistered first, and the app's own update broadcasts reach this provider alone.
     */
    public static int place(Class<? extends AppWidgetProvider> provider) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean registered = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver().getClass() == provider) {
                registered = true;
            } else if (w.getBroadcastReceiver() instanceof AppWidgetProvider) {
                app.unregisterReceiver(w.getBroadcastReceiver());
            }
        }
        if (!registered) {
            app.registerReceiver(provider.newInstance(), new IntentFilter(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        }
        return manager().createWidget(provider, R.layout.view_widget_empty);
    }

    public static View view(int widgetId, int viewId) {
        return manager().getViewFor(widgetId).findViewById(viewId);
    }

    public static String text(int widgetId, int viewId) {
        return ((TextView) view(widgetId, viewId)).getText().toString();
    }

    public static boolean shown(int widgetId, int viewId) {
        return view(widgetId, viewId).getVisibility() == View.VISIBLE;
    }

    /** A tap on the view, and the broadcasts it leads to handled. */
    public static void tap(int widgetId, int viewId) {
        view(widgetId, viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The temperature the widgets show for a forecast value in °F, under the °C setting. */
    public static String celsius(double fahrenheit) {
        return String.valueOf(Math.round((Math.round(fahrenheit) - 32) * 5 / 9.0));
    }
}
