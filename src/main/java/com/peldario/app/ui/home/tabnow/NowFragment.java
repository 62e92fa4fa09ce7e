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
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.iap.PremiumManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import unnamed.AnalyticsTracker;
import unnamed.AppDialog;
import unnamed.BaseListAdapter;
import unnamed.BasePresenter;
import unnamed.ChartDailyItem;
import unnamed.ChartValueFormatter;
import unnamed.DialogButton;
import unnamed.DialogHelper;
import unnamed.DimenUtils;
import unnamed.DisplayUtils;
import unnamed.DrawableHelper;
import unnamed.FragmentNavigator;
import unnamed.LockScreenItemAnimator;
import unnamed.MainPresenterImpl;
import unnamed.NowPresenter;
import unnamed.NowPresenterImpl;
import unnamed.NowView;
import unnamed.PreferencesManager;
import unnamed.TimeFormatter;
import unnamed.UiUtils;
import unnamed.WeatherFormatter;
import unnamed.eb0;
import unnamed.fb0;
import unnamed.hd0;
import unnamed.qb0;
import unnamed.tb0;
import unnamed.ub0;
import unnamed.vb0;

/**
 * Home "now" tab. It renders current, hourly and daily weather pushed by NowPresenter and forwards
 * clicks, pull-to-refresh and day selection back to it. Most view callbacks check views, adapters
 * or P0() for null before use.
 */
public class NowFragment extends MVPFragment<NowPresenter> implements NowView, SwipeRefreshLayout.OnRefreshListener, BaseListAdapter.OnItemClickListener {

    /**
     * Static, so one value is shared by every instance. c2 replaces the initial 70 with 50 or 65,
     * and only the 12-hour hourly layout reads it.
     */
    public static int itemWidthDp = 70;

    @BindView public ImageView ivMoonPhasesHome;
    @BindView public TextView tvWindchillHome, tvWind, tvWindSpeed, tvSummary, tvTypeTemperature;
    @BindView public TextView tvHumidityHome, tvPrecipitationHome, tvChanceOfRainHome, tvCloudCoverHome, tvMoonPhasesHome, tvDewPointHome, tvPressureHome, tvUVIndexHome;
    @BindView public TextView tvSunriseHome, tvSunsetHome;
    @BindView public NestedScrollView nestedScrollView;
    @BindView public RecyclerView rvHourly;
    @BindView public RecyclerView rvDaily;
    @BindView public RecyclerView rvChartDaily;
    @BindView public ImageView ivWeatherHome;
    @BindView public TextView tvDate;
    @BindView public TextView tvHour;
    @BindView public TextView tvHourType;
    @BindView public HorizontalScrollView hsvDaily;
    @BindView public HorizontalScrollView hsvHourly;
    @BindView public TextView tvMinTemperature;
    @BindView public TextView tvMaxTemperature;
    @BindView public LinearLayout lnlWeatherDetails;
    @BindView public LinearLayout lnlCurrently;
    @BindView public RelativeLayout rllShare;
    @BindView public RelativeLayout rllHourly;
    @BindView public LinearLayout lnlDetailWeather;
    @BindView public LinearLayout lnlDetailCurrently;
    @BindView public TextView tvTemperature;
    @BindView public ImageView ivPrecipType;
    @BindView public ImageView ivLockScreen;
    @BindView public AppCompatImageView ivWarningAutoStartManager;
    @BindView public LineChart lineChart;
    @BindView public ImageView ivRate;
    @BindView public ImageView ivGiftHome;
    @BindView public SwipeRefreshLayout swipeRefreshLayout;
    public ChartDailyAdapter chartDailyAdapter;
    public WeatherHourlyAdapter weatherHourlyAdapter;
    public WeatherDailyAdapter weatherDailyAdapter;

    public static NowFragment newInstance() {
        return new NowFragment();
    }

    @Override
    public Class<? extends BasePresenter> getPresenterClass() {
        return NowPresenterImpl.class;
    }

    @OnClick
    public void onClickGift() {
        // When NetworkUtils.isConnected() is true a rewarded ad is requested; otherwise the Wi-Fi settings
        // path is taken.
        if (NetworkUtils.isConnected()) {
            AdsManager.showRewardedAd(P0(), 3, this);
        } else {
            openWifiSettings();
        }
    }

    @OnClick
    public void onClickShare() {
        MyUtils.shareApp(P0());
    }

    @OnClick
    public void onClickRate() {
        MyUtils.showRateDialog(activityReference.get(), R.drawable.app_icon);
    }

    @OnClick
    public void onClickLockScreen() {
        if (getPresenter() != null) {
            getPresenter().toggleLockScreen();
        }
    }

    @Override
    public void updateLockScreenIcon(boolean z) {
        if (ivLockScreen != null) {
            // true shows the lock icon, false the unlock icon; nothing happens while ivLockScreen
            // is null.
            if (z) {
                ivLockScreen.setImageResource(R.drawable.ic_lock_home);
            } else {
                ivLockScreen.setImageResource(R.drawable.ic_unlock_home);
            }
        }
    }

    @OnClick
    public void onClickWeatherDetailCurrent() {
        if (getPresenter() != null) {
            getPresenter().openCurrentDetail();
        }
    }

    @OnClick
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
    public void c2(Bundle savedInstanceState) {
        super.c2(savedInstanceState);
        // Narrower hourly items on wide screens
        if (P0() != null && DisplayUtils.getScreenWidth() > 1080) {
            itemWidthDp = 50;
        } else {
            itemWidthDp = 65;
        }
    }

    @Override
    public void initViews(View view) {
        // The adapters start empty and are filled by the show methods. Only the daily adapter
        // reports item clicks, to onItemClick.
        weatherDailyAdapter = new WeatherDailyAdapter(P0(), new ArrayList<>(), this);
        weatherHourlyAdapter = new WeatherHourlyAdapter(P0(), new ArrayList<>());
        chartDailyAdapter = new ChartDailyAdapter(P0(), new ArrayList<>());
    }

    private void applyChartMargins() {
        if (P0() != null) {
            // The cast assumes the chart sits in a LinearLayout; any other parent makes it throw
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lineChart.getLayoutParams();
            // 12-hour format gets 16dp side margins, 24-hour format 7dp.
            if (PreferencesManager.getInstance().isFormatTime12h()) {
                layoutParams.leftMargin = DimenUtils.dpToPx(16f);
                layoutParams.rightMargin = DimenUtils.dpToPx(16f);
            } else {
                layoutParams.leftMargin = DimenUtils.dpToPx(7f);
                layoutParams.rightMargin = DimenUtils.dpToPx(7f);
            }
            // The params are set again so the changed margins take effect.
            lineChart.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initListeners() {
        if (P0() != null) {
            // Premium status is read once at setup, so a later change does not update the gift
            // icon here.
            if (PremiumManager.isPremium()) {
                ivGiftHome.setVisibility(View.GONE);
            } else {
                ivGiftHome.setVisibility(View.VISIBLE);
            }
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(R.color.red_strip);

            nestedScrollView.scrollTo(0, 0);
            // Pull-to-refresh is enabled only while the page sits at the very top, so a downward
            // drag in mid-page scrolls instead of refreshing. The check runs on every global
            // layout pass, and the listener is never removed.
            nestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The fields may already be null when a late layout pass arrives.
                    if (nestedScrollView != null && swipeRefreshLayout != null) {
                        if (nestedScrollView.getScrollY() == 0) {
                            swipeRefreshLayout.setEnabled(true);
                        } else {
                            swipeRefreshLayout.setEnabled(false);
                        }
                    }
                }
            });

            rvHourly.setLayoutManager(new LinearLayoutManager(P0(), RecyclerView.HORIZONTAL, false));
            rvHourly.setItemAnimator(new LockScreenItemAnimator());
            rvHourly.setAdapter(weatherHourlyAdapter);

            rvDaily.setLayoutManager(new LinearLayoutManager(P0(), RecyclerView.HORIZONTAL, false));
            rvDaily.setItemAnimator(new LockScreenItemAnimator());
            rvDaily.setAdapter(weatherDailyAdapter);

            rvChartDaily.setLayoutManager(new LinearLayoutManager(P0(), RecyclerView.HORIZONTAL, false));
            rvChartDaily.setItemAnimator(new LockScreenItemAnimator());
            rvChartDaily.setAdapter(chartDailyAdapter);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                rvChartDaily.setMinimumWidth(DimenUtils.dpToPx(56f) * chartDailyAdapter.getSize());
            }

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
    public void showChanceOfRain(String astronomy) {
        if (tvChanceOfRainHome != null) {
            tvChanceOfRainHome.setText(astronomy);
        }
    }

    public void selectAddress(Address address) {
        if (address != null) address.getId().longValue();
        // A null address is still forwarded to the presenter.
        if (getPresenter() != null) {
            getPresenter().onAddressSelected(address);
        }
    }

    @Override
    public void showDaily(List<DataDay> listDaily) {
        if (P0() != null && weatherDailyAdapter != null && rvDaily != null) {
            weatherDailyAdapter.setData(listDaily);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Each daily cell gets 56dp, so 7 days give a 392dp minimum width.
                rvDaily.setMinimumWidth(DimenUtils.dpToPx(56f) * weatherDailyAdapter.getSize());
            }
        }
    }

    @Override
    public void showChartDaily(List<ChartDailyItem> listDaily) {
        if (P0() != null && chartDailyAdapter != null && rvChartDaily != null) {
            chartDailyAdapter.setData(listDaily);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                rvChartDaily.setMinimumWidth(DimenUtils.dpToPx(56f) * chartDailyAdapter.getSize());
            }
        }
    }

    @Override
    public void showHourly(List<DataHour> listHourly) {
        if (P0() != null && weatherHourlyAdapter != null && rvHourly != null) {
            weatherHourlyAdapter.setData(listHourly);
            // The minimum width is item width times getSize(), and is set on API 24 and up only.
            // With 24 items, 12-hour format uses itemWidthDp, e.g. 24 × 65dp = 1560dp, while
            // 24-hour format is fixed at 24 × 50dp = 1200dp.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (PreferencesManager.getInstance().isFormatTime12h()) {
                    rvHourly.setMinimumWidth(DimenUtils.dpToPx(itemWidthDp) * weatherHourlyAdapter.getSize());
                } else {
                    rvHourly.setMinimumWidth(DimenUtils.dpToPx(50f) * weatherHourlyAdapter.getSize());
                }
            }
        }
    }

    @Override
    public void showTemperatureChart(List<Integer> listHourlyTemperature) {
        // An empty list leaves the chart as it was; a null list throws here.
        if (lineChart == null || listHourlyTemperature.isEmpty()) {
            return;
        }
        applyChartMargins();

        lineChart.getDescription().g(false);

        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);

        lineChart.setTouchEnabled(false);

        lineChart.setDrawGridBackground(false);
        lineChart.setDragDecelerationEnabled(false);

        drawTemperatureChart(listHourlyTemperature);
        lineChart.getLegend().g(false);
        eb0 xAxis = lineChart.getXAxis();
        xAxis.F(false);
        xAxis.E(false);
        xAxis.h(Color.TRANSPARENT);
        lineChart.getXAxis().g(false);
    }

    private void setAxisRange(List<Integer> listHourlyTemperature, fb0 axisLeft) {
        // Sorted on a copy so the caller's list keeps its hourly order, which the plotted points
        // rely on.
        List<Integer> listData = new ArrayList<>(listHourlyTemperature);
        Collections.sort(listData);
        if (!listData.isEmpty()) {
            // The axis bounds pad the extremes. For temperatures 18 to 27 the values passed are 13
            // (lowest minus 5) and 29 (highest plus 2).
            float minY = listData.get(0) - 5;
            float highestTemp = listData.get(listData.size() - 1);
            axisLeft.C(highestTemp + 2);
            axisLeft.D(minY);
        }
    }

    private void drawTemperatureChart(List<Integer> listHourlyTemperature) {
        if (P0() != null && lineChart != null) {
            fb0 axisLeft = lineChart.getAxisLeft();
            setAxisRange(listHourlyTemperature, axisLeft);
            axisLeft.F(false);
            axisLeft.E(false);
            axisLeft.g(false);
            lineChart.getAxisRight().g(false);
            ArrayList<tb0> values = new ArrayList<>();
            for (int i = 0; i < listHourlyTemperature.size(); i++) {
                // The x value is the list index, so point 0 is the first hourly entry and points
                // are one unit apart.
                values.add(new tb0(i, listHourlyTemperature.get(i), null));
            }
            // First draw builds the data set and its styling. Once data exists, only the entries
            // of data set 0 are swapped and the chart is told to recompute, so the styling set in
            // this branch carries over to every later update.
            if (lineChart.getData() == null || ((ub0) lineChart.getData()).e() <= 0) {
                vb0 set1 = new vb0(values, "");
                set1.f1(false);
                set1.c1(true);
                set1.T0(UiUtils.getColor(P0(), R.color.red_strip));
                set1.e1(2f);
                set1.V0(12f);
                set1.U0(Color.WHITE);
                set1.j0(new ChartValueFormatter());
                set1.d1(DrawableHelper.getDrawable(P0(), R.drawable.fade_white));

                List<hd0> dataSets = new ArrayList<>();
                dataSets.add(set1);
                qb0<hd0> data = new ub0(dataSets);
                data.s(false);
                lineChart.setData(data);
            } else {
                ((vb0) ((ub0) lineChart.getData()).d(0)).a1(values);
                ((ub0) lineChart.getData()).r();
                lineChart.s();
            }
            lineChart.invalidate();
        }
    }

    @Override
    public void showCurrentWeather(Currently currently, DataDay dataDay, int timeZoneOffset) {
        if (P0() != null) {
            // The offset reaches the hourly adapter even when currently or dataDay is null; the
            // text fields are then left as they were.
            weatherHourlyAdapter.setTimeZoneOffset(timeZoneOffset);
            if (currently != null && dataDay != null) {
                tvSummary.setText(WeatherFormatter.translateSummary(currently.getSummary(), P0()));
                tvTemperature.setText(WeatherFormatter.formatTemperature((currently.getTemperature())));
                tvMinTemperature.setText(WeatherFormatter.formatTemperature(dataDay.getTemperatureMin()));
                tvMaxTemperature.setText(WeatherFormatter.formatTemperature(dataDay.getTemperatureMax()));
                // The unit letter follows the Fahrenheit preference, not the data.
                tvTypeTemperature.setText(PreferencesManager.getInstance().isFahrenheitTemperature() ? "F" : "C");
                ivWeatherHome.setImageResource(WeatherFormatter.getWeatherIcon(currently.getIcon(), currently.getSummary()));
                // A fraction becomes a rounded percent: 0.734 shows as "73%".
                tvCloudCoverHome.setText((Math.round(currently.getCloudCover() * 100.0f)) + "%");
                tvHumidityHome.setText((Math.round(currently.getHumidity() * 100.0)) + "%");
                tvMoonPhasesHome.setText(WeatherFormatter.getMoonPhaseName(dataDay.getMoonPhase(), P0()));
                ivMoonPhasesHome.setImageResource(WeatherFormatter.getMoonPhaseIcon(dataDay.getMoonPhase()));
                tvDewPointHome.setText(WeatherFormatter.formatDewPoint(currently.getDewPoint()));
                tvWindchillHome.setText(WeatherFormatter.formatApparentTemperature(currently.getApparentTemperature()));
                tvWind.setText(WeatherFormatter.getWindDirection(currently.getWindBearing(), P0()));
                tvWindSpeed.setText(WeatherFormatter.formatWindSpeed(P0(), currently.getWindSpeed()));
                // Up to six decimals with at least one integer digit, so 0.0125 prints as "0.0125"
                // and 2.0 as "2".
                tvPrecipitationHome.setText(WeatherFormatter.formatPrecipitation(P0(), currently.getPrecipIntensity(), new DecimalFormat("#0.######")));
                ivPrecipType.setImageResource(WeatherFormatter.getWeatherIcon(currently.getIcon(), currently.getSummary()));
                tvPressureHome.setText(WeatherFormatter.formatPressure(P0(), currently.getPressure()));
            }

            // Posted to the current thread's looper so the check runs after this method's updates.
            // The view may be gone by then, hence the null check. new Handler() needs a Looper on
            // the calling thread.
            new android.os.Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (lnlDetailCurrently == null) return;
                    if (WeatherFormatter.isVisible(tvSummary) || WeatherFormatter.isVisible(tvWind) || WeatherFormatter.isVisible(tvWindSpeed)) {
                        lnlDetailCurrently.setVisibility(View.VISIBLE);
                    } else {
                        lnlDetailCurrently.setVisibility(View.GONE);
                    }
                }
            });

            updateDetailWeatherVisibility();
        }
    }

    @Override
    public void setAutoStartWarningVisibility(int v) {
        ivWarningAutoStartManager.setVisibility(v);
    }

    @Override
    public void showDate(Currently currently, int timeZoneOffset, String timeZoneId) {
        if (tvDate != null) {
            if (currently != null) {
                // currently only decides whether the date updates. The date shown is the device
                // clock in timeZoneId, and timeZoneOffset is not used.
                tvDate.setText(TimeFormatter.formatDate(W0(), System.currentTimeMillis(), timeZoneId));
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
        // All five containers must be bound; if any one is null, none of them changes visibility.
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
    public void openHourlyByTime(Long dayOfWeek, DataDay dataDay) {
        if (P0() != null) {
            FragmentNavigator.replace(HourlyByTimeFragment.newInstance(dayOfWeek, dataDay), true, P0().T0(), R.id.fragment_container);
        }
    }

    @Override
    public void onItemClick(View view, int type) {
        if (getPresenter() != null) {
            getPresenter().onDayClick(type);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1112 reaches the presenter; every other result, including the 110 used
        // for Wi-Fi settings, goes only to super.
        if (requestCode == 1112 && getPresenter() != null) {
            getPresenter().onGiftRewarded();
        }
    }

    private void openWifiSettings() {
        if (P0() != null) {
            ConnectivityManager conMan = (ConnectivityManager) P0().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = Objects.requireNonNull(conMan).getActiveNetworkInfo();
            // Settings open only when there is no active connected network. requireNonNull throws
            // if the connectivity service is null.
            if (wifiInfo == null || !wifiInfo.isConnected()) {
                P0().startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 110);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsTracker.logEvent("SDK_HOME_SCREEN_READY");
    }

    @Override
    public void onRefresh() {
        if (swipeRefreshLayout != null && getPresenter() != null) {
            // The spinner is cleared before the refresh starts, so this gesture leaves no progress
            // indicator on screen.
            swipeRefreshLayout.setRefreshing(false);
            getPresenter().refresh();
        }
    }

    private void updateRateVisibility() {
        // This only hides the icon; nothing here shows it again.
        if (MainPresenterImpl.isRated) {
            ivRate.setVisibility(View.GONE);
        }
    }

    @Override
    public void scrollToTop() {
        if (nestedScrollView != null) {
            nestedScrollView.scrollTo(0, 0);
        }
        // The horizontal lists are reset only when both scroll views are bound.
        if (hsvDaily != null && hsvHourly != null) {
            hsvHourly.scrollTo(0, 0);
            hsvDaily.scrollTo(0, 0);
        }
    }

    @OnClick
    public void showDialogAutoStartManager() {
        DialogHelper.showAutoStartDialog(W0(), new AppDialog.ButtonCallback() {
            @Override
            public void onClick(AppDialog dialog, DialogButton which) {
                // The warning hides whichever dialog button is pressed.
                ivWarningAutoStartManager.setVisibility(View.GONE);
            }
        });
    }

    private void updateDetailWeatherVisibility() {
        if (lnlDetailWeather != null) {
            // Hidden first. The posted check below can only show it, so it stays hidden unless at
            // least one of the listed fields passes isVisible.
            lnlDetailWeather.setVisibility(View.GONE);
        }
        new android.os.Handler().post(new Runnable() {
            @Override
            public void run() {
                if (lnlDetailWeather == null) return;
                if (WeatherFormatter.isVisible(tvHumidityHome)
                        || WeatherFormatter.isVisible(tvChanceOfRainHome)
                        || WeatherFormatter.isVisible(tvMoonPhasesHome)
                        || WeatherFormatter.isVisible(tvPrecipitationHome)
                        || WeatherFormatter.isVisible(tvWindchillHome)
                        || WeatherFormatter.isVisible(tvSunriseHome)
                        || WeatherFormatter.isVisible(tvDewPointHome)
                        || WeatherFormatter.isVisible(tvCloudCoverHome)
                        || WeatherFormatter.isVisible(tvUVIndexHome)
                        || WeatherFormatter.isVisible(tvPressureHome)
                        || WeatherFormatter.isVisible(tvSunsetHome)) {
                    lnlDetailWeather.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
