/*
 * Shows one column per DataHour with its time, weather icon, and precipitation icon and
 * percentage. The time zone offset is a static int shared by all instances and read in every bind;
 * it is 0 until setTimeZoneOffset stores a value and rebinds all rows. The user's 12- or 24-hour
 * preference, read on each bind, decides both the time text and the label's width.
 */
package com.peldario.app.ui.home.tabnow.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peldario.app.ui.home.tabnow.NowFragment;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.weather.DataHour;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.PreferencesManager;
import unnamed.TimeFormatter;
import unnamed.UiUtils;
import unnamed.WeatherFormatter;

public class WeatherHourlyAdapter extends BaseListAdapter<DataHour, WeatherHourlyAdapter.ViewHolder> {
    public static int timeZoneOffset;

    public WeatherHourlyAdapter(Context context, ArrayList<DataHour> items) {
        super(context, items);
    }

    public static int getTimeZoneOffset() {
        return timeZoneOffset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(context, inflateView(parent, viewType));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_hourly_tab_now;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        WeatherHourlyAdapter.timeZoneOffset = timeZoneOffset;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends BaseViewHolder<DataHour> {
        @BindView(R.id.ivIconHourly) public ImageView ivIconHourly;
        @BindView(R.id.iv_hourly_rain_probability) public ImageView ivRainProbability;
        @BindView(R.id.tvHourItem) public AutofitTextView tvHour;
        @BindView(R.id.tv_hourly_rain_probability) public TextView tvRainProbability;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView, null, null);
        }

        @Override
        public void bind(DataHour item) {
            // The cast requires the label's parent to be a LinearLayout; the params are edited
            // here and set back below so the new width is applied.
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) tvHour.getLayoutParams();

            ivIconHourly.setImageResource(WeatherFormatter.getWeatherIconRes(item.getIcon(), item.getSummary()));
            if (PreferencesManager.getInstance().isFormatTime12h()) {
                llp.width = UiUtils.dpToPx(NowFragment.itemWidthDp);
                // The 12-hour text is lowercased and every period is removed, so 09:30 PM becomes
                // 09:30 pm and 09:30 p.m. also becomes 09:30 pm.
                tvHour.setText(TimeFormatter.formatTime(item.getTime() * 1000L, getTimeZoneOffset(), "hh:mm a").toLowerCase().replaceAll("\\.", ""));
            } else {
                llp.width = UiUtils.dpToPx(50);
                tvHour.setText(TimeFormatter.formatTime(item.getTime() * 1000L, getTimeZoneOffset(), "HH:mm"));
            }
            tvHour.setLayoutParams(llp);
            // Caps the auto-fitted text at 15dp; the label may shrink below that to fit the width
            // set above.
            tvHour.setMaxTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            ivRainProbability.setImageResource(WeatherFormatter.getPrecipIconResId(item.getPrecipType()));
            // Probability times 100, rounded: 0.3 shows as 30%.
            tvRainProbability.setText(Math.round(item.getPrecipProbability() * 100.0) + "%");
        }
    }
}
