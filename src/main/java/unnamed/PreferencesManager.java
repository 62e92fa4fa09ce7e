/*
 * Wraps one SharedPreferences file behind typed getters and setters for app options such as
 * notification toggles, units and date format. A lazily created static instance is shared. init
 * must receive a non-null Context before any get or put, because every accessor reads the
 * preferences field directly. Writes use apply, so later reads see them at once while the save to
 * disk happens in the background. A missing key falls back to false, null, or the default the
 * getter passes in.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {
    /**
     * Created on the first getInstance call, without synchronisation, and not tied to a Context
     * until init runs.
     */
    public static PreferencesManager instance;
    /**
     * Null until init receives a non-null Context; each accessor dereferences it.
     */
    public SharedPreferences preferences;

    public static PreferencesManager getInstance() {
        if (instance == null)
            instance = new PreferencesManager();

        return instance;
    }

    private static final String KEY_GRANT_OVERLAY_PERMISSION = "KEY_GRANT_OVERLAY_PERMISSION";
    private static final String KEY_COUNTRY_CODE_BY_IP = "KEY_COUNTRY_CODE_BY_IP";
    private static final String KEY_DATE_FORMAT = "KEY_DATE_FORMAT";
    private static final String KEY_FORMAT_TIME_12H = "KEY_FORMAT_TIME_12H";
    private static final String KEY_FAHRENHEIT_TEMPERATURE = "KEY_FAHRENHEIT_TEMPERATURE";
    private static final String KEY_WIND_SPEED_UNIT = "KEY_WIND_SPEED_UNIT";
    private static final String KEY_PRECIPITATION_UNIT = "KEY_PRECIPITATION_UNIT";
    private static final String KEY_PRESSURE_UNIT = "KEY_PRESSURE_UNIT";
    private static final String KEY_ON_GOING_NOTIFICATION = "KEY_ON_GOING_NOTIFICATION";
    private static final String KEY_DAILY_NOTIFICATION = "KEY_DAILY_NOTIFICATION";
    private static final String KEY_IS_SETTING_CURRENT_LOCATION = "KEY_IS_SETTING_CURRENT_LOCATION";
    private static final String KEY_FIRST_SETTING = "KEY_FIRST_SETTING";
    private static final String KEY_IS_MEMBER = "KEY_IS_MEMBER";
    private static final String KEY_LOCK_SCREEN_ENABLE = "KEY_LOCK_SCREEN_ENABLE";
    private static final String KEY_DARK_BACKGROUND_ENABLE = "KEY_DARK_BACKGROUND_ENABLE";

    /**
     * Public, so instances can exist outside getInstance; each one needs its own init.
     */
    public PreferencesManager() {
    }

    public void init(Context context) {
        if (context != null) {
            // A null context leaves any earlier preferences in place. Calling init again with a
            // context reopens the same named file.
            preferences = context.getSharedPreferences("com.peldario.weather", Context.MODE_PRIVATE);
        }
    }

    public final boolean getBoolean(String key) {
        // An absent key reads as false.
        return preferences.getBoolean(key, false);
    }

    public final void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // failed write is not reported here.
        editor.apply();
    }

    public final boolean getBooleanWithDefault(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public final String getString(String key) {
        // An absent key returns null, which callers must handle.
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getStringWithDefault(String key, String value) {
        return preferences.getString(key, value);
    }

    /**
     * The second argument is the default returned when the key is absent.
     */
    public final int getInt(String key, int value) {
        return preferences.getInt(key, value);
    }

    public final void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    // Start get/set options
    public int getGrantOverlayPermission(){
        // Returns 0 until a value is stored.
        return getInt(KEY_GRANT_OVERLAY_PERMISSION, 0);
    }

    public void setGrantOverlayPermission(int grant){
        putInt(KEY_GRANT_OVERLAY_PERMISSION, grant);
    }

    public String getCountryCodeByIp() {
        // Null until a country code has been saved.
        return getString(KEY_COUNTRY_CODE_BY_IP);
    }

    public void setCountryCodeByIp(String countryCode) {
        putString(KEY_COUNTRY_CODE_BY_IP, countryCode);
    }

    public boolean isOnGoingNotification() {
        return getBoolean(KEY_ON_GOING_NOTIFICATION);
    }

    public void setOnGoingNotification(boolean onGoingNotification) {
        putBoolean(KEY_ON_GOING_NOTIFICATION, onGoingNotification);
    }


    public boolean isDailyNotification() {
        return getBoolean(KEY_DAILY_NOTIFICATION);
    }

    public void setDailyNotification(boolean dailyNotification) {
        putBoolean(KEY_DAILY_NOTIFICATION, dailyNotification);
    }


    public boolean isSettingCurrentLocation() {
        return getBoolean(KEY_IS_SETTING_CURRENT_LOCATION);
    }

    public void setSettingCurrentLocation(boolean settingCurrentLocation) {
        putBoolean(KEY_IS_SETTING_CURRENT_LOCATION, settingCurrentLocation);
    }

    public boolean isFirstSetting() {
        // Defaults to true, so a fresh install reports a first setting until
        // setFirstSetting(false) is stored.
        return getBooleanWithDefault(KEY_FIRST_SETTING, true);
    }

    public void setFirstSetting(boolean firstSetting) {
        putBoolean(KEY_FIRST_SETTING, firstSetting);
    }

    public boolean isLockScreenEnable() {
        return getBoolean(KEY_LOCK_SCREEN_ENABLE);
    }

    public void setLockScreenEnable(boolean lockScreenEnable) {
        putBoolean(KEY_LOCK_SCREEN_ENABLE, lockScreenEnable);
    }

    public boolean isMember() {
        return getBoolean(KEY_IS_MEMBER);
    }

    public void setMember(boolean isMember) {
        putBoolean(KEY_IS_MEMBER, isMember);
    }

    public boolean isFormatTime12h() {
        return getBoolean(KEY_FORMAT_TIME_12H);
    }

    public void setFormatTime12h(boolean formatTime12h) {
        putBoolean(KEY_FORMAT_TIME_12H, formatTime12h);
    }

    public boolean isFahrenheitTemperature() {
        // The explicit false default gives the same result as getBoolean.
        return getBooleanWithDefault(KEY_FAHRENHEIT_TEMPERATURE, false);
    }

    public void setFahrenheitTemperature(boolean fahrenheitTemperature) {
        putBoolean(KEY_FAHRENHEIT_TEMPERATURE, fahrenheitTemperature);
    }

    public String getDateFormat() {
        // Returns the literal SYSTEM_DATE_FORMAT string when nothing is stored.
        return getStringWithDefault(KEY_DATE_FORMAT, "SYSTEM_DATE_FORMAT");
    }

    public String getDateFormatOr(String dateFormat) {
        // Reads the same key as getDateFormat but falls back to a value the caller chooses.
        return getStringWithDefault(KEY_DATE_FORMAT, dateFormat);
    }

    public void setDateFormat(String dateFormatValue) {
        putString(KEY_DATE_FORMAT, dateFormatValue);
    }

    public String getWindSpeedUnit() {
        // Units are stored as strings, and the fallback is the toString of WindSpeedUnit.Kmh.
        // Stored values must use the same text form to compare equal.
        return getStringWithDefault(KEY_WIND_SPEED_UNIT, WindSpeedUnit.Kmh.toString());
    }

    public String getWindSpeedUnitOr(String windSpeedUnit) {
        return getStringWithDefault(KEY_WIND_SPEED_UNIT, windSpeedUnit);
    }

    public void setWindSpeedUnit(String windSpeedUnitValue) {
        putString(KEY_WIND_SPEED_UNIT, windSpeedUnitValue);
    }

    public String getPrecipitationUnit() {
        // Falls back to the text of PrecipitationUnit.mm when unset.
        return getStringWithDefault(KEY_PRECIPITATION_UNIT, PrecipitationUnit.mm.toString());
    }

    public String getPrecipitationUnitOr(String precipitationUnit) {
        return getStringWithDefault(KEY_PRECIPITATION_UNIT, precipitationUnit);
    }


    public void setPrecipitationUnit(String precipitationUnit) {
        putString(KEY_PRECIPITATION_UNIT, precipitationUnit);
    }

    public String getPressureUnit() {
        // Falls back to the text of PressureUnit.mBar when unset.
        return getStringWithDefault(KEY_PRESSURE_UNIT, PressureUnit.mBar.toString());
    }

    public String getPressureUnitOr(String pressureUnit) {
        return getStringWithDefault(KEY_PRESSURE_UNIT, pressureUnit);
    }

    public void setPressureUnit(String pressureUnitValue) {
        putString(KEY_PRESSURE_UNIT, pressureUnitValue);
    }

    public boolean isDarkBackgroundEnable() {
        // False until it is enabled.
        return getBoolean(KEY_DARK_BACKGROUND_ENABLE);
    }

    public void setDarkBackgroundEnable(boolean darkBackgroundEnable) {
        putBoolean(KEY_DARK_BACKGROUND_ENABLE, darkBackgroundEnable);
    }
    // End get/set options
}
