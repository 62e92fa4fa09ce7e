/*
 * Turns a list of DataHour entries into forecast rows, one HourlyItemViewHolder each. The fragment
 * sets displayMode, timezone and moonPhase, and the holders created afterward take their layout
 * from the current displayMode. bind fills every text and icon from the hour, using the shared
 * timezone for times and the shared moon phase for every row. It then hides the detail button and
 * posts a check that shows the button again if some field does not fit.
 */
package com.peldario.app.ui.home.tabhourly.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peldario.weather.R;
import com.peldario.weathersdk.models.weather.DataHour;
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

/**
 * Adapter for hourly rows. displayMode picks the row layout per instance, while timezone and
 * moonPhase are static, so they are shared by every instance.
 */
public class HourlyAdapter extends BaseListAdapter<DataHour, HourlyAdapter.HourlyItemViewHolder> {
    /**
     * 0 selects item_hourly; any other value selects item_hourly_by_time.
     */
    public int displayMode;
    public static String timezone;
    public static double moonPhase;

    public HourlyAdapter(Context context, List<DataHour> list) {
        super(context, list);
    }

    public static String getTimezone() {
        return timezone;
    }

    public static double getMoonPhase() {
        return moonPhase;
    }

    /**
     * viewType is ignored, so all rows created at one time share the layout chosen by displayMode.
     */
    @Override
    public int getLayoutId(int viewType) {
        if (displayMode == 0) {
            return R.layout.item_hourly;
        } else {
            return R.layout.item_hourly_by_time;
        }
    }

    @Override
    public HourlyItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // displayMode is passed where a view type would go and also to the holder, which keeps it
        // as viewMode for its later binds.
        return new HourlyItemViewHolder(context, inflateView(parent, displayMode), displayMode);
    }

    public void setMoonPhase(double moonPhase) {
        HourlyAdapter.moonPhase = moonPhase;
    }

    public void setTimezone(String timezone) {
        HourlyAdapter.timezone = timezone;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public static class HourlyItemViewHolder extends BaseViewHolder<DataHour> {

        @BindView(R.id.tvDateHourly)
        public TextView tvDateHour;
        @BindView(R.id.tvTimeHour)
        public TextView tvTimeHour;

        @BindView(R.id.tvTemperature)
        public TextView tvTemperature;
        @BindView(R.id.tvTypeTemperature)
        public TextView tvTypeTemperature;
        @BindView(R.id.tv_chance_of_rain)
        public TextView tvChanceOfRain;

        @BindView(R.id.tvDay)
        public TextView tvDay;
        @BindView(R.id.tv_summary_item)
        public TextView tvSummary;
        @BindView(R.id.llTemperature)
        public LinearLayout llTemperature;
        @BindView(R.id.ivWeather)
        public ImageView ivWeather;
        @BindView(R.id.tvDewPoint)
        public TextView tvDewPoit;
        @BindView(R.id.tvWillChill)
        public TextView tvWindChill;
        @BindView(R.id.tvHumidity)
        public TextView tvHumidity;
        @BindView(R.id.tvPressure)
        public TextView tvPressure;
        @BindView(R.id.tvWidSpeed)
        public TextView tvWindSpeed;
        @BindView(R.id.tvCloudCover)
        public TextView tvCloudCover;
        public View lineView;
        @BindView(R.id.tv_ozone)
        public TextView tvOzone;
        @BindView(R.id.tvWindDrect)
        public TextView tvWindDect;
        @BindView(R.id.tv_uv_index)
        public TextView tvUVIndex;
        @BindView(R.id.tv_moon_phases)
        public TextView tvMoonPhases;
        @BindView(R.id.ll_detail_weather_item)
        public LinearLayout llDetailButton;
        @BindView(R.id.tvPrecipitation)
        public TextView tvPrecipitation;
        /**
         * Copied from the adapter when the holder is created; only the value 1 turns on the
         * divider handling in bind.
         */
        public int viewMode;

        public HourlyItemViewHolder(Context context, View view, int mode) {
            super(context, view, null, null);
            this.viewMode = mode;
            // Only mode 1 looks up view_line. In any other mode lineView stays null, and bind
            // skips it.
            if (mode == 1) {
                this.lineView = view.findViewById(R.id.view_line);
            }
        }


        private void onDetailClick(DataHour iHourly, View view) {
            // The timezone and moon phase passed here are the static values current at click time.
            new WeatherDetailDialog().show(context, null, iHourly, HourlyAdapter.getTimezone(), HourlyAdapter.getMoonPhase());

        }

        @Override
        public void bind(DataHour iHourly) {
            if (iHourly != null) {
                // The first row (adapter position 0) hides its divider and all others show it.
                // Both branches set visibility because holders are reused across positions.
                if (viewMode == 1 && lineView != null) {
                    if (getAdapterPosition() == 0) {
                        lineView.setVisibility(View.GONE);
                    } else {
                        lineView.setVisibility(View.VISIBLE);
                    }
                }

                // Reset on every bind: tvDay is always hidden and llTemperature always shown here.
                tvDay.setVisibility(View.GONE);
                llTemperature.setVisibility(View.VISIBLE);
                // The summary appears only when the string from LocaleManager.a starts with "en"
                // or "vi"; for any other value it is hidden.
                if (LocaleManager.a(context).startsWith("en") || LocaleManager.a(context).startsWith("vi")) {
                    tvSummary.setVisibility(View.VISIBLE);
                    tvSummary.setText(WeatherFormatter.translateSummary(iHourly.getSummary(), context));
                } else {
                    tvSummary.setVisibility(View.GONE);
                }
                tvDewPoit.setText(WeatherFormatter.formatDewPoint(iHourly.getDewPoint()));
                tvTemperature.setText(WeatherFormatter.formatTemperature(iHourly.getTemperature()));
                tvWindChill.setText(WeatherFormatter.formatApparentTemperature(iHourly.getApparentTemperature()));
                if (PreferencesManager.getInstance().isFahrenheitTemperature()) {
                    tvTypeTemperature.setText("F");
                } else {
                    tvTypeTemperature.setText("C");
                }
                tvPrecipitation.setText(WeatherFormatter.formatPrecipitation(context, iHourly.getPrecipIntensity(), new DecimalFormat("#0.###")));
                tvWindSpeed.setText(context.getString(R.string.details_weather_wind_speed) + " " + WeatherFormatter.formatWindSpeed(context, iHourly.getWindSpeed()));
                tvPressure.setText(WeatherFormatter.formatPressure(context, iHourly.getPressure()));
                // The cast truncates the UV index for the number shown, so 5.8 shows as 5 while
                // the full value goes to formatUvIndex.
                tvUVIndex.setText(context.getString(R.string.lbl_index_uv) + ": " + ((int) iHourly.getUvIndex()) + " (" + WeatherFormatter.formatUvIndex(context, iHourly.getUvIndex()) + ")");

                // The offset comes from the static timezone, so every row's times follow whichever
                // timezone was set last.
                int timeOffset = WeatherFormatter.getTimezoneOffset(getTimezone());
                // getTime is multiplied by 1000L, so the product is computed as a long. With the
                // 12-hour pattern 13:05 reads "01:05 PM"; with the 24-hour one it reads "13:05".
                if (PreferencesManager.getInstance().isFormatTime12h()) {
                    tvTimeHour.setText(TimeFormatter.formatTime(iHourly.getTime() * 1000L, timeOffset, "hh:mm a"));
                } else {
                    tvTimeHour.setText(TimeFormatter.formatTime(iHourly.getTime() * 1000L, timeOffset, "HH:mm"));
                }
                tvDateHour.setText(TimeFormatter.formatDate(context, iHourly.getTime() * 1000L, timeOffset));
                // The fraction is scaled and rounded: a cloud cover of 0.456 becomes 45.6, rounds
                // to 46 and shows as "46 %". Humidity below works the same way.
                tvCloudCover.setText(MessageFormat.format("{0} %", Math.round(iHourly.getCloudCover() * 100.0d)));
                tvHumidity.setText(MessageFormat.format("{0} %", Math.round(iHourly.getHumidity() * 100.0d)));
                tvOzone.setText(MessageFormat.format("{0} {1}", iHourly.getOzone(), context.getString(R.string.unit_dobson)));
                // trim drops the space left after the label when the formatted direction is empty.
                tvWindDect.setText((context.getString(R.string.details_weather_wind_direct) + " " + WeatherFormatter.formatWindDirection(iHourly.getWindBearing(), context)).trim());
                ivWeather.setImageResource(WeatherFormatter.getWeatherIconRes(iHourly.getIcon(), iHourly.getSummary()));
                // trim only affects the ends, so the brackets around the precipitation type stay
                // even when the type text is empty.
                tvChanceOfRain.setText((context.getString(R.string.lbl_rain_probability) + " (" + WeatherFormatter.formatPrecipType(context, iHourly.getPrecipType()) + ")" + WeatherFormatter.formatPrecipProbability(iHourly.getPrecipProbability())).trim());
                // The moon phase is the static shared value, not one taken from this hour's time.
                tvMoonPhases.setText((context.getString(R.string.lbl_moon_phases) + " " + WeatherFormatter.formatMoonPhase(HourlyAdapter.getMoonPhase(), context)).trim());
                // Set anew on each bind, so a reused row opens the dialog for the hour it now
                // shows, not an earlier one.
                llDetailButton.setOnClickListener(view -> {
                    onDetailClick(iHourly, view);
                });
                resetDetailButton();
            }
        }

        /**
         * Hiding first matters for reused rows, because showDetailButtonIfNeeded only ever turns
         * the button on, so one shown for an earlier hour would otherwise stay visible. The
         * Handler is tied to the calling thread's looper, which must exist.
         */
        public final void resetDetailButton() {
            llDetailButton.setVisibility(View.GONE);
            // Checked after the texts set above have been laid out
            Handler handler = new Handler();
            handler.post(() -> showDetailButtonIfNeeded());
        }

        private void showDetailButtonIfNeeded() {
            // The button appears if any listed field is cut short according to
            // WeatherFormatter.isEllipsized; otherwise it stays hidden.
            if (WeatherFormatter.isEllipsized(tvHumidity) || WeatherFormatter.isEllipsized(tvChanceOfRain) ||
                    WeatherFormatter.isEllipsized(tvPrecipitation) || WeatherFormatter.isEllipsized(tvWindSpeed) ||
                    WeatherFormatter.isEllipsized(tvWindChill) || WeatherFormatter.isEllipsized(tvDewPoit) ||
                    WeatherFormatter.isEllipsized(tvCloudCover) || WeatherFormatter.isEllipsized(tvPressure)
                    || WeatherFormatter.isEllipsized(tvOzone) || WeatherFormatter.isEllipsized(tvSummary) ||
                    WeatherFormatter.isEllipsized(tvUVIndex) || WeatherFormatter.isEllipsized(tvMoonPhases) ||
                    WeatherFormatter.isEllipsized(tvWindDect)) {
                llDetailButton.setVisibility(View.VISIBLE);
            }

        }
    }
}
