package unnamed;

import com.peldario.weathersdk.models.Address;

public interface HourlyPresenter extends MvpPresenter {
    void loadWeather(Address address);

    /** The hours of the stored place's day that starts at dayTime (epoch seconds). */
    void loadWeatherByDay(long addressId, long dayTime);
}
