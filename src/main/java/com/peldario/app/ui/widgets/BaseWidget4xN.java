/*
 * Builds and pushes the RemoteViews for a 4-wide widget from the address assigned to a widget id.
 * It loads the address, fills in the clock, date, background and address name, and then shows
 * either the current weather and temperature or placeholders. When there is no cached weather and
 * it is allowed, it also starts a background sync. The resulting address, views and weather are
 * left in fields so that subclasses can add more content after calling this method.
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

import java.util.TimeZone;

import unnamed.AddressLoader;
import unnamed.DateFormatter;
import unnamed.LocationPermissionUtils;
import unnamed.TimeFormatter;
import unnamed.WeatherFormatter;
import unnamed.WidgetAddressUtils;

public abstract class BaseWidget4xN extends BaseAppWidget {
  /**
   * Overwritten on every `updateWidget` call and read by subclasses right after
   * `super.updateWidget` returns.
   */
  public Address currentAddress;
  public RemoteViews widgetViews;
  public WeatherEntity weatherEntity;

  @Override
  public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
    // The loader is created lazily on first use and reused on later updates.
    if (addressLoader == null) {
      addressLoader = new AddressLoader(geoAddressManager.getDataHelper());
    }
    currentAddress = addressLoader.loadAddress(context, WidgetAddressUtils.getAddressId(context, appWidgetId), appWidgetId);
    // A new RemoteViews is built on every call, so nothing set during a previous update carries
    // over.
    widgetViews = new RemoteViews(context.getPackageName(), getLayoutId(context));
    if (currentAddress == null) {
      // With no address, the views from `buildEmptyViews` replace the fresh ones, and the block
      // below is skipped entirely.
      widgetViews = buildEmptyViews(context, appWidgetId);
      weatherEntity = null;
    } else {
      weatherEntity = currentAddress.getWeatherEntity();
      // The device time zone is used until weather data, if present, supplies the location's own
      // time zone further down.
      TimeZone tz = TimeZone.getDefault();

      /**
       * Initialize initial UI data (date ,hour, background)
       */
      widgetViews.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "HH:mm"));
      // The 24-hour form has no AM/PM suffix; in 12-hour mode both the hour and the suffix are
      // overwritten just below.
      widgetViews.setTextViewText(R.id.tv_widget_hour_type, "");
      if (timeFormat.equals("12h")) {
        widgetViews.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "hh:mm"));
        widgetViews.setTextViewText(R.id.tv_widget_hour_type, DateFormatter.format(System.currentTimeMillis(), "a"));
      }
      widgetViews.setTextViewText(R.id.tv_widget_date, formatDate(context, tz.getID(), null));
      widgetViews.setImageViewResource(R.id.iv_default_background_widget, getBackgroundResource(context, ""));
    }

    if (currentAddress != null) {

      // A current-location address is shown only as a generic label while location permission is
      // missing.
      if (currentAddress.getIsCurrentAddress()
          && !LocationPermissionUtils.hasLocationPermission(context)) {
        widgetViews.setTextViewText(R.id.tv_widget_address_name, context.getString(R.string.txt_current_location));
      } else {
        widgetViews.setTextViewText(R.id.tv_widget_address_name, currentAddress.getAddressName());
      }

      boolean needSyncing = false;
      if (weatherEntity != null) {
        int timeOffset = getTimeOffset(currentAddress, weatherEntity);

        /**
         * Update date ,hour, summary and background of the widget following the selected location
         */
        widgetViews.setTextViewText(R.id.tv_widget_date, formatDate(context, weatherEntity.getTimezone(), weatherEntity.getCurrently()));

        // The clock is redrawn using the location's offset, replacing the device-time values set
        // earlier.
        widgetViews.setTextViewText(R.id.tv_widget_hour, TimeFormatter.formatCurrentTime(timeOffset, "HH:mm"));
        widgetViews.setTextViewText(R.id.tv_widget_hour_type, "");
        if (timeFormat.equals("12h")) {
          widgetViews.setTextViewText(R.id.tv_widget_hour, TimeFormatter.formatCurrentTime(timeOffset, "hh:mm"));
          widgetViews.setTextViewText(R.id.tv_widget_hour_type, TimeFormatter.formatCurrentTime(timeOffset, "a"));
        }

        widgetViews.setTextViewText(R.id.tv_widget_summary, WeatherFormatter.translateSummary(weatherEntity.getCurrently().getSummary(), context));
        widgetViews.setImageViewResource(R.id.iv_widget_summary, getWeatherIcon(
            weatherEntity.getCurrently().getSummary(),
            weatherEntity.getCurrently().getIcon()));
        widgetViews.setImageViewResource(R.id.iv_default_background_widget, getBackgroundResource(context, weatherEntity.getCurrently().getIcon()));
        /**
         * Update temperature
         */
        if (temperatureUnit.equals("C")) {
          // The raw value is rounded to whole degrees, converted, and then rounded again; any unit
          // other than "C" shows the raw rounded value labelled "F".
          final long temperature = Math.round(WeatherFormatter.toCelsius(
              Math.round(weatherEntity.getCurrently().getTemperature())));
          widgetViews.setTextViewText(R.id.tv_widget_temperature, String.valueOf(temperature));
          widgetViews.setTextViewText(R.id.tv_widget_temp_unit,
              "C");
        } else {
          final long temperature = Math.round(weatherEntity.getCurrently().getTemperature());
          widgetViews.setTextViewText(R.id.tv_widget_temperature, String.valueOf(temperature));
          widgetViews.setTextViewText(R.id.tv_widget_temp_unit,
              "F");
        }
        // Clears any bitmap on the overlay background so the resource image set above shows
        // through.
        widgetViews.setImageViewBitmap(R.id.iv_background_widget, null);
        refreshIfStale(context, currentAddress, weatherEntity);
      } else {
        /**
         * Sync current address
         * Update weather data
         */
        if (WidgetAddressUtils.shouldLoadWeather(currentAddress.getId()) && NetworkUtils.isConnected()) {
          startWidgetService(context, currentAddress);
          needSyncing = true;
        }

        widgetViews.setTextViewText(R.id.tv_widget_summary, "--");
        widgetViews.setImageViewResource(
            R.id.iv_widget_summary,
            WeatherFormatter.getWeatherIconRes("", "")
        );
        widgetViews.setImageViewResource(R.id.iv_default_background_widget, getBackgroundResource(context, ""));
        widgetViews.setTextViewText(R.id.tv_widget_temperature, "--");
        widgetViews.setTextViewText(R.id.tv_widget_temp_unit, "");
      }

      // The previous/next arrows are hidden when there are zero or one addresses to cycle through.
      if (addressCount <= 1) {
        widgetViews.setViewVisibility(R.id.iv_next_widget, View.GONE);
        widgetViews.setViewVisibility(R.id.iv_previous_widget, View.GONE);
      } else {
        widgetViews.setViewVisibility(R.id.iv_next_widget, View.VISIBLE);
        widgetViews.setViewVisibility(R.id.iv_previous_widget, View.VISIBLE);
      }
      updateRefreshState(context, appWidgetId);
      // This runs after `updateRefreshState` so that the syncing state overrides whatever refresh
      // icons it set.
      if (needSyncing) {
        widgetViews.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
        widgetViews.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
      }

      bindClickHandlers(context, widgetViews, appWidgetId, currentAddress);
    }

    // Also pushes the empty-address views, because this runs whether or not an address was found.
    appWidgetManager.updateAppWidget(appWidgetId, widgetViews);
  }
}
