/*
 * Binds the settings screen's toggles and wind-speed text view to its fields, and wires the
 * wind-speed row and the done button to their click handlers. The superclass binding runs first on
 * the same target and source, and `unbind` tears down this level before delegating to it.
 */
package com.peldario.app.ui.settings;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.peldario.weather.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
  public SettingsActivity target;

  public View viewWindSpeedFormat;

  public View viewDone;

  /**
   * The base-class bindings are set up before this class's views are looked up.
   */
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tgLockScreen = Utils.findRequiredViewAsType(source, R.id.tgLock_settings, "field 'tgLockScreen'", ToggleButton.class);
    target.tgNotification = Utils.findRequiredViewAsType(source, R.id.tgNotifi_settings, "field 'tgNotification'", ToggleButton.class);
    target.tgOnGoingNotification = Utils.findRequiredViewAsType(source, R.id.tg_notifi_on_going_settings, "field 'tgOnGoingNotification'", ToggleButton.class);
    target.tgTemperature = Utils.findRequiredViewAsType(source, R.id.tgTemperature_setting, "field 'tgTemperature'", ToggleButton.class);
    target.tgTimeFormat = Utils.findRequiredViewAsType(source, R.id.tg_format_time_setting, "field 'tgTimeFormat'", ToggleButton.class);
    target.tvWindSpeedFormat = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed_format, "field 'tvWindSpeedFormat'", TextView.class);
    // The wind-speed row and the done button have listeners only, no target fields; they are kept
    // in this object so `unbind` can detach them.
    view = Utils.findRequiredView(source, R.id.rl_wind_speed_format, "method 'onClickWindFormat'");
    viewWindSpeedFormat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWindFormat();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onClickDone'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDone();
      }
    });
  }

  /**
   * Throws if called twice. The superclass unbind runs last, after this level's fields and
   * listeners have been cleared.
   */
  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tgLockScreen = null;
    target.tgNotification = null;
    target.tgOnGoingNotification = null;
    target.tgTemperature = null;
    target.tgTimeFormat = null;
    target.tvWindSpeedFormat = null;

    viewWindSpeedFormat.setOnClickListener(null);
    viewWindSpeedFormat = null;
    viewDone.setOnClickListener(null);
    viewDone = null;

    super.unbind();
  }
}
