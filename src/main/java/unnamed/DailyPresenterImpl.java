/*
 * Daily tab presenter. On attach it subscribes to the event bus and takes the place the home pager
 * already holds. setAddress then sends the view the time zone, the first day's moon phase and the
 * list of days. Any unit or format event redraws the rows from the stored address.
 */
package unnamed;

import android.content.Context;

import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.DataDay;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the Daily tab: a row per day of the stored forecast.
 */
public class DailyPresenterImpl extends BasePresenter<DailyView> implements DailyPresenter {
    private Address address;

    @Override
    public void attach(Context context) {
        super.attach(context);
        AnalyticsTracker.register(this);
        // When the pager holds no place, the address stays unset until setAddress is called.
        if (pagerAddress() != null) {
            setAddress(pagerAddress());
        }
    }

    @Override
    public void setAddress(Address address) {
        // Stored before the view check, so a later settings event can redraw it once a view
        // exists.
        this.address = address;
        if (getView() == null) return;
        WeatherEntity weather = address != null ? address.getWeatherEntity() : null;
        List<DataDay> days = weather != null && weather.getDaily() != null && weather.getDaily().getData() != null
                ? weather.getDaily().getData() : new ArrayList<DataDay>();
        if (weather != null) {
            getView().setTimeZone(weather.getTimezone());
        }
        if (!days.isEmpty()) {
            getView().setMoonPhase(days.get(0).getMoonPhase());
        }
        getView().showDailyData(days);
    }

    /** A unit or format setting changed: draw the rows again in the new units. */
    public void onMessageEventSettings() {
        setAddress(address);
    }

    @Override
    public void onDestroy() {
        // Without this the static bus would keep this presenter and go on calling it after it is
        // destroyed.
        AnalyticsTracker.unregister(this);
        super.onDestroy();
    }
}
