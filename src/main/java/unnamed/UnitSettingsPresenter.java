/*
 * Actions of the unit settings dialog: each click cycles one unit or date format, and the two
 * switches set temperature unit and clock.
 */
package unnamed;

/**
 * Presenter of the unit settings dialog.
 */
public interface UnitSettingsPresenter extends MvpPresenter {
    void onDoneClicked();

    void onDateFormatClicked();

    void onPrecipitationClicked();

    void onPressureClicked();

    void onWindSpeedClicked();

    void onTemperatureChanged(boolean isFahrenheit);

    void onTimeFormatChanged(boolean is24HoursFormat);
}
