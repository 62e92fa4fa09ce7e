package unnamed;

/**
 * The first-run settings screen as its presenter drives it.
 */
public interface SettingsView extends MvpView {
    void setNotificationTogglesEnabled(boolean isOn);

    void showWindSpeedFormat(String windSpeedFormat);

    /** Checked means the 24-hour clock. */
    void showTimeFormat(boolean timeFormat);

    void showTemperatureUnit(boolean isCelsius);
}
