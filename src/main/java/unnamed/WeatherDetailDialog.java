/*
 * Builds and shows a detail dialog for one forecast entry: show picks the day or the hour data,
 * sets a title, icon and summary, and appends one label and value row per measurement to a
 * LinearLayout through addRow. Rows both kinds share come from addCommonRows, and values pass
 * through WeatherFormatter so units follow the user's settings. When both entries are given the
 * day wins; with neither, or no context, nothing is shown.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.peldario.weather.R;
import com.peldario.weathersdk.models.weather.DataDay;
import com.peldario.weathersdk.models.weather.DataHour;

import java.text.DecimalFormat;
import java.text.MessageFormat;

/**
 * Pop-up with every detail of one day (dataDay) or one hour (dataHour) of the forecast.
 */
public class WeatherDetailDialog {

    public void show(Context context, DataDay dataDay, DataHour dataHour, String timezone, double moonPhase) {
        // Returning early keeps the else branch below from dereferencing a null dataHour.
        if (context == null || (dataDay == null && dataHour == null)) return;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_weather_detail, null);
        LinearLayout rows = view.findViewById(R.id.ll_weather_detail_rows);
        // The offset in force now for timezone is used for every time in the dialog; forecast
        // times are in seconds and are multiplied by 1000L before use.
        int offset = WeatherFormatter.getTimezoneOffset(timezone);
        // The 12-hour pattern gives e.g. "07:05 PM", the 24-hour one "19:05".
        String timePattern = PreferencesManager.getInstance().isFormatTime12h() ? "hh:mm a" : "HH:mm";
        String title;
        String icon;
        String summary;
        if (dataDay != null) {
            // Day title: the weekday name, a comma, then the date in the date format from the unit
            // settings.
            title = WeatherFormatter.formatDay(dataDay.getTime(), timezone, context) + ", " + TimeFormatter.formatDate(context, dataDay.getTime() * 1000L, offset);
            icon = dataDay.getIcon();
            summary = dataDay.getSummary();
            addRow(rows, R.string.lbl_min_max_temperature, degrees(dataDay.getTemperatureMin()) + " / " + degrees(dataDay.getTemperatureMax()));
            addRow(rows, R.string.lbl_feels_like, WeatherFormatter.formatApparentTemperature(dataDay.getApparentTemperatureMax()));
            addRow(rows, R.string.lbl_sunrise, TimeFormatter.formatTime(dataDay.getSunriseTime() * 1000L, offset, timePattern));
            addRow(rows, R.string.lbl_sunset, TimeFormatter.formatTime(dataDay.getSunsetTime() * 1000L, offset, timePattern));
            addCommonRows(context, rows, dataDay.getDewPoint(), dataDay.getHumidity(), dataDay.getPrecipIntensity(), dataDay.getPrecipType(),
                    dataDay.getPrecipProbability(), dataDay.getWindSpeed(), dataDay.getWindBearing(), dataDay.getPressure(),
                    dataDay.getCloudCover(), dataDay.getUvIndex(), dataDay.getOzone(), moonPhase);
        } else {
            // Hour title: the time in the chosen clock format, then the date.
            title = TimeFormatter.formatTime(dataHour.getTime() * 1000L, offset, timePattern) + ", " + TimeFormatter.formatDate(context, dataHour.getTime() * 1000L, offset);
            icon = dataHour.getIcon();
            summary = dataHour.getSummary();
            addRow(rows, R.string.lbl_temperature, degrees(dataHour.getTemperature()));
            addRow(rows, R.string.lbl_feels_like, WeatherFormatter.formatApparentTemperature(dataHour.getApparentTemperature()));
            addCommonRows(context, rows, dataHour.getDewPoint(), dataHour.getHumidity(), dataHour.getPrecipIntensity(), dataHour.getPrecipType(),
                    dataHour.getPrecipProbability(), dataHour.getWindSpeed(), dataHour.getWindBearing(), dataHour.getPressure(),
                    dataHour.getCloudCover(), dataHour.getUvIndex(), dataHour.getOzone(), moonPhase);
        }
        ((TextView) view.findViewById(R.id.tv_weather_detail_title)).setText(title);
        ((ImageView) view.findViewById(R.id.iv_weather_detail_icon)).setImageResource(WeatherFormatter.getWeatherIconRes(icon, summary));
        ((TextView) view.findViewById(R.id.tv_weather_detail_summary)).setText(WeatherFormatter.translateSummary(summary, context));
        // A null listener on the OK button still closes the dialog, since AlertDialog dismisses on
        // a button press by default.
        new AlertDialog.Builder(context).setView(view).setPositiveButton(android.R.string.ok, null).show();
    }

    private void addCommonRows(Context context, LinearLayout rows, double dewPoint, double humidity, double precipIntensity, String precipType,
                               double precipProbability, double windSpeed, double windBearing, double pressure,
                               double cloudCover, double uvIndex, double ozone, double moonPhase) {
        addRow(rows, R.string.lbl_dew_point, WeatherFormatter.formatDewPoint(dewPoint));
        // Humidity and cloud cover arrive as fractions: 0.65 becomes "65 %".
        addRow(rows, R.string.details_weather_humidity, Math.round(humidity * 100.0) + " %");
        addRow(rows, R.string.details_weather_precipitation, WeatherFormatter.formatPrecipitation(context, precipIntensity, new DecimalFormat("#0.###")));
        // Type label and chance joined, e.g. rain at 0.3 gives the rain label then "30%"; trim
        // removes the leading space if the label is empty.
        addRow(rows, R.string.lbl_rain_probability, (WeatherFormatter.formatPrecipType(context, precipType) + " " + WeatherFormatter.formatPrecipProbability(precipProbability)).trim());
        addRow(rows, R.string.details_weather_wind_speed, WeatherFormatter.formatWindSpeed(context, windSpeed));
        addRow(rows, R.string.details_weather_wind_direct, WeatherFormatter.formatWindDirection(windBearing, context));
        addRow(rows, R.string.lbl_pressure, WeatherFormatter.formatPressure(context, pressure));
        addRow(rows, R.string.lbl_cloud_cover, Math.round(cloudCover * 100.0) + " %");
        // The cast drops the fraction for the number only: 5.7 shows as 5 while the level text is
        // still judged on 5.7, which is moderate.
        addRow(rows, R.string.lbl_index_uv, ((int) uvIndex) + " (" + WeatherFormatter.formatUvIndex(context, uvIndex) + ")");
        // MessageFormat formats the double with the locale's number format, so 1234.5 shows as
        // "1,234.5" in an English locale, with at most three decimals.
        addRow(rows, R.string.lbl_ozone, MessageFormat.format("{0} {1}", ozone, context.getString(R.string.unit_dobson)));
        addRow(rows, R.string.lbl_moon_phases, WeatherFormatter.formatMoonPhase(moonPhase, context));
    }

    /** "23°C" in the chosen unit. */
    private String degrees(double fahrenheit) {
        // With Celsius chosen, 72.4 °F gives (72.4 - 32) * 5 / 9 = 22.44, rounded to "22°C".
        return WeatherFormatter.formatTemperature(fahrenheit) + "°" + WeatherFormatter.getTemperatureUnitSymbol();
    }

    private void addRow(LinearLayout rows, int labelRes, String value) {
        // Inflating with rows as parent but attachToRoot false gives the row LinearLayout params;
        // addView then attaches it.
        View row = LayoutInflater.from(rows.getContext()).inflate(R.layout.item_weather_detail_row, rows, false);
        ((TextView) row.findViewById(R.id.tv_weather_detail_label)).setText(labelRes);
        ((TextView) row.findViewById(R.id.tv_weather_detail_value)).setText(value);
        rows.addView(row);
    }
}
