/*
 * Shows one row per DataDay with a short weekday name, a weather icon, and a precipitation icon
 * and percentage. The time zone used for weekday names is a static field, so every adapter
 * instance and every holder's bind read the same value; setTimeZoneId updates it and rebinds all
 * rows, and until it is first called the formatter receives null. Taps on a row's weekday label go
 * to the listener passed to the constructor, along with the adapter position.
 */
package com.peldario.app.ui.home.tabnow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldario.weather.R;
import com.peldario.weathersdk.models.weather.DataDay;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.WeatherFormatter;

public class WeatherDailyAdapter extends BaseListAdapter<DataDay, WeatherDailyAdapter.ViewHolder> {
    public static String timeZoneId;
    public OnItemClickListener listener;

    public WeatherDailyAdapter(Context context, List<DataDay> dailyForecast, OnItemClickListener onItemClickListener) {
        super(context, dailyForecast);
        listener = onItemClickListener;
    }

    public static String getTimeZoneId() {
        return timeZoneId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(context, inflateView(parent, viewType), listener);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_daily;
    }

    public void setTimeZoneId(String timeZoneId) {
        WeatherDailyAdapter.timeZoneId = timeZoneId;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends BaseViewHolder<DataDay> {
        @BindView(R.id.iv_hourly_rain_probability) public ImageView ivRainProbability;
        @BindView(R.id.iv_summary) public ImageView ivSummary;
        @BindView(R.id.tv_day_of_week) public TextView tvDay;
        @BindView(R.id.tv_hourly_rain_probability) public TextView tvRainProbability;
        public OnItemClickListener listener;

        public ViewHolder(Context context, View itemView, OnItemClickListener listener) {
            super(context, itemView, null, null);
            this.listener = listener;
        }

        @Override
        public void bind(DataDay item) {
            // getTime is in seconds and is scaled to milliseconds; the pattern EEE gives the
            // abbreviated day name in the given zone.
            tvDay.setText(WeatherFormatter.formatDate(item.getTime() * 1000L, getTimeZoneId(), "EEE"));
            ivSummary.setImageResource(WeatherFormatter.getWeatherIconRes(item.getIcon(), item.getSummary()));
            ivRainProbability.setImageResource(WeatherFormatter.getPrecipIconResId(item.getPrecipType()));
            // The probability is scaled by 100 and rounded, so 0.456 shows as 46%.
            tvRainProbability.setText(Math.round(item.getPrecipProbability() * 100) + "%");

            // Each bind replaces the label's previous listener; the position is read when the tap
            // happens, so it reflects the row's current place in the adapter.
            tvDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(itemView, getAdapterPosition());
                }
            });
        }
    }
}
