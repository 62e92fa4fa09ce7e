/*
 * Connects the fragment's layout to the fragment: the constructor looks up each view by id inside
 * source, stores it in the matching field of target, and attaches click listeners that call seven
 * of target's handler methods. The seven clickable views are also kept in this object's own
 * fields, because unbind needs them to detach the listeners, and three of them have no field on
 * the fragment at all. The object is in use from construction until a single call to unbind, which
 * nulls the fragment's view fields, removes the listeners and drops target; a second call throws.
 */
package com.peldario.app.ui.home.tabnow;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.peldario.weather.R;
import com.github.mikephil.charting.charts.LineChart;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder so the fragment can hold this object and release every binding with one
 * call.
 */
public class NowFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is non-null from construction until unbind, and unbind treats
     * null as the sign that the bindings were already cleared.
     */
    public NowFragment target;

    /**
     * These seven fields hold the views that received click listeners, so unbind can set each
     * listener back to null; they are assigned only in the constructor and nulled only in unbind.
     */
    public View viewGiftHome;
    public View viewRate;
    public View viewAutoStartManager;
    public View viewDetailCurrently;
    public View viewLockScreen;
    public View viewShare;
    public View viewWeatherDetail;

    /**
     * source is the root to search, normally the fragment's inflated layout; every lookup must
     * succeed or construction stops with an exception, and fields assigned before that point stay
     * set on the fragment.
     */
    public NowFragment_ViewBinding(final NowFragment target, View source) {
        this.target = target;

        // Each lookup finds the view by id under source and casts it to the field's type; Butter
        // Knife throws an IllegalStateException quoting the description string when the id is
        // absent or the view has another type, so a layout change that drops or retypes one of
        // these ids fails here instead of leaving a null field for later.
        target.hsvDaily = Utils.findRequiredViewAsType(source, R.id.hsv_daily, "field 'hsvDaily'", HorizontalScrollView.class);
        target.hsvHourly = Utils.findRequiredViewAsType(source, R.id.hoz_scroll_hourly, "field 'hsvHourly'", HorizontalScrollView.class);
        target.ivLockScreen = Utils.findRequiredViewAsType(source, R.id.iv_lock_home, "field 'ivLockScreen'", ImageView.class);
        target.ivMoonPhasesHome = Utils.findRequiredViewAsType(source, R.id.iv_moon_phases, "field 'ivMoonPhasesHome'", ImageView.class);
        target.ivPrecipType = Utils.findRequiredViewAsType(source, R.id.ivPrecipType, "field 'ivPrecipType'", ImageView.class);
        target.ivWeatherHome = Utils.findRequiredViewAsType(source, R.id.ivWeatherHome, "field 'ivWeatherHome'", ImageView.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart_hourly, "field 'lineChart'", LineChart.class);
        target.lnlCurrently = Utils.findRequiredViewAsType(source, R.id.lnl_currently, "field 'lnlCurrently'", LinearLayout.class);
        target.lnlDetailWeather = Utils.findRequiredViewAsType(source, R.id.ll_detail_weather_detail, "field 'lnlDetailWeather'", LinearLayout.class);
        target.lnlWeatherDetails = Utils.findRequiredViewAsType(source, R.id.lnl_details, "field 'lnlWeatherDetails'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollWeather, "field 'nestedScrollView'", NestedScrollView.class);
        target.rllHourly = Utils.findRequiredViewAsType(source, R.id.rll_hour, "field 'rllHourly'", RelativeLayout.class);
        target.rllShare = Utils.findRequiredViewAsType(source, R.id.rll_share, "field 'rllShare'", RelativeLayout.class);
        target.rvChartDaily = Utils.findRequiredViewAsType(source, R.id.rvChartDaily, "field 'rvChartDaily'", RecyclerView.class);
        target.rvDaily = Utils.findRequiredViewAsType(source, R.id.rvDay, "field 'rvDaily'", RecyclerView.class);
        target.rvHourly = Utils.findRequiredViewAsType(source, R.id.rvHour, "field 'rvHourly'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvChanceOfRainHome = Utils.findRequiredViewAsType(source, R.id.tv_chance_of_rain, "field 'tvChanceOfRainHome'", TextView.class);
        target.tvCloudCoverHome = Utils.findRequiredViewAsType(source, R.id.tvCloudCover, "field 'tvCloudCoverHome'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvDewPointHome = Utils.findRequiredViewAsType(source, R.id.tvDewPoint, "field 'tvDewPointHome'", TextView.class);
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHour, "field 'tvHour'", TextView.class);
        target.tvHourType = Utils.findRequiredViewAsType(source, R.id.tvHourType, "field 'tvHourType'", TextView.class);
        target.tvHumidityHome = Utils.findRequiredViewAsType(source, R.id.tvHumidity, "field 'tvHumidityHome'", TextView.class);
        target.tvMaxTemperature = Utils.findRequiredViewAsType(source, R.id.tvMaxTemperature, "field 'tvMaxTemperature'", TextView.class);
        target.tvMinTemperature = Utils.findRequiredViewAsType(source, R.id.tvMinTemperature, "field 'tvMinTemperature'", TextView.class);
        target.tvMoonPhasesHome = Utils.findRequiredViewAsType(source, R.id.tv_moon_phases, "field 'tvMoonPhasesHome'", TextView.class);
        target.tvPrecipitationHome = Utils.findRequiredViewAsType(source, R.id.tvPrecipitation, "field 'tvPrecipitationHome'", TextView.class);
        target.tvPressureHome = Utils.findRequiredViewAsType(source, R.id.tvPressure, "field 'tvPressureHome'", TextView.class);
        target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
        target.tvSunriseHome = Utils.findRequiredViewAsType(source, R.id.tvSunrise, "field 'tvSunriseHome'", TextView.class);
        target.tvSunsetHome = Utils.findRequiredViewAsType(source, R.id.tvSunset, "field 'tvSunsetHome'", TextView.class);
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
        target.tvTypeTemperature = Utils.findRequiredViewAsType(source, R.id.tvTypeTemperature, "field 'tvTypeTemperature'", TextView.class);
        target.tvUVIndexHome = Utils.findRequiredViewAsType(source, R.id.tv_uv_index, "field 'tvUVIndexHome'", TextView.class);
        target.tvWind = Utils.findRequiredViewAsType(source, R.id.tvWind, "field 'tvWind'", TextView.class);
        target.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed, "field 'tvWindSpeed'", TextView.class);
        target.tvWindchillHome = Utils.findRequiredViewAsType(source, R.id.tvWillHome, "field 'tvWindchillHome'", TextView.class);

        // For the four views that are both a field and a click target, one lookup serves both: the
        // untyped view is found once, cast for the field, and the same reference gets the
        // listener.
        View view;

        // The description names both the field and the method, so a missing id reports both
        // bindings that depend on it.
        view = Utils.findRequiredView(source, R.id.iv_gift_home, "field 'ivGiftHome' and method 'onClickGift'");
        target.ivGiftHome = Utils.castView(view, R.id.iv_gift_home, "field 'ivGiftHome'", ImageView.class);
        viewGiftHome = view;
        // Clicks reach the fragment through doClick. The view argument is ignored and the
        // handler takes no parameters.
        viewGiftHome.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickGift();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_rate_home, "field 'ivRate' and method 'onClickRate'");
        target.ivRate = Utils.castView(view, R.id.iv_rate_home, "field 'ivRate'", ImageView.class);
        viewRate = view;
        viewRate.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickRate();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_warning_auto_start_manager, "field 'ivWarningAutoStartManager' and method 'showDialogAutoStartManager'");
        // This view is cast to AppCompatImageView rather than ImageView, so the view with this id
        // in the layout must be at least that type.
        target.ivWarningAutoStartManager = Utils.castView(view, R.id.iv_warning_auto_start_manager, "field 'ivWarningAutoStartManager'", AppCompatImageView.class);
        viewAutoStartManager = view;
        viewAutoStartManager.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.showDialogAutoStartManager();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_detail_currently, "field 'lnlDetailCurrently' and method 'onClickWeatherDetailCurrent'");
        target.lnlDetailCurrently = Utils.castView(view, R.id.ll_detail_currently, "field 'lnlDetailCurrently'", LinearLayout.class);
        viewDetailCurrently = view;
        viewDetailCurrently.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickWeatherDetailCurrent();
            }
        });

        // The last three views bind a method only: no fragment field is set, so this object's
        // field is the only reference used to remove the listener later.
        viewLockScreen = Utils.findRequiredView(source, R.id.rll_lock_screen, "method 'onClickLockScreen'");
        viewLockScreen.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickLockScreen();
            }
        });

        viewShare = Utils.findRequiredView(source, R.id.iv_share_home, "method 'onClickShare'");
        viewShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickShare();
            }
        });

        viewWeatherDetail = Utils.findRequiredView(source, R.id.tv_detail_weather_detail, "method 'onClickWeatherDetail'");
        viewWeatherDetail.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClickWeatherDetail();
            }
        });
    }

    /**
     * Releases every binding; call it only once, after the constructor has finished.
     */
    @Override public void unbind() {
        NowFragment target = this.target;

        // target is copied and checked before anything is cleared, so a repeat call fails at once
        // without touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing this.target first marks the binding as released, which is what makes the null
        // check above fire on the next call.
        this.target = null;

        // Nulling each view field stops the fragment from holding views of a layout that is being
        // torn down; fragment code that runs after unbind must expect these fields to be null.
        target.hsvDaily = null;
        target.hsvHourly = null;
        target.ivGiftHome = null;
        target.ivLockScreen = null;
        target.ivMoonPhasesHome = null;
        target.ivPrecipType = null;
        target.ivRate = null;
        target.ivWarningAutoStartManager = null;
        target.ivWeatherHome = null;
        target.lineChart = null;
        target.lnlCurrently = null;
        target.lnlDetailCurrently = null;
        target.lnlDetailWeather = null;
        target.lnlWeatherDetails = null;
        target.nestedScrollView = null;
        target.rllHourly = null;
        target.rllShare = null;
        target.rvChartDaily = null;
        target.rvDaily = null;
        target.rvHourly = null;
        target.swipeRefreshLayout = null;
        target.tvChanceOfRainHome = null;
        target.tvCloudCoverHome = null;
        target.tvDate = null;
        target.tvDewPointHome = null;
        target.tvHour = null;
        target.tvHourType = null;
        target.tvHumidityHome = null;
        target.tvMaxTemperature = null;
        target.tvMinTemperature = null;
        target.tvMoonPhasesHome = null;
        target.tvPrecipitationHome = null;
        target.tvPressureHome = null;
        target.tvSummary = null;
        target.tvSunriseHome = null;
        target.tvSunsetHome = null;
        target.tvTemperature = null;
        target.tvTypeTemperature = null;
        target.tvUVIndexHome = null;
        target.tvWind = null;
        target.tvWindSpeed = null;
        target.tvWindchillHome = null;

        // Each anonymous listener captures target, so leaving it on a view would keep the fragment
        // reachable through that view; setting it to null breaks that link before the field itself
        // is dropped.
        viewGiftHome.setOnClickListener(null);
        viewGiftHome = null;

        viewRate.setOnClickListener(null);
        viewRate = null;

        viewAutoStartManager.setOnClickListener(null);
        viewAutoStartManager = null;

        viewDetailCurrently.setOnClickListener(null);
        viewDetailCurrently = null;

        viewLockScreen.setOnClickListener(null);
        viewLockScreen = null;

        viewShare.setOnClickListener(null);
        viewShare = null;

        viewWeatherDetail.setOnClickListener(null);
        viewWeatherDetail = null;
    }
}
