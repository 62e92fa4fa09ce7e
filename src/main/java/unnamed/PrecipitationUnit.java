package unnamed;

/**
 * Precipitation units offered by the unit settings; PreferencesManager stores toString().
 */
public enum PrecipitationUnit {
    mm, in
}
