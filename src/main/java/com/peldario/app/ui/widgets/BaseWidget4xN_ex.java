/*
 * Extends the 4-wide widget with today's high and low temperature, chance of precipitation and
 * humidity. It first runs the parent update, which pushes the base views, then reads the views and
 * weather that the parent left in fields, adds these extra values or placeholders, and pushes the
 * views a second time.
 */
package com.peldario.app.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.peldario.weather.R;

import unnamed.WeatherFormatter;

public abstract class BaseWidget4xN_ex extends BaseWidget4xN {

  @Override
  public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
    super.updateWidget(context, appWidgetManager, appWidgetId);
    // Returns without a second push when the parent left no views to extend.
    if (widgetViews == null) {
      return;
    }
    if (weatherEntity != null) {
      if (temperatureUnit.equals("C")) {

        final long temperatureMax = Math.round(WeatherFormatter.toCelsius(
            Math.round(weatherEntity.getDaily().getData().get(0).getTemperatureMax())));
        widgetViews.setTextViewText(R.id.tv_widget_temperature_max, String.valueOf(temperatureMax));

        /**
         * Update minimum temperature
         */
        final long temperatureMin = Math.round(WeatherFormatter.toCelsius(
            Math.round(weatherEntity.getDaily().getData().get(0).getTemperatureMin())));
        widgetViews.setTextViewText(R.id.tv_widget_temperature_min, String.valueOf(temperatureMin));
      } else {
        final long temperatureMax = Math.round(weatherEntity.getDaily().getData().get(0).getTemperatureMax());
        widgetViews.setTextViewText(R.id.tv_widget_temperature_max, String.valueOf(temperatureMax));

        /**
         * Update minimum temperature
         */
        final long temperatureMin = Math.round(weatherEntity.getDaily().getData().get(0).getTemperatureMin());
        widgetViews.setTextViewText(R.id.tv_widget_temperature_min, String.valueOf(temperatureMin));
      }
      /**
       * Update chance of rain
       */
      StringBuilder rainBuilder = new StringBuilder();
      rainBuilder.append(context.getString(R.string.lbl_rain_probability));
      rainBuilder.append(" ");
      rainBuilder.append("(");
      // The label reads as the rain-probability text, a space, then the formatted precipitation
      // type in parentheses.
      rainBuilder.append(WeatherFormatter.formatPrecipType(context, weatherEntity.getCurrently().getPrecipType()));
      rainBuilder.append(")");
      try {
        rainBuilder.append(" ");
        // The probability is a fraction that is scaled and truncated, so 0.456 becomes 45.
        rainBuilder.append((int) (weatherEntity.getCurrently().getPrecipProbability() * 100.0));
      } catch (NumberFormatException e) {
        rainBuilder.append(" 0");
      }
      rainBuilder.append("%");
      widgetViews.setTextViewText(
          R.id.tv_widget_chance_of_rain,
          rainBuilder.toString());
      /**
       * Update humidity
       */
      StringBuilder humidityBuilder = new StringBuilder();
      humidityBuilder.append(context.getString(R.string.details_weather_humidity));
      humidityBuilder.append(" ");
      // Humidity is rounded rather than truncated, so 0.456 becomes 46.
      humidityBuilder.append(Math.round(weatherEntity.getCurrently().getHumidity() * 100.0));
      humidityBuilder.append("%");
      widgetViews.setTextViewText(R.id.tv_widget_humidity, humidityBuilder.toString());
    } else {
      widgetViews.setTextViewText(R.id.tv_widget_chance_of_rain, "--");
      widgetViews.setTextViewText(R.id.tv_widget_humidity, "--");
      widgetViews.setTextViewText(R.id.tv_widget_temperature_max, "--");
      widgetViews.setTextViewText(R.id.tv_widget_temperature_min, "--");
    }
    // Second push to the same widget id, replacing the views the parent pushed with this extended
    // set.
    appWidgetManager.updateAppWidget(appWidgetId, widgetViews);
  }

}
