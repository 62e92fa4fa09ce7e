/*
 * Adds humidity, UV, moon phase, precipitation and wind to the base transparent render. Call order
 * matters: super.updateWidget sets the public fields and pushes first, then this method writes
 * into the same remoteViews and pushes a second time.
 */
package com.peldario.app.ui.widgets.transparent;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.peldario.weather.R;

import unnamed.WeatherFormatter;

public abstract class BaseTransparentWidget5xN_ex extends BaseTransparentWidget5xN {

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        super.updateWidget(context, appWidgetManager, appWidgetId);
        if (remoteViews != null) {

            // Humidity times 100 is rounded, so 0.634 gives 63%; the moon icon uses daily entry 0.
            if (weatherEntity != null) {
                /*PHẦN 3*/
                remoteViews.setTextViewText(R.id.tv_humidity, String.valueOf(Math.round(weatherEntity.getCurrently().getHumidity() * 100.0)) + "%");
                remoteViews.setTextViewText(R.id.tv_uv_index, WeatherFormatter.formatUvIndex(context, weatherEntity.getCurrently().getUvIndex()));
                remoteViews.setImageViewResource(R.id.iv_moon_phases, WeatherFormatter.getMoonPhaseIcon(weatherEntity.getDaily().getData().get(0).getMoonPhase()));
                StringBuilder stringBuilder = new StringBuilder();
                // The text is built as the precip type in parentheses, a space, the probability,
                // then %. For example, 0.257 times 100 is 25.7, which the int cast cuts to 25,
                // giving (type) 25%.
                stringBuilder.append("(").append(WeatherFormatter.formatPrecipType(context, weatherEntity.getCurrently().getPrecipType()))
                        .append(")");
                try {
                    stringBuilder.append(" ").append((int) (weatherEntity.getCurrently().getPrecipProbability() * 100.0));
                } catch (NumberFormatException e) {
                    stringBuilder.append(" 0");
                }

                remoteViews.setTextViewText(R.id.tv_rain_probability, stringBuilder.append("%").toString());

                remoteViews.setTextViewText(R.id.tv_wind, formatWindSpeed(context, weatherEntity.getCurrently().getWindSpeed()));
            } else {
                // When weather is absent, including the no-address case, the four text fields show
                // dashes and the moon icon keeps its layout image.
                remoteViews.setTextViewText(R.id.tv_wind, "--");
                remoteViews.setTextViewText(R.id.tv_rain_probability, "--");
                remoteViews.setTextViewText(R.id.tv_humidity, "--");
                remoteViews.setTextViewText(R.id.tv_uv_index, "--");
            }
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
