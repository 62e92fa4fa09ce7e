/*
 * View contract the Daily presenter fills: the time zone first, then the moon phase when there are
 * days, then the list of days.
 */
package unnamed;

import com.peldario.weathersdk.models.weather.DataDay;

import java.util.List;

public interface DailyView extends MvpView {
    void setTimeZone(String timeZone);

    void setMoonPhase(double moonPhase);

    void showDailyData(List<DataDay> dataDays);
}
