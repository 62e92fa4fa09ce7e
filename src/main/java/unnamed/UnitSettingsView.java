package unnamed;

/**
 * The unit settings dialog as its presenter drives it.
 */
public interface UnitSettingsView extends MvpView {
    void setTimeFormatChecked(boolean is24HoursFormat);

    void setPrecipitationFormat(String format);

    void setTemperatureChecked(boolean isFahrenheit);

    void setDateFormat(String format);

    void setWindSpeedFormat(String format);

    void setPressureFormat(String format);
}
