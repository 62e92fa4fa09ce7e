/*
 * Settings screen that shows and edits temperature unit, time format, wind speed format, lock
 * screen and notification options through a presenter. On start, `initViews` first calls
 * `navigateToMain`: members are sent straight to the main screen with selected extras copied over,
 * and everyone else goes through the presenter's setup. Toggle changes go to the presenter and,
 * for the lock-screen toggle, may open a settings screen. Tapping done saves the settings and
 * returns to the main screen.
 */
package com.peldario.app.ui.settings;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldario.app.ui.base.mvp.core.activity.MVPActivity;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.weather.R;

import unnamed.GooglePlayChecker;
import unnamed.MvpPresenter;
import unnamed.PreferencesManager;
import unnamed.SettingsPresenter;
import unnamed.SettingsPresenterImpl;
import unnamed.SettingsView;

public class SettingsActivity extends MVPActivity<SettingsPresenter> implements SettingsView,
    CompoundButton.OnCheckedChangeListener {

  @BindView(R.id.tgLock_settings) public ToggleButton tgLockScreen;
  @BindView(R.id.tgNotifi_settings) public ToggleButton tgNotification;
  @BindView(R.id.tg_notifi_on_going_settings) public ToggleButton tgOnGoingNotification;
  @BindView(R.id.tgTemperature_setting) public ToggleButton tgTemperature;
  @BindView(R.id.tg_format_time_setting) public ToggleButton tgTimeFormat;
  @BindView(R.id.tv_wind_speed_format) public TextView tvWindSpeedFormat;

  @Override
  public Class<? extends MvpPresenter> getPresenterClass() {
    return SettingsPresenterImpl.class;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_settings;
  }

  /**
   * Enables or disables both notification toggles together, so the ongoing-notification toggle can
   * never be usable while the plain one is not.
   */
  @Override
  public void setNotificationTogglesEnabled(boolean isOn) {
    tgNotification.setEnabled(isOn);
    tgOnGoingNotification.setEnabled(isOn);
  }

  /**
   * Every toggle shares one listener, so `setChecked` calls made later, for example in
   * `showTimeFormat` or `showTemperatureUnit`, also reach `onCheckedChanged`.
   */
  @Override
  public void initListeners() {
    tgTemperature.setOnCheckedChangeListener(this);
    tgLockScreen.setOnCheckedChangeListener(this);
    tgNotification.setOnCheckedChangeListener(this);
    tgOnGoingNotification.setOnCheckedChangeListener(this);
    tgTimeFormat.setOnCheckedChangeListener(this);
  }

  @Override
  public void initViews() {
    // `finish()` inside `navigateToMain` does not stop this method, so `loadSettings` still runs
    // for members.
    navigateToMain();
    if (getPresenter() != null) {
      getPresenter().loadSettings();
    }
  }

  @Override
  public void showWindSpeedFormat(String windSpeedFormat) {
    tvWindSpeedFormat.setText(windSpeedFormat);
  }

  @Override
  public void showTimeFormat(boolean timeFormat) {
    tgTimeFormat.setChecked(timeFormat);
  }

  @Override
  public void showTemperatureUnit(boolean isCelsius) {
    tgTemperature.setChecked(isCelsius);
  }

  /**
   * Saves first, then opens the main screen and closes this one, so the main screen starts after
   * the save call has returned.
   */
  @OnClick(R.id.tv_done) public void onClickDone() {
    if (getPresenter() != null) {
      getPresenter().saveSettings();
    }
    Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
    startActivity(intent);
    finish();
  }

  @OnClick(R.id.rl_wind_speed_format) public void onClickWindFormat() {
    if (getPresenter() != null) {
      getPresenter().selectWindSpeedFormat();
    }
  }

  /**
   * Members skip settings: the main screen is opened on a cleared task with no transition, and
   * this activity finishes.
   */
  public final void navigateToMain() {
    if (PreferencesManager.getInstance().isMember()) {

      Intent intent = new Intent(this, MainActivity.class);
      intent.setFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
      );
      // Only `ADDRESS_ID` and `OPEN_WIDGET_SETTINGS` are carried over; any other extras on the
      // incoming intent are dropped.
      if (getIntent().getExtras() != null) {
        if (getIntent().getExtras().containsKey("ADDRESS_ID")) {
          intent.putExtra(
              "ADDRESS_ID",
              getIntent().getLongExtra("ADDRESS_ID", 0L));
        }
        if (getIntent().getExtras().containsKey("OPEN_WIDGET_SETTINGS")) {
          intent.putExtra("OPEN_WIDGET_SETTINGS", getIntent().getExtras().getString("OPEN_WIDGET_SETTINGS"));
        }
      }
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      startActivity(intent);
      overridePendingTransition(0, 0);
      finish();
    } else if (getPresenter() != null) {
      getPresenter().prepareSetup(this);
    }
  }

  /**
   * When the user returns from the overlay permission screen and the check still fails, the
   * lock-screen toggle is reset; through the listener, the presenter is then told it is off.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    //Check the result
    if (requestCode == GooglePlayChecker.REQUEST_OVERLAY_PERMISSION && !GooglePlayChecker.getInstance().isAvailable(this)) {
      tgLockScreen.setChecked(false);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (getPresenter() != null) {
      getPresenter().onCheckedChanged(buttonView, isChecked);
    }
    // The presenter is always notified first; only turning the lock-screen toggle on, while the
    // check fails, also opens the settings screen.
    if (buttonView.getId() == R.id.tgLock_settings && isChecked) {
      if (!GooglePlayChecker.getInstance().isAvailable(this)) {
        GooglePlayChecker.getInstance().openSettings(this);
      }
    }
  }
}
