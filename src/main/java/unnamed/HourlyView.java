package unnamed;

import com.peldario.weathersdk.models.weather.DataHour;

import java.util.List;

public interface HourlyView extends MvpView {
    void setTimezone(String timezone);

    /** Takes the moon phase shown on the rows and in the detail dialog. */
    void setMoonPhase(double moonPhase);

    /** displayMode 0: the Hourly tab rows; 1: the hours of one day. */
    void setHourlyData(List<DataHour> dataHours, int displayMode);
}
