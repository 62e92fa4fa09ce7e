/*
 * Calls NowPresenterImpl makes on the Now tab: text and lists to show, the two forms of time zone,
 * visibility switches taking View constants, and navigation to the hourly screen.
 */
package unnamed;

import com.peldario.weathersdk.models.weather.Currently;
import com.peldario.weathersdk.models.weather.DataDay;
import com.peldario.weathersdk.models.weather.DataHour;

import java.util.List;

/**
 * The Now tab as its presenter drives it.
 */
public interface NowView extends MvpView {
    void updateLockScreenIcon(boolean enabled);

    void showUVIndex(String textUVIndex);

    void showSunTimes(String sunrise, String sunset);

    void showChanceOfRain(String text);

    void showDaily(List<DataDay> listDaily);

    void showChartDaily(List<ChartDailyItem> listDaily);

    void showHourly(List<DataHour> listHourly);

    void showTemperatureChart(List<Integer> listHourlyTemperature);

    /**
     * dataDay is today, the first daily entry; the offset is the one derived from the place's time
     * zone id.
     */
    void showCurrentWeather(Currently currently, DataDay dataDay, int timeZoneOffset);

    void setAutoStartWarningVisibility(int visibility);

    void showDate(Currently currently, int timeZoneOffset, String timeZoneId);

    /**
     * typeHour is the AM/PM marker in 12-hour format, otherwise empty.
     */
    void showHour(String hour, String typeHour);

    void setWeatherVisibility(int visibility);

    void updateHourlyTimeZone(int timeZoneOffset);

    void updateDailyTimeZone(String timeZoneId);

    void openHourlyByTime(Long addressId, DataDay dataDay);

    void scrollToTop();
}
