/*
 * Connects NavigationDrawerFragment to its inflated layout. The constructor looks up each required
 * view by id in source, assigns it to the fragment's fields, and attaches click listeners that
 * call the fragment's handlers. Views that carry a click handler are also kept in this object's
 * fields so unbind can detach their listeners. unbind clears the fragment's view fields and the
 * listeners, and may run only once.
 */
package com.peldario.app.ui.home.navigation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.peldario.weather.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * One instance is tied to one fragment and one view tree. It lives from construction until unbind.
 */
public class NavigationDrawerFragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind, which uses null to mean "already cleared".
     */
    public NavigationDrawerFragment target;
    /**
     * Kept only so unbind can remove listeners. Some of these views, such as home, have no field
     * in the fragment.
     */
    public View autoStartInfoView;
    public View getFullVersionView;
    public View rateView;
    public View moreAddressView;
    public View autoStartManagerView;
    public View homeView;
    public View languagesSettingsView;
    public View locationView;
    public View moreAppView;
    public View reportProblemView;
    public View shareView;
    public View unitSettingsView;
    public View weatherWidgetsView;

    public NavigationDrawerFragment_ViewBinding(final NavigationDrawerFragment target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent, using the description string in its
        // message. A layout without any of these ids therefore fails at bind time, not later.
        View view = Utils.findRequiredView(source, R.id.iv_auto_start_info, "field 'ivAutoStartInfo' and method 'onClickAutoStartInfo'");
        target.ivAutoStartInfo = view;
        this.autoStartInfoView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still pending, so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAutoStartInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.lnl_get_full_version, "field 'lnlGetFullVersion' and method 'onClickNavigation'");
        // castView checks the found view against LinearLayout and throws with the given
        // description if it is another type.
        target.lnlGetFullVersion = Utils.castView(view, R.id.lnl_get_full_version, "field 'lnlGetFullVersion'", LinearLayout.class);
        this.getFullVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, because onClickNavigation branches on its
                // id.
                target.onClickNavigation(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lnl_rate, "field 'lnlRate' and method 'onClickNavigation'");
        target.lnlRate = Utils.castView(view, R.id.lnl_rate, "field 'lnlRate'", LinearLayout.class);
        this.rateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNavigation(p0);
            }
        });
        // These views have no click handler, so the combined find-and-cast call is enough and no
        // field here keeps them.
        target.rllAutoStartManager = Utils.findRequiredViewAsType(source, R.id.rl_auto_start_manager, "field 'rllAutoStartManager'", RelativeLayout.class);
        target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
        target.tgDailyNotification = Utils.findRequiredViewAsType(source, R.id.tg_daily_notification, "field 'tgDailyNotification'", ToggleButton.class);
        target.tgDailyWeatherNews = Utils.findRequiredViewAsType(source, R.id.tg_daily_weather_news, "field 'tgDailyWeatherNews'", ToggleButton.class);
        target.tgDarkBackground = Utils.findRequiredViewAsType(source, R.id.tg_dark_background, "field 'tgDarkBackground'", ToggleButton.class);
        target.tgLockScreen = Utils.findRequiredViewAsType(source, R.id.tg_lock_screen, "field 'tgLockScreen'", ToggleButton.class);
        target.tgNotifiOngoing = Utils.findRequiredViewAsType(source, R.id.tg_notifi_ongoing, "field 'tgNotifiOngoing'", ToggleButton.class);
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMoreAddress' and method 'onClickMoreAddress'");
        target.tvMoreAddress = Utils.castView(view, R.id.tv_more, "field 'tvMoreAddress'", TextView.class);
        this.moreAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The label's own view is bound, so tapping the text toggles the list between
                // expanded and collapsed.
                target.onClickMoreAddress();
            }
        });
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        // This id differs from rl_auto_start_manager above. Only its click is bound, to open the
        // auto-start dialog.
        this.autoStartManagerView = Utils.findRequiredView(source, R.id.ll_auto_start_manager, "method 'showDialogAutoStartManager'");
        this.autoStartManagerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDialogAutoStartManager();
            }
        });
        // The home row has no fragment field; its click selects the first address.
        this.homeView = Utils.findRequiredView(source, R.id.lnl_home, "method 'onClickHome'");
        this.homeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHome();
            }
        });
        // This row and the next five all share onClickNavigation, which tells them apart by view
        // id.
        this.languagesSettingsView = Utils.findRequiredView(source, R.id.lnl_languages_settings, "method 'onClickNavigation'");
        this.languagesSettingsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNavigation(p0);
            }
        });
        this.locationView = Utils.findRequiredView(source, R.id.lnl_location, "method 'onClickNavigation'");
        this.locationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNavigation(p0);
            }
        });
        this.moreAppView = Utils.findRequiredView(source, R.id.lnl_more_app, "method 'onClickNavigation'");
        this.moreAppView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNavigation(p0);
            }
        });
        this.reportProblemView = Utils.findRequiredView(source, R.id.lnl_report_problem, "method 'onClickNavigation'");
        this.reportProblemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNavigation(p0);
            }
        });
        this.shareView = Utils.findRequiredView(source, R.id.lnl_share, "method 'onClickNavigation'");
        this.shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNavigation(p0);
            }
        });
        this.unitSettingsView = Utils.findRequiredView(source, R.id.lnl_unit_settings, "method 'onClickNavigation'");
        this.unitSettingsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNavigation(p0);
            }
        });
        this.weatherWidgetsView = Utils.findRequiredView(source, R.id.lnl_weather_widgets, "method 'onClickNavigation'");
        this.weatherWidgetsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNavigation(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NavigationDrawerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before anything else, so even a partial run cannot be repeated.
        this.target = null;
        // After this the fragment's view fields are null, so its code that runs later has to cope
        // with missing views.
        target.ivAutoStartInfo = null;
        target.lnlGetFullVersion = null;
        target.lnlRate = null;
        target.rllAutoStartManager = null;
        target.rvAddress = null;
        target.tgDailyNotification = null;
        target.tgDailyWeatherNews = null;
        target.tgDarkBackground = null;
        target.tgLockScreen = null;
        target.tgNotifiOngoing = null;
        target.tvMoreAddress = null;
        target.tvVersion = null;
        // Removing each listener drops the views' references to the anonymous listeners, which
        // hold the fragment as target.
        this.autoStartInfoView.setOnClickListener(null);
        this.autoStartInfoView = null;
        this.getFullVersionView.setOnClickListener(null);
        this.getFullVersionView = null;
        this.rateView.setOnClickListener(null);
        this.rateView = null;
        this.moreAddressView.setOnClickListener(null);
        this.moreAddressView = null;
        this.autoStartManagerView.setOnClickListener(null);
        this.autoStartManagerView = null;
        this.homeView.setOnClickListener(null);
        this.homeView = null;
        this.languagesSettingsView.setOnClickListener(null);
        this.languagesSettingsView = null;
        this.locationView.setOnClickListener(null);
        this.locationView = null;
        this.moreAppView.setOnClickListener(null);
        this.moreAppView = null;
        this.reportProblemView.setOnClickListener(null);
        this.reportProblemView = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.unitSettingsView.setOnClickListener(null);
        this.unitSettingsView = null;
        this.weatherWidgetsView.setOnClickListener(null);
        this.weatherWidgetsView = null;
    }
}
