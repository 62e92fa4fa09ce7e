/*
 * Keeps a working copy of the first-run choices: loadSettings copies them from PreferencesManager
 * and paints the view, onCheckedChanged and selectWindSpeedFormat change only the copy, and
 * saveSettings writes all of it back and starts the notifications, job and service the choices
 * call for. Nothing reaches storage before saveSettings, so if loadSettings has not run the fields
 * keep their Java defaults, false and null, and would be saved as such.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;

import com.peldario.app.BaseApplication;
import com.peldario.app.service.jobs.WeatherJob;
import com.peldario.weather.R;

/**
 * Presenter of the first-run settings screen. Toggle states are kept here until Done saves them.
 */
public class SettingsPresenterImpl extends BasePresenter<SettingsView> implements SettingsPresenter {
    public boolean fahrenheit;
    public boolean formatTime12h;
    public boolean lockScreen;
    public boolean dailyNotification;
    public boolean ongoingNotification;
    public String windSpeedUnit;

    @Override
    public void loadSettings() {
        PreferencesManager prefs = PreferencesManager.getInstance();
        fahrenheit = prefs.isFahrenheitTemperature();
        formatTime12h = prefs.isFormatTime12h();
        lockScreen = prefs.isLockScreenEnable();
        dailyNotification = prefs.isDailyNotification();
        ongoingNotification = prefs.isOnGoingNotification();
        windSpeedUnit = prefs.getWindSpeedUnit();
        if (getView() != null) {
            Context appContext = ContextProvider.getContext();
            // The view takes the opposite sense of the stored flags: checked means Celsius and
            // 24-hour, so fahrenheit false shows as checked.
            getView().showTemperatureUnit(!fahrenheit);
            getView().showTimeFormat(!formatTime12h);
            getView().showWindSpeedFormat(UnitSettingsPresenterImpl.windSpeedLabel(appContext, windSpeedUnit));
            getView().setNotificationTogglesEnabled(NotificationPermissionHelper.areNotificationsEnabled(appContext));
        }
    }

    @Override
    public void saveSettings() {
        Context appContext = ContextProvider.getContext();
        PreferencesManager prefs = PreferencesManager.getInstance();
        prefs.setFahrenheitTemperature(fahrenheit);
        prefs.setFormatTime12h(formatTime12h);
        prefs.setWindSpeedUnit(windSpeedUnit);
        prefs.setDailyNotification(dailyNotification);
        // Each flag is stored before its start call, and a start only happens for a flag that is
        // on; turning one off here only stores false.
        if (dailyNotification) NotificationPermissionHelper.startDailyNotification();
        prefs.setOnGoingNotification(ongoingNotification);
        if (ongoingNotification) NotificationPermissionHelper.showOngoingNotification(appContext);
        // The work job is scheduled only when the ongoing notification is on without the daily
        // one; with both on it is skipped here.
        if (ongoingNotification && !dailyNotification) WeatherJob.scheduleWork("job_ongoing_notification_tag");
        // The lock screen needs the overlay permission asked for when its toggle was switched on.
        boolean lock = lockScreen && GooglePlayChecker.getInstance().isAvailable(appContext);
        // The stored value follows the toggle only when GooglePlayChecker reports availability, so
        // a checked toggle can still be saved as false.
        prefs.setLockScreenEnable(lock);
        if (lock) BaseApplication.startScreenStateService(appContext);
        prefs.setMember(true);
    }

    @Override
    public void selectWindSpeedFormat() {
        // Moves to the next WindSpeedUnit name, wrapping to the first after the last or when the
        // current value is unknown or null; it stays in memory until saveSettings.
        windSpeedUnit = UnitSettingsPresenterImpl.next(UnitSettingsPresenterImpl.names(WindSpeedUnit.values()), windSpeedUnit);
        if (getView() != null) {
            getView().showWindSpeedFormat(UnitSettingsPresenterImpl.windSpeedLabel(ContextProvider.getContext(), windSpeedUnit));
        }
    }

    /**
     * First start: current location is used by default, so its permission is asked for here.
     */
    @Override
    public void prepareSetup(Activity activity) {
        // The flag is stored whether or not permission is then granted; the answer arrives at the
        // activity's permission callback under request code 1004.
        PreferencesManager.getInstance().setSettingCurrentLocation(true);
        if (!LocationPermissionUtils.hasLocationPermission(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1004);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int id = button.getId();
        if (id == R.id.tgTemperature_setting) {
            fahrenheit = !isChecked;
        } else if (id == R.id.tg_format_time_setting) {
            formatTime12h = !isChecked;
        } else if (id == R.id.tgLock_settings) {
            lockScreen = isChecked;
        } else if (id == R.id.tgNotifi_settings) {
            dailyNotification = isChecked;
        } else if (id == R.id.tg_notifi_on_going_settings) {
            ongoingNotification = isChecked;
        }
    }
}
