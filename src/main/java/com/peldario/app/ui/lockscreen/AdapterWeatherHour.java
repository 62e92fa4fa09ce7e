/*
 * Turns a list of hourly forecasts into rows that show an icon, a time and a temperature. The time
 * offset is copied into each holder when it is created. The temperature unit and the 12- or
 * 24-hour clock are read from PreferencesManager on every bind, so a changed setting shows as soon
 * as rows are bound again.
 */
package com.peldario.app.ui.lockscreen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldario.weather.R;
import com.peldario.weathersdk.models.weather.DataHour;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.PreferencesManager;
import unnamed.TimeFormatter;
import unnamed.WeatherFormatter;

public class AdapterWeatherHour extends BaseListAdapter<DataHour, AdapterWeatherHour.ViewHolder> {

    public int timeOffset;

    public AdapterWeatherHour(Context context, List<DataHour> list, int timeOffset) {
        super(context, list);
        this.context = context;
        this.timeOffset = timeOffset;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The holder is static and gets timeOffset as a copy. Changing the adapter's field later
        // affects only holders created afterwards.
        return new ViewHolder(inflateView(parent, viewType), context, timeOffset);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_hour_view;
    }

    public static class ViewHolder extends BaseViewHolder<DataHour> {

        public int timeOffset;

        @BindView(R.id.ivIconHourly)
        public ImageView ivIconHourly;

        @BindView(R.id.tvHourItem)
        public TextView tvHour;

        @BindView(R.id.tvTemperature)
        public TextView tvTemperature;

        public ViewHolder(View v, Context context, int timeOffset) {
            super(context, v, null, null);
            this.timeOffset = timeOffset;
        }

        @Override
        public void bind(final DataHour item) {
            ivIconHourly.setImageResource(
                    WeatherFormatter.getWeatherIconRes(item.getIcon(), item.getSummary()));
            if (PreferencesManager.getInstance().isFahrenheitTemperature()) {
                // Fahrenheit shows the delivered value rounded. Otherwise the value is converted
                // first. Neither case is zero-padded, unlike the day rows.
                tvTemperature.setText(String.valueOf(Math.round(item.getTemperature())));
            } else {
                tvTemperature.setText(String.valueOf(
                        Math.round(WeatherFormatter.toCelsius(item.getTemperature()))));
            }

            if (PreferencesManager.getInstance().isFormatTime12h()) {
                // The item time is multiplied by 1000L, treating it as seconds and keeping the
                // product in long arithmetic. replaceAll drops every period from the 12-hour text,
                // so a marker written as "p.m." becomes "pm".
                tvHour.setText(TimeFormatter.formatTime(
                        item.getTime() * 1000L,
                        timeOffset,"hh:mm a").replaceAll("\\.", ""));
            } else {
                tvHour.setText(TimeFormatter.formatTime(
                        item.getTime() * 1000L,
                        timeOffset,"HH:mm"));
            }

        }
    }
}
