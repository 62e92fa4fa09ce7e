package unnamed;

/**
 * Wind speed units offered by the unit settings; PreferencesManager stores toString().
 */
public enum WindSpeedUnit {
    Kmh, Mph, Ms
}
