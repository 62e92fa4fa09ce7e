/*
 * Turns an Address's stored weather into rows for HourlyView, in one of two modes. loadWeather
 * shows all hourly data of a place (mode 0). loadWeatherByDay looks the place up by id and keeps
 * only the hours of one 24-hour window (mode 1). Both record what they showed, so
 * onMessageEventSettings can repeat the last load after a settings change. attach registers with
 * AnalyticsTracker and loads the place from pagerAddress if there is one; onDestroy unregisters.
 */
package unnamed;

import android.content.Context;

import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.DataHour;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the Hourly tab (mode 0) and of the hours of one day (mode 1).
 */
public class HourlyPresenterImpl extends BasePresenter<HourlyView> implements HourlyPresenter {
    private Address address;
    /** The day shown in mode 1; addressId is -1 in mode 0. */
    private long addressId = -1;
    private long dayTime;

    @Override
    public void attach(Context context) {
        super.attach(context);
        AnalyticsTracker.register(this);
        if (pagerAddress() != null) {
            loadWeather(pagerAddress());
        }
    }

    @Override
    public void loadWeather(Address address) {
        this.address = address;
        // Resetting addressId switches back to mode 0, so a later settings refresh reloads this
        // address, not an earlier day.
        addressId = -1;
        WeatherEntity weather = address != null ? address.getWeatherEntity() : null;
        // A missing level (no weather, no hourly block, no data) gives an empty list, so the view
        // is cleared rather than left showing old rows.
        List<DataHour> hours = weather != null && weather.getHourly() != null && weather.getHourly().getData() != null
                ? weather.getHourly().getData() : new ArrayList<DataHour>();
        show(weather, hours, 0);
    }

    @Override
    public void loadWeatherByDay(long addressId, long dayTime) {
        this.addressId = addressId;
        this.dayTime = dayTime;
        // An unknown id gives a null address, which ends in an empty list sent to the view.
        Address address = GeoAddressManager.getInstance().getDataHelper().getAddressById(addressId);
        WeatherEntity weather = address != null ? address.getWeatherEntity() : null;
        List<DataHour> hours = new ArrayList<>();
        if (weather != null && weather.getHourly() != null && weather.getHourly().getData() != null) {
            for (DataHour hour : weather.getHourly().getData()) {
                // The window is half-open, from dayTime up to but not including dayTime + 86400.
                // With dayTime 1700000000, an hour at 1700086400 belongs to the next day.
                if (hour.getTime() >= dayTime && hour.getTime() < dayTime + 24 * 3600) {
                    hours.add(hour);
                }
            }
        }
        show(weather, hours, 1);
    }

    /** A unit or format setting changed: draw the rows again in the new units. */
    public void onMessageEventSettings() {
        if (addressId >= 0) {
            loadWeatherByDay(addressId, dayTime);
        } else {
            loadWeather(address);
        }
    }

    @Override
    public void onDestroy() {
        AnalyticsTracker.unregister(this);
        super.onDestroy();
    }

    private void show(WeatherEntity weather, List<DataHour> hours, int displayMode) {
        // With no view attached nothing is drawn, but the mode and place fields above are already
        // updated.
        if (getView() == null) return;
        if (weather != null) {
            getView().setTimezone(weather.getTimezone());
            if (weather.getDaily() != null && !WeatherFormatter.isEmpty(weather.getDaily().getData())) {
                // The first daily entry's moon phase serves every hourly row.
                getView().setMoonPhase(weather.getDaily().getData().get(0).getMoonPhase());
            }
        }
        getView().setHourlyData(hours, displayMode);
    }
}
