/*
 * Extends the five-column update with sunrise, sunset, precipitation, wind, humidity and UV index.
 * It calls the parent update first, which already pushes the views once, then writes the extra
 * fields onto the same views and pushes them a second time. Without weather, every extra field
 * shows "--".
 */
package com.peldario.app.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.peldario.weather.R;
import com.peldario.weathersdk.models.weather.DataDay;

import unnamed.TimeFormatter;
import unnamed.WeatherFormatter;

public abstract class BaseWidget5xN_ex extends BaseWidget5xN {

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Must run first, because it sets views, weather and timeOffset.
        super.updateWidget(context, appWidgetManager, appWidgetId);
        // The check guards against the parent having replaced views with whatever buildEmptyViews
        // returned.
        if (views != null) {
            if (weather != null) {
                // The first daily entry is read as today; weather with an empty daily list would
                // throw here.
                DataDay today = weather.getDaily().getData().get(0);
                if (timeFormat.equals("12h")) {
                    // Sunrise and sunset are in seconds; multiplying by 1000L turns them into
                    // milliseconds in long arithmetic (3600 becomes 3,600,000), and timeOffset
                    // shifts them to the location's time.
                    views.setTextViewText(R.id.tv_sunrise, TimeFormatter.formatTime(today.getSunriseTime() * 1000L, timeOffset, "hh:mm a"));
                    views.setTextViewText(R.id.tv_sunset, TimeFormatter.formatTime(today.getSunsetTime() * 1000L, timeOffset, "hh:mm a"));
                } else {
                    views.setTextViewText(R.id.tv_sunrise, TimeFormatter.formatTime(today.getSunriseTime() * 1000L, timeOffset, "HH:mm"));
                    views.setTextViewText(R.id.tv_sunset, TimeFormatter.formatTime(today.getSunsetTime() * 1000L, timeOffset, "HH:mm"));
                }
                StringBuilder rainProbabilityBuilder = new StringBuilder();
                rainProbabilityBuilder.append("(").append(WeatherFormatter.formatPrecipType(context, weather.getCurrently().getPrecipType())).append(")");
                try {
                    // The cast truncates, so 0.5 gives 50 and 0.875 gives 87, producing text like
                    // "(type) 50%".
                    rainProbabilityBuilder.append(" ").append((int) (weather.getCurrently().getPrecipProbability() * 100.0));
                } catch (NumberFormatException nfe) {
                    rainProbabilityBuilder.append(" 0");
                }
                rainProbabilityBuilder.append("%");
                views.setTextViewText(R.id.tv_rain_probability, rainProbabilityBuilder.toString());
                views.setTextViewText(R.id.tv_wind, formatWindSpeed(context, weather.getCurrently().getWindSpeed()));
                // Humidity is rounded instead of truncated, so 0.875 gives 88%.
                views.setTextViewText(R.id.tv_humidity, String.valueOf(Math.round(weather.getCurrently().getHumidity() * 100d)) + "%");
                views.setTextViewText(R.id.tv_uv_index, WeatherFormatter.formatUvIndex(context, weather.getCurrently().getUvIndex()));
            } else {
                views.setTextViewText(R.id.tv_sunrise, "--");
                views.setTextViewText(R.id.tv_sunset, "--");
                views.setTextViewText(R.id.tv_rain_probability, "--");
                views.setTextViewText(R.id.tv_wind, "--");
                views.setTextViewText(R.id.tv_humidity, "--");
                views.setTextViewText(R.id.tv_uv_index, "--");
            }
            // A second push after the parent's own, so the widget receives the added fields.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

}
