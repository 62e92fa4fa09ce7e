/*
 * Builds and pushes the RemoteViews for one widget of the five-column family. It loads the address
 * bound to the widget id, then fills in the clock, date, location name, current conditions,
 * today's high and low, navigation arrows, refresh state and click handlers, and sends the views
 * to AppWidgetManager. When no address is found, it pushes the views from buildEmptyViews instead.
 * When the address has no weather yet, it shows placeholders and may start a background load. The
 * public fields weather, address, views and timeOffset are rewritten on each call and read by
 * subclasses after super returns, so the call order matters.
 */
package com.peldario.app.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.peldario.app.ui.widgets.base.BaseAppWidget;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.blankj.utilcode.util.NetworkUtils;

import unnamed.AddressLoader;
import unnamed.DateFormatter;
import unnamed.LocationPermissionUtils;
import unnamed.TimeFormatter;
import unnamed.WeatherFormatter;
import unnamed.WidgetAddressUtils;

/**
 * Shared update for every 5-column widget. It leaves weather, address, views and timeOffset set so
 * subclasses can add more fields after calling super.
 */
public abstract class BaseWidget5xN extends BaseAppWidget {

    /**
     * Null after an update that found no address, or whose address had no weather entity.
     */
    public WeatherEntity weather;
    public Address address;
    public RemoteViews views;
    /**
     * Only reassigned when weather is present; otherwise it keeps the value from the previous
     * update of this instance.
     */
    public int timeOffset;

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // The loader is created lazily on the first update and then reused by later updates of the
        // same instance.
        if (addressLoader == null) {
            addressLoader = new AddressLoader(geoAddressManager.getDataHelper());
        }
        // The address is looked up by the id stored for this widget; a null result selects the
        // empty layout below.
        address = addressLoader.loadAddress(context, WidgetAddressUtils.getAddressId(context, appWidgetId), appWidgetId);

        // Inflated from the layout chosen by the subclass's getLayoutId, which may depend on the
        // device layout checks.
        views = new RemoteViews(context.getPackageName(), getLayoutId(context));
        if (address == null) {
            // The freshly created views are discarded here, so in this branch only what
            // buildEmptyViews returns reaches the widget.
            views = buildEmptyViews(context, appWidgetId);
            weather = null;
        } else {
            weather = address.getWeatherEntity();

            // The device-time clock is written first as a fallback and is overwritten with the
            // location's time via timeOffset when weather is present; the 24-hour form clears the
            // separate hour-type view.
            views.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "HH:mm"));
            views.setTextViewText(R.id.tv_widget_hour_type, "");
            // In 12-hour mode the hour view gets the "hh:mm" form and the marker pattern "a" goes
            // into its own view.
            if (timeFormat.equals("12h")) {
                views.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "hh:mm"));
                views.setTextViewText(R.id.tv_widget_hour_type, DateFormatter.format(System.currentTimeMillis(), "a"));
            }
            // This date has no timezone or current data; it is replaced below once weather exists.
            views.setTextViewText(R.id.tv_widget_date, formatDate(context, null, null));
            views.setImageViewResource(R.id.iv_default_background_widget, getBackgroundResource(context, ""));
            // For the current-location entry without location permission, the generic label is
            // shown instead of the stored name.
            if (address.getIsCurrentAddress() && !LocationPermissionUtils.hasLocationPermission(context)) {
                views.setTextViewText(R.id.tv_widget_address_name, context.getString(R.string.txt_current_location));
            } else {
                views.setTextViewText(R.id.tv_widget_address_name, address.getAddressName());
            }
            boolean isLoadingWeather = false;
            if (weather != null) {
                // timeOffset drives the clock here and the sunrise and sunset times in subclasses.
                timeOffset = getTimeOffset(address, weather);
                views.setTextViewText(R.id.tv_widget_date, formatDate(context, weather.getTimezone(), weather.getCurrently()));
                views.setTextViewText(R.id.tv_widget_hour, TimeFormatter.formatCurrentTime(timeOffset, "HH:mm"));
                views.setTextViewText(R.id.tv_widget_hour_type, "");
                if (timeFormat.equals("12h")) {
                    views.setTextViewText(R.id.tv_widget_hour, TimeFormatter.formatCurrentTime(timeOffset, "hh:mm"));
                    views.setTextViewText(R.id.tv_widget_hour_type, TimeFormatter.formatCurrentTime(timeOffset, "a"));
                }
                views.setTextViewText(R.id.tv_widget_summary, WeatherFormatter.translateSummary(weather.getCurrently().getSummary(), context));
                views.setImageViewResource(R.id.iv_widget_summary, getWeatherIcon(weather.getCurrently().getSummary(), weather.getCurrently().getIcon()));
                views.setImageViewResource(R.id.iv_default_background_widget, getBackgroundResource(context, weather.getCurrently().getIcon()));
                // In the other branch raw temperatures are shown as they are under the "F" label,
                // so they are treated as Fahrenheit. This path rounds first, converts with
                // toCelsius, then rounds again. For the Fahrenheit path, 71.6 becomes 72.
                if (temperatureUnit.equals("C")) {
                    views.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(WeatherFormatter.toCelsius(Math.round(weather.getCurrently().getTemperature())))));
                    views.setTextViewText(R.id.tv_widget_temp_unit, "C");
                    // Today's high and low come from the first daily entry, so weather with an
                    // empty daily list would throw here.
                    views.setTextViewText(R.id.tv_temp_max, String.valueOf(Math.round(WeatherFormatter.toCelsius(Math.round(weather.getDaily().getData().get(0).getTemperatureMax())))));
                    views.setTextViewText(R.id.tv_temp_min, String.valueOf(Math.round(WeatherFormatter.toCelsius(Math.round(weather.getDaily().getData().get(0).getTemperatureMin())))));
                } else {
                    views.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(weather.getCurrently().getTemperature())));
                    views.setTextViewText(R.id.tv_widget_temp_unit, "F");
                    views.setTextViewText(R.id.tv_temp_max, String.valueOf(Math.round(Math.round(weather.getDaily().getData().get(0).getTemperatureMax()))));
                    views.setTextViewText(R.id.tv_temp_min, String.valueOf(Math.round(Math.round(weather.getDaily().getData().get(0).getTemperatureMin()))));
                }
                views.setImageViewBitmap(R.id.iv_background_widget, null);
                refreshIfStale(context, address, weather);
            } else {
                // A load starts only when the address id is due for loading and the network is
                // connected; the flag then swaps the refresh icon for its animation further down.
                if (WidgetAddressUtils.shouldLoadWeather(address.getId()) && NetworkUtils.isConnected()) {
                    isLoadingWeather = true;
                    // start load service
                    startWidgetService(context, address);
                }
                views.setTextViewText(R.id.tv_widget_summary, "--");
                views.setTextViewText(R.id.tv_temp_max, "--");
                views.setTextViewText(R.id.tv_temp_min, "--");
                views.setImageViewResource(R.id.iv_widget_summary, WeatherFormatter.getWeatherIconRes("", ""));
                views.setImageViewResource(R.id.iv_default_background_widget, getBackgroundResource(context, ""));
                views.setTextViewText(R.id.tv_widget_temperature, "--");
                views.setTextViewText(R.id.tv_widget_temp_unit, "");
            }
            // With zero or one address there is nothing to switch to, so both arrows are hidden.
            if (addressCount <= 1) {
                views.setViewVisibility(R.id.iv_next_widget, View.GONE);
                views.setViewVisibility(R.id.iv_previous_widget, View.GONE);
            } else {
                views.setViewVisibility(R.id.iv_next_widget, View.VISIBLE);
                views.setViewVisibility(R.id.iv_previous_widget, View.VISIBLE);
            }

            // The loading override comes after this call, so when this update started a load, its
            // visibilities are the last ones written to views.
            updateRefreshState(context, appWidgetId);
            if (isLoadingWeather) {
                views.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                views.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
            }
            // Click handlers receive the same views and the loaded address.
            bindClickHandlers(context, views, appWidgetId, address);
        }
        // This runs for both branches; subclasses that add fields after super push the views
        // again.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
