/*
 * Actions of the first-run settings screen: load current values, cycle the wind unit, track
 * toggles, ask for location permission and save.
 */
package unnamed;

import android.app.Activity;
import android.widget.CompoundButton;

/**
 * Presenter of the first-run settings screen.
 */
public interface SettingsPresenter extends MvpPresenter {
    void loadSettings();

    void saveSettings();

    void selectWindSpeedFormat();

    void prepareSetup(Activity activity);

    void onCheckedChanged(CompoundButton button, boolean isChecked);
}
