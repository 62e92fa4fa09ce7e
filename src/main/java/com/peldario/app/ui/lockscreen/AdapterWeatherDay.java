/*
 * Turns a list of daily forecasts into rows that show the day name, a weather icon and the high
 * and low temperature. The adapter holds the time zone, the unit flag and the click listener. The
 * inner holder reads the time zone and unit flag from its adapter each time bind runs, so changing
 * these fields shows on the next bind. Every row is inflated from one layout.
 */
package com.peldario.app.ui.lockscreen;

import android.content.Context;
import android.os.Build;
import android.text.Html;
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

public class AdapterWeatherDay extends BaseListAdapter<DataDay, AdapterWeatherDay.ViewHolder> {

    public String timeZone;
    public boolean fahrenheit;
    public OnItemClickListener listener;

    public AdapterWeatherDay(Context context, List<DataDay> list, String timeZone, boolean fahrenheit, OnItemClickListener listener) {
        super(context, list);
        this.timeZone = timeZone;
        this.fahrenheit = fahrenheit;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The holder gets the listener passed to the constructor, the one that also underlines the
        // day name.
        return new ViewHolder(context, inflateView(parent, viewType), listener);
    }

    @Override
    public int getLayoutId(int position) {
        // The layout does not depend on position, so all rows look alike.
        return R.layout.item_day;
    }

    public class ViewHolder extends BaseViewHolder<DataDay> {

        @BindView(R.id.ivIconDay)
        public ImageView ivIcon;

        @BindView(R.id.tvDayItem)
        public TextView tvDay;

        @BindView(R.id.tvMaxTemperature)
        public TextView tvMaxTemperature;

        @BindView(R.id.tvMinTemperature)
        public TextView tvMinTemperature;

        public ViewHolder(Context context, View v, OnItemClickListener listener) {
            super(context, v, listener, null);
        }

        @Override
        public void bind(final DataDay item) {
            // The item's time and the adapter's time zone give the label that is set as plain text
            // or wrapped in an underline tag below.
            final String day = WeatherFormatter.formatDay(
                    item.getTime(),
                    timeZone,
                    context);

            if (listener != null) {
                // From API 24 on, fromHtml is called with a flags argument. The one-argument form
                // is used only below that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvDay.setText(Html.fromHtml("<u>" + day + "</u>", htmlFlags()));
                } else {
                    tvDay.setText(Html.fromHtml("<u>" + day + "</u>"));
                }
            } else {
                tvDay.setText(day);
            }
            ivIcon.setImageResource(
                    WeatherFormatter.getWeatherIconRes(item.getIcon(), item.getSummary()));
            // These rounded values only decide the padding. The text below rounds the same source
            // again, so the two agree.
            long maxF = Math.round(item.getTemperatureMax());
            long minF = Math.round(item.getTemperatureMin());

            long maxC = Math.round(WeatherFormatter.toCelsius(item.getTemperatureMax()));
            long minC = Math.round(WeatherFormatter.toCelsius(item.getTemperatureMin()));

            // With fahrenheit set, the values are shown as delivered. Otherwise they pass
            // through toCelsius first.
            if (fahrenheit) {
                // Values from 0 to 9 get a leading zero so they show two digits. For example, 7.4
                // rounds to 7 and shows as "07", while -3 stays "-3" and 12 stays "12". Negative
                // values are never padded.
                if (minF < 10 && minF >= 0) {
                    tvMinTemperature.setText("0"
                            + Math.round(item.getTemperatureMin()));
                } else {
                    tvMinTemperature.setText(""
                            + Math.round(item.getTemperatureMin()));
                }
                if (maxF < 10 && maxF >= 0) {
                    tvMaxTemperature.setText("0" +
                            Math.round(item.getTemperatureMax()));
                } else {
                    tvMaxTemperature.setText("" +
                            Math.round(item.getTemperatureMax()));
                }
            } else {
                // Padding is decided after conversion. For example, if toCelsius gives 4.6, it
                // rounds to 5 and shows as "05".
                if (maxC < 10 && maxC >= 0) {
                    tvMaxTemperature.setText("0" +
                            Math.round(WeatherFormatter.toCelsius(item.getTemperatureMax())));
                } else {
                    tvMaxTemperature.setText("" +
                            Math.round(WeatherFormatter.toCelsius(item.getTemperatureMax())));

                }

                if (minC < 10 && minC >= 0) {
                    tvMinTemperature.setText("0" +
                            Math.round(WeatherFormatter.toCelsius(item.getTemperatureMin())));
                } else {
                    tvMinTemperature.setText("" +
                            Math.round(WeatherFormatter.toCelsius(item.getTemperatureMin())));
                }
            }
        }
    }

}
