/*
 * Adapter for the daily forecast list. It binds each DataDay into the item_hourly row layout,
 * hiding the hourly parts and showing the day label and the min/max temperatures. Time zone and
 * moon phase are static fields, so a value set through any adapter instance is seen by every row
 * and by every detail dialog opened from one. Each bind fills the row texts through
 * WeatherFormatter and hides the detail button. It then posts a check that shows the button again
 * if any detail text is cut off by an ellipsis.
 */
package com.peldario.app.ui.home.tabdaily.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peldario.weather.R;
import com.peldario.weathersdk.models.weather.DataDay;
import com.google.android.utils.language.LocaleManager;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.PreferencesManager;
import unnamed.TimeFormatter;
import unnamed.WeatherDetailDialog;
import unnamed.WeatherFormatter;

public class DailyAdapter extends BaseListAdapter<DataDay, DailyAdapter.DailyItemViewHolder> {

    /**
     * Null until setTimeZone is first called; rows bound before that pass a null zone to the
     * formatters.
     */
    public static String timeZone;
    /**
     * One moon phase for every row, not one per day; it is 0.0 until setMoonPhase is called.
     */
    public static double moonPhase;

    public static String getTimeZone() {
        return timeZone;
    }

    public static double getMoonPhase() {
        return moonPhase;
    }

    public DailyAdapter(Context context, List<DataDay> dataDayList) {
        super(context, dataDayList);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Uses one layout for all view types; bind decides which parts of it show.
        return R.layout.item_hourly;
    }

    @Override
    public DailyItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new DailyItemViewHolder(context, inflateView(parent, viewType));
    }

    public void setMoonPhase(double moonPhase) {
        // Writes the shared static field, so it affects every DailyAdapter, not only this one.
        DailyAdapter.moonPhase = moonPhase;
    }

    public void setTimeZone(String timeZone) {
        DailyAdapter.timeZone = timeZone;
    }

    public static class DailyItemViewHolder extends BaseViewHolder<DataDay> {
        @BindView(R.id.tvDateHourly)
        public TextView tvDateHour;
        @BindView(R.id.tvTimeHour)
        public TextView tvTimeHour;
        @BindView(R.id.tv_summary_item)
        public TextView tvSummary;
        @BindView(R.id.tvMinTemperature)
        public TextView tvMinTemperature;
        @BindView(R.id.tvMaxTemperature)
        public TextView tvMaxTemperature;
        @BindView(R.id.llTemperature)
        public LinearLayout llTemperature;
        @BindView(R.id.tvDay)
        public TextView tvDay;
        @BindView(R.id.llMinMaxTemperature)
        public LinearLayout lnlMinMaxTemperature;
        @BindView(R.id.tvWidSpeed)
        public TextView tvWindSpeed;
        @BindView(R.id.tv_chance_of_rain)
        public TextView tvChanceOfRain;
        @BindView(R.id.tvCloudCover)
        public TextView tvCloudCover;
        @BindView(R.id.tvDewPoint)
        public TextView tvDewPoit;
        @BindView(R.id.tvHumidity)
        public TextView tvHumidity;
        @BindView(R.id.tv_moon_phases)
        public TextView tvMoonPhases;
        @BindView(R.id.tv_ozone)
        public TextView tvOzone;
        @BindView(R.id.tvWillChill)
        public TextView tvWindChill;
        @BindView(R.id.tvPrecipitation)
        public TextView tvPrecipitation;
        @BindView(R.id.tvPressure)
        public TextView tvPressure;
        @BindView(R.id.tvTypeTemperature)
        public TextView tvTypeTemperature;
        @BindView(R.id.tvWindDrect)
        public TextView tvWindDect;
        @BindView(R.id.tv_uv_index)
        public TextView tvUVIndex;
        @BindView(R.id.ll_detail_weather_item)
        public LinearLayout llDetailButton;
        @BindView(R.id.ivWeather)
        public ImageView ivWeather;

        public DailyItemViewHolder(Context context, View view) {
            super(context, view, null, null);
        }

        @Override
        public void bind(final DataDay item) {

            // A null item leaves the row as it was, keeping any text from the item last bound to
            // this holder.
            if (item != null) {
                tvDay.setVisibility(View.VISIBLE);
                llTemperature.setVisibility(View.GONE);
                tvTimeHour.setVisibility(View.GONE);
                // Hidden on every bind; only the posted ellipsis check can show it again, so a
                // recycled row does not keep a button it no longer needs.
                llDetailButton.setVisibility(View.GONE);
                lnlMinMaxTemperature.setVisibility(View.VISIBLE);
                // The summary shows only when LocaleManager.a(context) starts with "en" or "vi",
                // but its text is set either way.
                if (LocaleManager.a(context).startsWith("en") || LocaleManager.a(context).startsWith("vi")) {
                    tvSummary.setVisibility(View.VISIBLE);
                } else {
                    tvSummary.setVisibility(View.GONE);
                }
                tvSummary.setText(WeatherFormatter.translateSummary(item.getSummary(), context));
                tvDewPoit.setText(WeatherFormatter.formatDewPoint(item.getDewPoint()));
                tvMinTemperature.setText(WeatherFormatter.formatTemperature(item.getTemperatureMin()));
                tvMaxTemperature.setText(WeatherFormatter.formatTemperature(item.getTemperatureMax()));
                tvWindChill.setText(WeatherFormatter.formatApparentTemperature(item.getApparentTemperatureMax()));
                if (PreferencesManager.getInstance().isFahrenheitTemperature()) {
                    tvTypeTemperature.setText("F");
                } else {
                    tvTypeTemperature.setText("C");

                }
                // The DecimalFormat handed to formatPrecipitation keeps at least one whole digit
                // and at most three decimals, so 0.25 gives "0.25", 1.23456 gives "1.235" and 2.0
                // gives "2".
                tvPrecipitation.setText(WeatherFormatter.formatPrecipitation(context, item.getPrecipIntensity(), new DecimalFormat("#0.###")));
                tvWindSpeed.setText(context.getString(R.string.details_weather_wind_speed)
                        + " " + WeatherFormatter.formatWindSpeed(context, item.getWindSpeed()));
                tvPressure.setText(WeatherFormatter.formatPressure(context, item.getPressure()));
                // The cast truncates, so 6.8 shows as "6", while formatUvIndex still gets 6.8.
                tvUVIndex.setText(context.getString(R.string.lbl_index_uv) + ": " +
                        String.valueOf((int) item.getUvIndex()) + " (" + WeatherFormatter.formatUvIndex(context, item.getUvIndex()) + ")");
                // The time is scaled by 1000 to milliseconds; the L suffix keeps the product in
                // long arithmetic even if getTime returns an int.
                tvDateHour.setText(TimeFormatter.formatDate(context, item.getTime() * 1000L,
                        WeatherFormatter.getTimezoneOffset(timeZone)));

                tvDay.setText(WeatherFormatter.formatDay(item.getTime(), timeZone, context));
                // The fraction is multiplied by 100, rounded and turned into a string, so
                // MessageFormat adds no locale number formatting; 0.456 becomes 46 and shows as
                // "46 %".
                tvCloudCover.setText(MessageFormat.format("{0} %", String
                        .valueOf(Math.round(item.getCloudCover() * 100))));
                tvHumidity.setText(MessageFormat.format("{0} %", String
                        .valueOf(Math.round(item.getHumidity() * 100.0))));
                // Ozone is passed as a number, so MessageFormat formats it with the default
                // locale's number format, which can add grouping or a decimal comma.
                tvOzone.setText(MessageFormat.format("{0} {1}", item.getOzone(), context.getString(R.string.unit_dobson)));
                ivWeather.setImageResource(WeatherFormatter.getWeatherIconRes(item.getIcon(), item.getSummary()));
                // trim drops only outer whitespace, such as the trailing space left when the
                // formatter returns an empty string.
                tvWindDect.setText((context.getString(R.string.details_weather_wind_direct)
                        + " " + WeatherFormatter.formatWindDirection(item.getWindBearing(), context)).trim());
                tvChanceOfRain.setText((context.getString(R.string.lbl_rain_probability)
                        + " (" + WeatherFormatter.formatPrecipType(context, item.getPrecipType()) + ")" +
                        WeatherFormatter.formatPrecipProbability(item.getPrecipProbability())).trim());
                tvMoonPhases.setText((context.getString(R.string.lbl_moon_phases)
                        + " " + WeatherFormatter.formatMoonPhase(moonPhase, context)).trim());
                // Each bind sets a fresh listener that replaces the old one. It keeps this item,
                // but timeZone and moonPhase are the static fields as they stand at click time,
                // not at bind time.
                llDetailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new WeatherDetailDialog().show(context, item, null, timeZone,
                                moonPhase);
                    }
                });

                // Runs after all texts are set, since the check looks at the new text.
                updateDetailButton();
            }
        }

        public final void updateDetailButton() {
            // new Handler() uses the calling thread's looper, so the check runs as a later message
            // on the thread that bound the row. That happens after bind returns, which gives the
            // row a chance to be laid out.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // If any one of these 13 views is ellipsized, the button is shown; the day,
                    // date and temperature views are not checked, and nothing here hides the
                    // button again.
                    if (WeatherFormatter.isEllipsized(tvHumidity)
                            || WeatherFormatter.isEllipsized(tvChanceOfRain)
                            || WeatherFormatter.isEllipsized(tvPrecipitation)
                            || WeatherFormatter.isEllipsized(tvWindSpeed)
                            || WeatherFormatter.isEllipsized(tvWindChill)
                            || WeatherFormatter.isEllipsized(tvDewPoit)
                            || WeatherFormatter.isEllipsized(tvCloudCover)
                            || WeatherFormatter.isEllipsized(tvPressure)
                            || WeatherFormatter.isEllipsized(tvOzone)
                            || WeatherFormatter.isEllipsized(tvSummary)
                            || WeatherFormatter.isEllipsized(tvUVIndex)
                            || WeatherFormatter.isEllipsized(tvMoonPhases)
                            || WeatherFormatter.isEllipsized(tvWindDect)) {
                        llDetailButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
