/*
 * Settings screen for the home-screen widgets. On setup it shows the toolbar with an up arrow,
 * sets five switches from values read through LocationPermissionUtils, and colors the labels by
 * the dark-background preference. Each switch change is written back through the matching setter,
 * and only the show-setting switch also calls WeatherFormatter.updateWidgets. Tapping the opacity
 * row adds ChangeOpacityFragment into fragment_container and retitles the toolbar; back or up
 * restores the title while the back stack is non-empty.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.peldario.app.ui.base.AppBaseActivity;
import com.peldario.weather.R;

import java.util.Objects;

import unnamed.FragmentNavigator;
import unnamed.LocationPermissionUtils;
import unnamed.PreferencesManager;
import unnamed.UiUtils;
import unnamed.WeatherFormatter;

public class AppWidgetSettingActivity extends AppBaseActivity {

  @BindView(R.id.iv_arrow_widget_opacity) public AppCompatImageView ivArrowWidgetOpacity;
  @BindView(R.id.switch_open_alarm) public SwitchCompat switchOpenAlarm;
  @BindView(R.id.switch_open_calendar) public SwitchCompat switchOpenCalendar;
  @BindView(R.id.switch_show_current_location) public SwitchCompat switchShowCurrentLocation;
  @BindView(R.id.switch_show_date_time) public SwitchCompat switchShowDateTime;
  @BindView(R.id.switch_show_setting_on_widget) public SwitchCompat switchShowSettingOnWidget;
  @BindView(R.id.toolbar) public Toolbar toolbar;
  @BindView(R.id.tv_change_opacity) public TextView tvChangeOpacity;
  @BindView(R.id.tv_open_alarm) public TextView tvOpenAlarm;
  @BindView(R.id.tv_open_calendar) public TextView tvOpenCalendar;
  @BindView(R.id.tv_show_current_location) public TextView tvShowCurrentLocation;
  @BindView(R.id.tv_show_setting_option) public TextView tvShowSettingOption;


  @Override
  public int getLayoutId() {
    return R.layout.activity_app_widget_settings;
  }

  @Override
  public void initViews() {

  }

  @Override
  public void initListeners() {
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();

    // requireNonNull makes a missing action bar fail here with a NullPointerException.
    Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

    // CompoundButton.setChecked calls the checked-change listener only when the state changes. If
    // the handlers are already attached, restoring a switch writes its stored value back through
    // the setter, and for the show-setting switch this also calls WeatherFormatter.updateWidgets.
    loadSwitchStates();
    updateTextColors();
  }
  
  /**
   * Picks one color for five labels and the matching arrow icon. When the preference is true the
   * labels get white text and the white arrow; otherwise they get black text and the black arrow.
   * The preference is read on every call.
   */
  public final void updateTextColors() {

    PreferencesManager preferencesManager = PreferencesManager.getInstance();

    int textColor;
    if (preferencesManager.isDarkBackgroundEnable()) {
      textColor = UiUtils.getColor(this, R.color.white);
      ivArrowWidgetOpacity.setImageResource(R.drawable.ic_arrow_right_white_24dp);
    } else {
      textColor = UiUtils.getColor(this, R.color.black);
      ivArrowWidgetOpacity.setImageResource(R.drawable.ic_arrow_right_black_24dp);
    }

    tvChangeOpacity.setTextColor(textColor);
    tvShowSettingOption.setTextColor(textColor);
    tvOpenCalendar.setTextColor(textColor);
    tvOpenAlarm.setTextColor(textColor);
    tvShowCurrentLocation.setTextColor(textColor);
  }

  public void loadSwitchStates() {
    switchShowSettingOnWidget.setChecked(LocationPermissionUtils.isShowSettingOnWidget(this));
    switchOpenCalendar.setChecked(LocationPermissionUtils.isOpenCalendar(this));
    switchOpenAlarm.setChecked(LocationPermissionUtils.isOpenAlarm(this));
    switchShowCurrentLocation.setChecked(LocationPermissionUtils.isShowCurrentLocation(this));
    switchShowDateTime.setChecked(LocationPermissionUtils.isShowDateTime(this));
  }

  @Override
  public boolean onSupportNavigateUp() {
    // Up goes through onBackPressed, so the title is restored the same way as with the back key.
    onBackPressed();
    return super.onSupportNavigateUp();
  }

  @OnClick(R.id.tv_change_opacity)
  public void onChangeOpacity() {
    Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.lbl_change_opacity);
    FragmentNavigator.addFragment(ChangeOpacityFragment.newInstance(), true, getSupportFragmentManager(), R.id.fragment_container);
  }

  @OnCheckedChanged(R.id.switch_open_alarm)
  public void onCheckedChangeOpenAlarm(CompoundButton buttonView, boolean isChecked) {
    LocationPermissionUtils.setOpenAlarm(this, isChecked);
  }

  @OnCheckedChanged(R.id.switch_open_calendar)
  public void onCheckedChangeOpenCalendar(CompoundButton buttonView, boolean isChecked) {
    LocationPermissionUtils.setOpenCalendar(this, isChecked);
  }

  @OnCheckedChanged(R.id.switch_show_current_location)
  public void onCheckedChangeShowCurrentLocationName(CompoundButton buttonView, boolean isChecked) {
    LocationPermissionUtils.setShowCurrentLocation(this, isChecked);
  }

  @OnCheckedChanged(R.id.switch_show_date_time)
  public void onCheckedChangeShowDateTime(CompoundButton buttonView, boolean isChecked) {
    LocationPermissionUtils.setShowDateTime(this, isChecked);
  }

  @OnCheckedChanged(R.id.switch_show_setting_on_widget)
  public void onCheckedChangeShowSetting(CompoundButton buttonView, boolean isChecked) {
    LocationPermissionUtils.setShowSettingOnWidget(this, isChecked);
    // The other four handlers only store the value; this one also calls
    // WeatherFormatter.updateWidgets.
    WeatherFormatter.updateWidgets(this);
  }

  @Override
  public void onBackPressed() {
    // A non-empty back stack means a fragment is on top, so the title goes back to
    // lbl_widget_settings before super pops it; with an empty stack super closes the activity.
    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.lbl_widget_settings);
    }
    super.onBackPressed();
  }
}
