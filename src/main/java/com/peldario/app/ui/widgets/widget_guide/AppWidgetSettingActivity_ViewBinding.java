/*
 * Wires the settings activity to its layout. After the parent binding runs, each @BindView field
 * is filled by an id lookup. The five switches and the opacity row get listeners that forward to
 * the activity's handler methods. The views that carry listeners are also kept in this object's
 * own fields, because unbind() needs them to detach those listeners after the activity's fields
 * are nulled. One binding object can be unbound only once.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.peldario.weather.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binding for the settings screen. It assigns every view field, wires each switch to its
 * checked-change handler and the tv_change_opacity row to a click handler, and undoes all
 * of this in unbind().
 */
public class AppWidgetSettingActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {

    /**
     * Nulled by unbind(); a null value marks this binding as already cleared.
     */
    public AppWidgetSettingActivity target;
    /**
     * Kept so unbind() can remove the listener from the same switch, since by then the activity's
     * switchOpenAlarm field is already null.
     */
    public View openAlarmSwitchView;
    public View openCalendarSwitchView;
    public View showLocationSwitchView;
    public View showDateTimeSwitchView;
    public View showSettingSwitchView;
    /**
     * The opacity row, held for the same reason as the switch views.
     */
    public View changeOpacityView;

    public AppWidgetSettingActivity_ViewBinding(AppWidgetSettingActivity target, View source) {
        // The parent binding runs first, before any field of this class is set.
        super(target, source);
        this.target = target;

        target.ivArrowWidgetOpacity = Utils.findRequiredViewAsType(source, R.id.iv_arrow_widget_opacity,
                "field 'ivArrowWidgetOpacity'", AppCompatImageView.class);

        // The switch is found as a plain View and cast separately. That way one reference can be
        // stored, typed as SwitchCompat for the field, and cast to CompoundButton for the
        // listener. castView throws if the view is not a SwitchCompat, naming the field in the
        // message.
        View view =
                Utils.findRequiredView(source, R.id.switch_open_alarm,
                        "field 'switchOpenAlarm' and method 'onCheckedChangeOpenAlarm'");
        target.switchOpenAlarm = Utils.castView(view, R.id.switch_open_alarm,
                "field 'switchOpenAlarm'",
                SwitchCompat.class);
        openAlarmSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.onCheckedChangeOpenAlarm(p0, p1);
                    }
                });
        // The alarm switch's pattern repeats: find, cast, remember, attach a forwarding listener.
        // The local view is reused, so each remembered field must be assigned before view is
        // reassigned.
        view = Utils.findRequiredView(source, R.id.switch_open_calendar,
                "field 'switchOpenCalendar' and method 'onCheckedChangeOpenCalendar'");
        target.switchOpenCalendar = Utils.castView(view, R.id.switch_open_calendar,
                "field 'switchOpenCalendar'", SwitchCompat.class);
        openCalendarSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.onCheckedChangeOpenCalendar(p0, p1);
                    }
                });
        view = Utils.findRequiredView(source, R.id.switch_show_current_location,
                "field 'switchShowCurrentLocation' and method 'onCheckedChangeShowCurrentLocationName'");
        target.switchShowCurrentLocation = Utils.castView(view, R.id.switch_show_current_location,
                "field 'switchShowCurrentLocation'", SwitchCompat.class);
        showLocationSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.onCheckedChangeShowCurrentLocationName(p0, p1);
                    }
                });
        view = Utils.findRequiredView(source, R.id.switch_show_date_time,
                "field 'switchShowDateTime' and method 'onCheckedChangeShowDateTime'");
        target.switchShowDateTime = Utils.castView(view, R.id.switch_show_date_time,
                "field 'switchShowDateTime'", SwitchCompat.class);
        showDateTimeSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.onCheckedChangeShowDateTime(p0, p1);
                    }
                });
        view = Utils.findRequiredView(source, R.id.switch_show_setting_on_widget,
                "field 'switchShowSettingOnWidget' and method 'onCheckedChangeShowSetting'");
        target.switchShowSettingOnWidget = Utils.castView(view,
                R.id.switch_show_setting_on_widget,
                "field 'switchShowSettingOnWidget'", SwitchCompat.class);
        showSettingSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.onCheckedChangeShowSetting(p0, p1);
                    }
                });

        // These fields carry no listeners and are only looked up and cast; a missing id or a wrong
        // type throws as above.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        target.tvShowCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tv_show_current_location,
                "field 'tvShowCurrentLocation'", TextView.class);
        target.tvOpenAlarm = Utils.findRequiredViewAsType(source, R.id.tv_open_alarm,
                "field 'tvOpenAlarm'", TextView.class);
        target.tvOpenCalendar = Utils.findRequiredViewAsType(source, R.id.tv_open_calendar,
                "field 'tvOpenCalendar'", TextView.class);
        // A click on this row calls onChangeOpacity, because the activity's @OnClick names
        // tv_change_opacity.
        view = Utils.findRequiredView(source, R.id.tv_change_opacity,
                "field 'tvChangeOpacity' and method 'onChangeOpacity'");
        target.tvChangeOpacity =
                Utils.castView(view, R.id.tv_change_opacity,
                        "field 'tvChangeOpacity'",
                        TextView.class);
        changeOpacityView = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that come in quickly after one it
        // has just handled, so a fast double tap calls onChangeOpacity once and does not add the
        // fragment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeOpacity();
            }
        });
        target.tvShowSettingOption = Utils.findRequiredViewAsType(source,
                R.id.tv_show_setting_option, "field 'tvShowSettingOption'", TextView.class);
    }

    @Override
    public void unbind() {
        AppWidgetSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // The activity's fields are cleared before the listeners are detached. This order works
        // because the listeners are removed through this object's own view references.
        target.ivArrowWidgetOpacity = null;
        target.switchOpenAlarm = null;
        target.switchOpenCalendar = null;
        target.switchShowCurrentLocation = null;
        target.switchShowDateTime = null;
        target.switchShowSettingOnWidget = null;
        target.toolbar = null;
        target.tvChangeOpacity = null;
        target.tvOpenAlarm = null;
        target.tvOpenCalendar = null;
        target.tvShowCurrentLocation = null;
        target.tvShowSettingOption = null;

        ((CompoundButton) this.openAlarmSwitchView).setOnCheckedChangeListener(null);
        this.openAlarmSwitchView = null;
        ((CompoundButton) this.openCalendarSwitchView).setOnCheckedChangeListener(null);
        this.openCalendarSwitchView = null;
        ((CompoundButton) this.showLocationSwitchView).setOnCheckedChangeListener(null);
        this.showLocationSwitchView = null;
        ((CompoundButton) this.showDateTimeSwitchView).setOnCheckedChangeListener(null);
        this.showDateTimeSwitchView = null;
        ((CompoundButton) this.showSettingSwitchView).setOnCheckedChangeListener(null);
        this.showSettingSwitchView = null;
        // Removing the click listener stops the row from reaching onChangeOpacity after unbind.
        this.changeOpacityView.setOnClickListener(null);
        this.changeOpacityView = null;

        // The parent's unbind runs last, the reverse of the constructor, where it ran first.
        super.unbind();
    }
}
