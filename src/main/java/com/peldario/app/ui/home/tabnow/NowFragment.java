/*
 * Displays the home tab's current conditions, hourly and daily lists, a daily chart list and an
 * hourly temperature line chart, all filled by the presenter through the NowView callbacks. Taps,
 * pull-to-refresh and daily-item clicks go back to the presenter, and navigation, sharing, rating,
 * ads and dialogs are handed to helper classes. The three adapters are created empty in initViews
 * and attached in initListeners, so initViews must run first. The show* methods then refill the
 * adapters and resize their lists. Two detail panels start hidden and appear only when a posted
 * check finds one of their text fields cut short.
 */
package com.peldario.app.ui.home.tabnow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldario.app.ui.base.mvp.core.fragment.MVPFragment;
import com.peldario.app.ui.home.hourly.HourlyByTimeFragment;
import com.peldario.app.ui.home.tabnow.adapter.ChartDailyAdapter;
import com.peldario.app.ui.home.tabnow.adapter.WeatherDailyAdapter;
import com.peldario.app.ui.home.tabnow.adapter.WeatherHourlyAdapter;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.Currently;
import com.peldario.weathersdk.models.weather.DataDay;
import com.peldario.weathersdk.models.weather.DataHour;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.iap.PremiumManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import unnamed.AnalyticsTracker;
import unnamed.BaseListAdapter;
import unnamed.BasePresenter;
import unnamed.ChartDailyItem;
import unnamed.ChartValueFormatter;
import unnamed.DialogHelper;
import unnamed.FragmentNavigator;
import unnamed.GooglePlayChecker;
import unnamed.LockScreenItemAnimator;
import unnamed.MainPresenterImpl;
import unnamed.NowPresenter;
import unnamed.NowPresenterImpl;
import unnamed.NowView;
import unnamed.PreferencesManager;
import unnamed.TimeFormatter;
import unnamed.UiUtils;
import unnamed.WeatherFormatter;

/**
 * Home "now" tab. It renders current, hourly and daily weather pushed by NowPresenter and forwards
 * clicks, pull-to-refresh and day selection back to it. Most view callbacks check views, adapters
 * or getActivity() for null before use.
 */
public class NowFragment extends MVPFragment<NowPresenter> implements NowView, SwipeRefreshLayout.OnRefreshListener, BaseListAdapter.OnItemClickListener {

    /**
     * Static, so one value is shared by every instance. onCreate replaces the initial 70 with 50 or 65,
     * and only the 12-hour hourly layout reads it.
     */
    public static int itemWidthDp = 70;

    /**
     * ButterKnife assigns these fields from the inflated layout. The null checks in later methods
     * guard callbacks that can run while a field holds no view.
     */
    @BindView(R.id.iv_moon_phases) public ImageView ivMoonPhasesHome;
    @BindView(R.id.tvWillHome) public TextView tvWindchillHome;
    @BindView(R.id.tvWind) public TextView tvWind;
    @BindView(R.id.tv_wind_speed) public TextView tvWindSpeed;
    @BindView(R.id.tvSummary) public TextView tvSummary;
    @BindView(R.id.tvTypeTemperature) public TextView tvTypeTemperature;
    @BindView(R.id.tvHumidity) public TextView tvHumidityHome;
    @BindView(R.id.tvPrecipitation) public TextView tvPrecipitationHome;
    @BindView(R.id.tv_chance_of_rain) public TextView tvChanceOfRainHome;
    @BindView(R.id.tvCloudCover) public TextView tvCloudCoverHome;
    @BindView(R.id.tv_moon_phases) public TextView tvMoonPhasesHome;
    @BindView(R.id.tvDewPoint) public TextView tvDewPointHome;
    @BindView(R.id.tvPressure) public TextView tvPressureHome;
    @BindView(R.id.tv_uv_index) public TextView tvUVIndexHome;
    @BindView(R.id.tvSunrise) public TextView tvSunriseHome;
    @BindView(R.id.tvSunset) public TextView tvSunsetHome;
    @BindView(R.id.scrollWeather) public NestedScrollView nestedScrollView;
    @BindView(R.id.rvHour) public RecyclerView rvHourly;
    @BindView(R.id.rvDay) public RecyclerView rvDaily;
    @BindView(R.id.rvChartDaily) public RecyclerView rvChartDaily;
    @BindView(R.id.ivWeatherHome) public ImageView ivWeatherHome;
    @BindView(R.id.tvDate) public TextView tvDate;
    @BindView(R.id.tvHour) public TextView tvHour;
    @BindView(R.id.tvHourType) public TextView tvHourType;
    @BindView(R.id.hsv_daily) public HorizontalScrollView hsvDaily;
    @BindView(R.id.hoz_scroll_hourly) public HorizontalScrollView hsvHourly;
    @BindView(R.id.tvMinTemperature) public TextView tvMinTemperature;
    @BindView(R.id.tvMaxTemperature) public TextView tvMaxTemperature;
    @BindView(R.id.lnl_details) public LinearLayout lnlWeatherDetails;
    @BindView(R.id.lnl_currently) public LinearLayout lnlCurrently;
    @BindView(R.id.rll_share) public RelativeLayout rllShare;
    @BindView(R.id.rll_hour) public RelativeLayout rllHourly;
    @BindView(R.id.ll_detail_weather_detail) public LinearLayout lnlDetailWeather;
    @BindView(R.id.ll_detail_currently) public LinearLayout lnlDetailCurrently;
    @BindView(R.id.tvTemperature) public TextView tvTemperature;
    @BindView(R.id.ivPrecipType) public ImageView ivPrecipType;
    @BindView(R.id.iv_lock_home) public ImageView ivLockScreen;
    /**
     * The presenter shows or hides this icon through setAutoStartWarningVisibility, and the
     * auto-start dialog's callback hides it again.
     */
    @BindView(R.id.iv_warning_auto_start_manager) public AppCompatImageView ivWarningAutoStartManager;
    @BindView(R.id.line_chart_hourly) public LineChart lineChart;
    @BindView(R.id.iv_rate_home) public ImageView ivRate;
    @BindView(R.id.iv_gift_home) public ImageView ivGiftHome;
    @BindView(R.id.swipe_refresh_layout) public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * These adapters start with empty lists in initViews, get attached to their RecyclerViews in
     * initListeners, and are refilled by showDaily, showHourly and showChartDaily.
     */
    public ChartDailyAdapter chartDailyAdapter;
    public WeatherHourlyAdapter weatherHourlyAdapter;
    public WeatherDailyAdapter weatherDailyAdapter;

    /**
     * Takes no arguments; all content arrives later through the presenter.
     */
    public static NowFragment newInstance() {
        return new NowFragment();
    }

    /**
     * Gives the MVPFragment base NowPresenterImpl as the presenter class for this view.
     */
    @Override
    public Class<? extends BasePresenter> getPresenterClass() {
        return NowPresenterImpl.class;
    }

    @OnClick(R.id.iv_gift_home)
    public void onClickGift() {
        // When NetworkUtils.isConnected() is true a rewarded ad is requested; otherwise the Wi-Fi settings
        // path is taken.
        if (NetworkUtils.isConnected()) {
            AdsManager.showRewardedAd(getActivity(), 3, this);
        } else {
            // openWifiSettings checks connectivity again through ConnectivityManager. It opens the
            // settings screen only if that check also finds no connected network.
            openWifiSettings();
        }
    }

    @OnClick(R.id.iv_share_home)
    public void onClickShare() {
        MyUtils.shareApp(getActivity());
    }

    @OnClick(R.id.iv_rate_home)
    public void onClickRate() {
        // Uses the base class's activityReference rather than getActivity().
        MyUtils.showRateDialog(activityReference.get(), R.drawable.app_icon);
    }

    @OnClick(R.id.rll_lock_screen)
    public void onClickLockScreen() {
        // The icon isn't changed here; it changes only when updateLockScreenIcon is called.
        if (getPresenter() != null) {
            getPresenter().toggleLockScreen();
        }
    }

    @Override
    public void updateLockScreenIcon(boolean enabled) {
        // true shows the locked icon and false the unlocked one, and nothing happens while the
        // view is unbound.
        if (ivLockScreen != null) {
            if (enabled) {
                ivLockScreen.setImageResource(R.drawable.ic_lock_home);
            } else {
                ivLockScreen.setImageResource(R.drawable.ic_unlock_home);
            }
        }
    }

    @OnClick(R.id.ll_detail_currently)
    public void onClickWeatherDetailCurrent() {
        if (getPresenter() != null) {
            getPresenter().openCurrentDetail();
        }
    }

    @OnClick(R.id.tv_detail_weather_detail)
    public void onClickWeatherDetail() {
        if (getPresenter() != null) {
            getPresenter().openWeatherDetail();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_now;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Narrower hourly items on wide screens
        if (getActivity() != null && ScreenUtils.getScreenWidth() > 1080) {
            // The test is strictly greater than 1080 px, so a 1440 px wide screen gets 50 dp
            // hourly items and a 1080 px screen gets 65 dp. With no activity attached, the else
            // branch also gives 65. Because the field is static, the last fragment created sets
            // the width for all of them.
            itemWidthDp = 50;
        } else {
            itemWidthDp = 65;
        }
    }

    @Override
    public void initViews(View view) {
        // Passing this as the listener makes a tap on a daily item arrive in onItemClick.
        weatherDailyAdapter = new WeatherDailyAdapter(getActivity(), new ArrayList<>(), this);
        weatherHourlyAdapter = new WeatherHourlyAdapter(getActivity(), new ArrayList<>());
        chartDailyAdapter = new ChartDailyAdapter(getActivity(), new ArrayList<>());
    }

    /**
     * Uses 16 dp side margins with 12-hour time and 7 dp with 24-hour time. The params are cast to
     * LinearLayout.LayoutParams, so the chart's parent in the layout must be a LinearLayout or the
     * cast throws.
     */
    private void applyChartMargins() {
        if (getActivity() != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lineChart.getLayoutParams();
            if (PreferencesManager.getInstance().isFormatTime12h()) {
                layoutParams.leftMargin = UiUtils.dpToPx(16);
                layoutParams.rightMargin = UiUtils.dpToPx(16);
            } else {
                layoutParams.leftMargin = UiUtils.dpToPx(7);
                layoutParams.rightMargin = UiUtils.dpToPx(7);
            }
            lineChart.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initListeners() {
        if (getActivity() != null) {
            // Premium users never see the gift icon.
            if (PremiumManager.isPremium()) {
                ivGiftHome.setVisibility(View.GONE);
            } else {
                ivGiftHome.setVisibility(View.VISIBLE);
            }
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(R.color.red_strip);

            nestedScrollView.scrollTo(0, 0);
            // The listener runs on every global layout pass, not on each scroll event. It enables
            // pull-to-refresh only while the page's scrollY is 0 and disables it otherwise.
            nestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener stays registered on the view tree, so it can fire while these
                    // fields are null.
                    if (nestedScrollView != null && swipeRefreshLayout != null) {
                        if (nestedScrollView.getScrollY() == 0) {
                            swipeRefreshLayout.setEnabled(true);
                        } else {
                            swipeRefreshLayout.setEnabled(false);
                        }
                    }
                }
            });

            rvHourly.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            rvHourly.setItemAnimator(new LockScreenItemAnimator());
            rvHourly.setAdapter(weatherHourlyAdapter);

            rvDaily.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            rvDaily.setItemAnimator(new LockScreenItemAnimator());
            rvDaily.setAdapter(weatherDailyAdapter);

            rvChartDaily.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            rvChartDaily.setItemAnimator(new LockScreenItemAnimator());
            rvChartDaily.setAdapter(chartDailyAdapter);
            // The minimum width is 56 dp per item on API 24 and up only. The adapter is still
            // empty here, so this gives 0 until showChartDaily recomputes it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                rvChartDaily.setMinimumWidth(UiUtils.dpToPx(56) * chartDailyAdapter.getItemCount());
            }

            // Can only hide the rate icon; it is never made visible again from this class.
            updateRateVisibility();
        }
    }

    @Override
    public void showUVIndex(String textUVIndex) {
        if (tvUVIndexHome != null) {
            tvUVIndexHome.setText(textUVIndex);
        }
    }

    @Override
    public void showSunTimes(String sunrise, String sunset) {
        if (tvSunriseHome != null && tvSunsetHome != null) {
            tvSunriseHome.setText(sunrise);
            tvSunsetHome.setText(sunset);
        }
    }

    @Override
    public void showChanceOfRain(String text) {
        if (tvChanceOfRainHome != null) {
            tvChanceOfRainHome.setText(text);
        }
    }

    public void selectAddress(Address address) {
        if (address != null) address.getId().longValue();
        // The address, which may be null, is passed to the presenter unchanged.
        if (getPresenter() != null) {
            getPresenter().onAddressSelected(address);
        }
    }

    @Override
    public void showDaily(List<DataDay> listDaily) {
        // Nothing is updated while detached or before initViews has created the adapter.
        if (getActivity() != null && weatherDailyAdapter != null && rvDaily != null) {
            weatherDailyAdapter.setItems(listDaily);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Eight days give a minimum width of 8 × dpToPx(56), which is 448 dp in pixels.
                rvDaily.setMinimumWidth(UiUtils.dpToPx(56) * weatherDailyAdapter.getItemCount());
            }
        }
    }

    @Override
    public void showChartDaily(List<ChartDailyItem> listDaily) {
        if (getActivity() != null && chartDailyAdapter != null && rvChartDaily != null) {
            chartDailyAdapter.setItems(listDaily);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                rvChartDaily.setMinimumWidth(UiUtils.dpToPx(56) * chartDailyAdapter.getItemCount());
            }
        }
    }

    @Override
    public void showHourly(List<DataHour> listHourly) {
        if (getActivity() != null && weatherHourlyAdapter != null && rvHourly != null) {
            weatherHourlyAdapter.setItems(listHourly);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 12-hour time uses the static itemWidthDp (50 or 65), while 24-hour time always
                // uses 50 dp. For example, 24 hours at 65 dp give 1560 dp, and the 24-hour layout
                // gives 1200 dp.
                if (PreferencesManager.getInstance().isFormatTime12h()) {
                    rvHourly.setMinimumWidth(UiUtils.dpToPx(itemWidthDp) * weatherHourlyAdapter.getItemCount());
                } else {
                    rvHourly.setMinimumWidth(UiUtils.dpToPx(50) * weatherHourlyAdapter.getItemCount());
                }
            }
        }
    }

    @Override
    public void showTemperatureChart(List<Integer> listHourlyTemperature) {
        // The list must be non-null. An empty list returns before any chart setting changes,
        // leaving the previous drawing in place.
        if (lineChart == null || listHourlyTemperature.isEmpty()) {
            return;
        }
        // Margins and touch settings come first. drawTemperatureChart then sets or updates the
        // data, and the legend and X axis are configured after it.
        applyChartMargins();

        lineChart.getDescription().setEnabled(false);

        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);

        lineChart.setTouchEnabled(false);

        lineChart.setDrawGridBackground(false);
        lineChart.setDragDecelerationEnabled(false);

        drawTemperatureChart(listHourlyTemperature);
        lineChart.getLegend().setEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.TRANSPARENT);
        lineChart.getXAxis().setEnabled(false);
    }

    private void setAxisRange(List<Integer> listHourlyTemperature, YAxis axisLeft) {
        // Sorts a copy, so the caller's list keeps hour order for the x positions used in
        // drawTemperatureChart.
        List<Integer> listData = new ArrayList<>(listHourlyTemperature);
        Collections.sort(listData);
        if (!listData.isEmpty()) {
            // The axis is padded 5 below the coldest value and 2 above the warmest. For example,
            // [18, 25, 21] sorts to [18, 21, 25], which gives a minimum of 13 and a maximum of 27.
            // With an empty list the axis is left unchanged.
            float minY = listData.get(0) - 5;
            float highestTemp = listData.get(listData.size() - 1);
            axisLeft.setAxisMaximum(highestTemp + 2);
            axisLeft.setAxisMinimum(minY);
        }
    }

    private void drawTemperatureChart(List<Integer> listHourlyTemperature) {
        if (getActivity() != null && lineChart != null) {
            YAxis axisLeft = lineChart.getAxisLeft();
            setAxisRange(listHourlyTemperature, axisLeft);
            axisLeft.setDrawGridLines(false);
            axisLeft.setDrawAxisLine(false);
            axisLeft.setEnabled(false);
            lineChart.getAxisRight().setEnabled(false);
            ArrayList<Entry> values = new ArrayList<>();
            // The x value is the index and the y value is the temperature, so point i is the i-th
            // entry of the list, evenly spaced.
            for (int i = 0; i < listHourlyTemperature.size(); i++) {
                values.add(new Entry(i, listHourlyTemperature.get(i), null));
            }
            // Only the first draw builds the styled data set. Later draws replace the values of
            // data set 0 only, so colour, fill and formatter changes here take effect only when
            // the chart has no data yet.
            if (lineChart.getData() == null || lineChart.getData().getDataSetCount() <= 0) {
                LineDataSet dataSet = new LineDataSet(values, "");
                dataSet.setDrawCircles(false);
                dataSet.setDrawFilled(true);
                dataSet.setColor(UiUtils.getColor(getActivity(), R.color.red_strip));
                dataSet.setLineWidth(2f);
                dataSet.setValueTextSize(12f);
                dataSet.setValueTextColor(Color.WHITE);
                dataSet.setValueFormatter(new ChartValueFormatter());
                dataSet.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.fade_white));

                List<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(dataSet);
                LineData data = new LineData(dataSets);
                data.setHighlightEnabled(false);
                lineChart.setData(data);
            } else {
                ((LineDataSet) lineChart.getData().getDataSetByIndex(0)).setValues(values);
                // After data set 0 gets its new values, the data and then the chart are told to
                // recompute their bounds before the redraw.
                lineChart.getData().notifyDataChanged();
                lineChart.notifyDataSetChanged();
            }
            // Both paths end here, so the chart redraws whether the data was created or updated.
            lineChart.invalidate();
        }
    }

    @Override
    public void showCurrentWeather(Currently currently, DataDay dataDay, int timeZoneOffset) {
        if (getActivity() != null) {
            // The hourly adapter receives the offset even when currently or dataDay is null, and
            // the text fields are filled only when both are present.
            weatherHourlyAdapter.setTimeZoneOffset(timeZoneOffset);
            if (currently != null && dataDay != null) {
                tvSummary.setText(WeatherFormatter.translateSummary(currently.getSummary(), getActivity()));
                tvTemperature.setText(WeatherFormatter.formatTemperature(currently.getTemperature()));
                tvMinTemperature.setText(WeatherFormatter.formatTemperature(dataDay.getTemperatureMin()));
                tvMaxTemperature.setText(WeatherFormatter.formatTemperature(dataDay.getTemperatureMax()));
                // Only the unit letter comes from the Fahrenheit preference here; the numbers are
                // formatted by WeatherFormatter.
                tvTypeTemperature.setText(PreferencesManager.getInstance().isFahrenheitTemperature() ? "F" : "C");
                ivWeatherHome.setImageResource(WeatherFormatter.getWeatherIconRes(currently.getIcon(), currently.getSummary()));
                // Cloud cover and humidity are fractions scaled to percent and rounded, so 0.42
                // shows as "42%" and 0.875 as "88%".
                tvCloudCoverHome.setText((Math.round(currently.getCloudCover() * 100.0f)) + "%");
                tvHumidityHome.setText((Math.round(currently.getHumidity() * 100.0)) + "%");
                tvMoonPhasesHome.setText(WeatherFormatter.formatMoonPhase(dataDay.getMoonPhase(), getActivity()));
                ivMoonPhasesHome.setImageResource(WeatherFormatter.getMoonPhaseIcon(dataDay.getMoonPhase()));
                tvDewPointHome.setText(WeatherFormatter.formatDewPoint(currently.getDewPoint()));
                tvWindchillHome.setText(WeatherFormatter.formatApparentTemperature(currently.getApparentTemperature()));
                tvWind.setText(WeatherFormatter.formatWindDirection(currently.getWindBearing(), getActivity()));
                tvWindSpeed.setText(WeatherFormatter.formatWindSpeed(getActivity(), currently.getWindSpeed()));
                // The pattern "#0.######" keeps at least one integer digit and up to six fraction
                // digits, so 0.05 formats as "0.05" and 2.0 as "2".
                tvPrecipitationHome.setText(WeatherFormatter.formatPrecipitation(getActivity(), currently.getPrecipIntensity(), new DecimalFormat("#0.######")));
                // The precipitation icon is the same resource as the main weather icon.
                ivPrecipType.setImageResource(WeatherFormatter.getWeatherIconRes(currently.getIcon(), currently.getSummary()));
                tvPressureHome.setText(WeatherFormatter.formatPressure(getActivity(), currently.getPressure()));
            }

            // The Runnable runs later on the calling thread's looper, after this callback returns,
            // so isEllipsized sees the texts set above rather than the previous ones.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // By the time the posted Runnable runs, the views may no longer be bound.
                    if (lnlDetailCurrently == null) return;
                    // The current-detail row appears only if the summary, wind direction or wind
                    // speed text is ellipsized, and it is hidden otherwise.
                    if (WeatherFormatter.isEllipsized(tvSummary) || WeatherFormatter.isEllipsized(tvWind) || WeatherFormatter.isEllipsized(tvWindSpeed)) {
                        lnlDetailCurrently.setVisibility(View.VISIBLE);
                    } else {
                        lnlDetailCurrently.setVisibility(View.GONE);
                    }
                }
            });

            // Re-checks the second detail panel each time current weather arrives.
            updateDetailWeatherVisibility();
        }
    }

    @Override
    public void setAutoStartWarningVisibility(int visibility) {
        ivWarningAutoStartManager.setVisibility(visibility);
    }

    @Override
    public void showDate(Currently currently, int timeZoneOffset, String timeZoneId) {
        if (tvDate != null) {
            if (currently != null) {
                // currently only decides whether the date is written. The date itself comes from
                // the device clock, formatted for timeZoneId, and timeZoneOffset is not used.
                tvDate.setText(TimeFormatter.formatDate(getContext(), System.currentTimeMillis(), timeZoneId));
            }
        }
    }

    @Override
    public void showHour(String hour, String typeHour) {
        if (tvHour != null && tvHourType != null) {
            tvHour.setText(hour);
            tvHourType.setText(typeHour);
        }
    }

    @Override
    public void setWeatherVisibility(int visibility) {
        // All five containers must be non-null, or none of them changes visibility.
        if (lnlCurrently != null && rllHourly != null && lnlWeatherDetails != null && rllShare != null && hsvDaily != null) {
            lnlCurrently.setVisibility(visibility);
            rllHourly.setVisibility(visibility);
            lnlWeatherDetails.setVisibility(visibility);
            rllShare.setVisibility(visibility);
            hsvDaily.setVisibility(visibility);
        }

    }

    @Override
    public void updateHourlyTimeZone(int timeZoneOffset) {
        if (weatherHourlyAdapter != null) {
            weatherHourlyAdapter.setTimeZoneOffset(timeZoneOffset);
        }
    }

    @Override
    public void updateDailyTimeZone(String timeZoneId) {
        if (weatherDailyAdapter != null) {
            weatherDailyAdapter.setTimeZoneId(timeZoneId);
        }
    }

    @Override
    public void openHourlyByTime(Long addressId, DataDay dataDay) {
        if (getActivity() != null) {
            // The new fragment goes into R.id.fragment_container through the activity's support
            // fragment manager.
            FragmentNavigator.replace(HourlyByTimeFragment.newInstance(addressId, dataDay), true, getActivity().getSupportFragmentManager(), R.id.fragment_container);
        }
    }

    @Override
    public void onItemClick(View view, int type) {
        if (getPresenter() != null) {
            // The int from the daily adapter is forwarded unchanged as the clicked day.
            getPresenter().onDayClick(type);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_OVERLAY_PERMISSION triggers onGiftRewarded; other request codes go only to
        // super.
        if (requestCode == GooglePlayChecker.REQUEST_OVERLAY_PERMISSION && getPresenter() != null) {
            getPresenter().onGiftRewarded();
        }
    }

    private void openWifiSettings() {
        if (getActivity() != null) {
            ConnectivityManager conMan = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            // requireNonNull throws if the connectivity service is unavailable. A null active
            // network counts as disconnected.
            NetworkInfo networkInfo = Objects.requireNonNull(conMan).getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                // Started from the activity with request code 110, so that result is delivered to
                // the activity's onActivityResult.
                getActivity().startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 110);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logged after the base class has finished its view setup.
        AnalyticsTracker.post("SDK_HOME_SCREEN_READY");
    }

    @Override
    public void onRefresh() {
        if (swipeRefreshLayout != null && getPresenter() != null) {
            // The spinner stops at once, before refresh is requested, so it never waits for new
            // data.
            swipeRefreshLayout.setRefreshing(false);
            getPresenter().refresh();
        }
    }

    private void updateRateVisibility() {
        // MainPresenterImpl.rateHidden is a static flag read here without any lock.
        if (MainPresenterImpl.rateHidden) {
            ivRate.setVisibility(View.GONE);
        }
    }

    @Override
    public void scrollToTop() {
        if (nestedScrollView != null) {
            nestedScrollView.scrollTo(0, 0);
        }
        // The horizontal lists are reset only when both scroll views are bound; the vertical one
        // resets on its own.
        if (hsvDaily != null && hsvHourly != null) {
            hsvHourly.scrollTo(0, 0);
            hsvDaily.scrollTo(0, 0);
        }
    }

    @OnClick(R.id.iv_warning_auto_start_manager)
    public void showDialogAutoStartManager() {
        DialogHelper.showAutoStartDialog(getContext(), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // The callback doesn't check which action was pressed, so any button that calls it
                // hides the warning icon.
                ivWarningAutoStartManager.setVisibility(View.GONE);
            }
        });
    }

    private void updateDetailWeatherVisibility() {
        if (lnlDetailWeather != null) {
            // Hidden first. The posted check below can only show it, so it stays hidden unless at
            // least one of the listed fields is cut short (isEllipsized).
            lnlDetailWeather.setVisibility(View.GONE);
        }
        // Other show* calls may fill these fields separately. The posted check sees whatever text
        // they hold when it runs, and a later call re-runs it only through showCurrentWeather.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (lnlDetailWeather == null) return;
                // The current-conditions fields (summary, wind direction, wind speed) are not in
                // this list; lnlDetailCurrently covers them.
                if (WeatherFormatter.isEllipsized(tvHumidityHome)
                        || WeatherFormatter.isEllipsized(tvChanceOfRainHome)
                        || WeatherFormatter.isEllipsized(tvMoonPhasesHome)
                        || WeatherFormatter.isEllipsized(tvPrecipitationHome)
                        || WeatherFormatter.isEllipsized(tvWindchillHome)
                        || WeatherFormatter.isEllipsized(tvSunriseHome)
                        || WeatherFormatter.isEllipsized(tvDewPointHome)
                        || WeatherFormatter.isEllipsized(tvCloudCoverHome)
                        || WeatherFormatter.isEllipsized(tvUVIndexHome)
                        || WeatherFormatter.isEllipsized(tvPressureHome)
                        || WeatherFormatter.isEllipsized(tvSunsetHome)) {
                    lnlDetailWeather.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
