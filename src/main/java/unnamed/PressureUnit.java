package unnamed;

/**
 * Pressure units offered by the unit settings; PreferencesManager stores toString().
 */
public enum PressureUnit {
    mBar, inHg
}
