/*
 * Each click handler reads the stored value, advances it with next over the allowed names, stores
 * it at once, relabels the view and posts an analytics event; the two switch handlers store a flag
 * only when it really changes. next, names and windSpeedLabel are also called by
 * SettingsPresenterImpl, so their wrapping and fallback rules hold on the first-run screen too.
 */
package unnamed;

import android.content.Context;

import com.peldario.weather.R;

/**
 * Presenter of the unit settings dialog. Each change is stored at once and posted on the bus, so
 * every screen shows the new unit straight away.
 */
public class UnitSettingsPresenterImpl extends BasePresenter<UnitSettingsView> implements UnitSettingsPresenter {
    /**
     * Ordered cycle of date patterns; the first entry is a marker for the device's own date format
     * rather than a pattern, and TimeFormatter checks for that exact string.
     */
    public static final String[] DATE_FORMATS = {"SYSTEM_DATE_FORMAT", "dd/MM/yyyy", "MM/dd/yyyy", "yyyy-MM-dd"};

    @Override
    public void attach(Context context) {
        // super.attach runs first so whatever the base presenter sets up on attach is in place
        // before getView() is read.
        super.attach(context);
        PreferencesManager prefs = PreferencesManager.getInstance();
        if (getView() != null) {
            getView().setTemperatureChecked(prefs.isFahrenheitTemperature());
            // Inverted because the switch is checked for the 24-hour clock while the stored flag
            // means 12-hour.
            getView().setTimeFormatChecked(!prefs.isFormatTime12h());
            getView().setDateFormat(dateFormatLabel(context, prefs.getDateFormat()));
            getView().setPrecipitationFormat(precipitationLabel(context, prefs.getPrecipitationUnit()));
            getView().setPressureFormat(pressureLabel(context, prefs.getPressureUnit()));
            getView().setWindSpeedFormat(windSpeedLabel(context, prefs.getWindSpeedUnit()));
        }
    }

    @Override
    public void onDoneClicked() {
        // Every change is already stored; the dialog closes itself.
    }

    @Override
    public void onDateFormatClicked() {
        String format = next(DATE_FORMATS, PreferencesManager.getInstance().getDateFormat());
        PreferencesManager.getInstance().setDateFormat(format);
        if (getView() != null) getView().setDateFormat(dateFormatLabel(context, format));
        AnalyticsTracker.post("SDK_DATE_FORMAT_CHANGED");
    }

    @Override
    public void onPrecipitationClicked() {
        String unit = next(names(PrecipitationUnit.values()), PreferencesManager.getInstance().getPrecipitationUnit());
        PreferencesManager.getInstance().setPrecipitationUnit(unit);
        if (getView() != null) getView().setPrecipitationFormat(precipitationLabel(context, unit));
        AnalyticsTracker.post("SDK_PRECIP_FORMAT_CHANGED");
    }

    @Override
    public void onPressureClicked() {
        String unit = next(names(PressureUnit.values()), PreferencesManager.getInstance().getPressureUnit());
        PreferencesManager.getInstance().setPressureUnit(unit);
        if (getView() != null) getView().setPressureFormat(pressureLabel(context, unit));
        AnalyticsTracker.post("SDK_PRESSURE_FORMAT_CHANGED");
    }

    @Override
    public void onWindSpeedClicked() {
        String unit = next(names(WindSpeedUnit.values()), PreferencesManager.getInstance().getWindSpeedUnit());
        PreferencesManager.getInstance().setWindSpeedUnit(unit);
        if (getView() != null) getView().setWindSpeedFormat(windSpeedLabel(context, unit));
        AnalyticsTracker.post("SDK_SPEED_UNIT_CHANGED");
    }

    @Override
    public void onTemperatureChanged(boolean isFahrenheit) {
        // An unchanged value returns early, so storage and the analytics event are untouched; only
        // a real change is stored and posted.
        if (PreferencesManager.getInstance().isFahrenheitTemperature() == isFahrenheit) return;
        PreferencesManager.getInstance().setFahrenheitTemperature(isFahrenheit);
        AnalyticsTracker.post("SDK_TEMPERATURE_UNIT_CHANGED");
    }

    @Override
    public void onTimeFormatChanged(boolean is24HoursFormat) {
        // Same guard with the sense inverted: is24HoursFormat true matches a stored 12-hour flag
        // of false, so nothing is written.
        if (PreferencesManager.getInstance().isFormatTime12h() == !is24HoursFormat) return;
        PreferencesManager.getInstance().setFormatTime12h(!is24HoursFormat);
        AnalyticsTracker.post("SDK_TIME_FORMAT_CHANGED");
    }

    /** The value after current in values, wrapping round; the first when current is not listed. */
    public static String next(String[] values, String current) {
        // First match wins. With DATE_FORMATS and current "yyyy-MM-dd", i is 3 and (3 + 1) % 4
        // gives 0, back to the system marker; a null current matches nothing and falls through to
        // values[0].
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(current)) return values[(i + 1) % values.length];
        }
        return values[0];
    }

    public static String[] names(Enum<?>[] values) {
        String[] names = new String[values.length];
        // Uses toString, so these strings must match what the stored preferences hold and what the
        // label methods compare against.
        for (int i = 0; i < values.length; i++) names[i] = values[i].toString();
        return names;
    }

    public static String dateFormatLabel(Context context, String format) {
        // Only the system marker gets a translated label; any other pattern is shown as its own
        // text.
        return DATE_FORMATS[0].equals(format) ? context.getString(R.string.txt_date_format_system) : format;
    }

    public static String windSpeedLabel(Context context, String unit) {
        if (WindSpeedUnit.Mph.toString().equals(unit)) return context.getString(R.string.unit_speed_mph);
        if (WindSpeedUnit.Ms.toString().equals(unit)) return context.getString(R.string.unit_speed_ms);
        // Any value that is neither Mph nor Ms, null included, is labelled km/h.
        return context.getString(R.string.unit_speed_kmh);
    }

    public static String precipitationLabel(Context context, String unit) {
        // Only "in" gets the inch label; any other value, null included, shows millimetres, and
        // likewise pressureLabel shows millibars for anything but inHg.
        return context.getString(PrecipitationUnit.in.toString().equals(unit) ? R.string.unit_precip_in : R.string.unit_precip_mm);
    }

    public static String pressureLabel(Context context, String unit) {
        return context.getString(PressureUnit.inHg.toString().equals(unit) ? R.string.unit_pressure_inhg : R.string.unit_pressure_mbar);
    }
}
