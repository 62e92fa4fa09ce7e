/*
 * Keeps the selected Address and redraws the Now tab from the weather already stored on it;
 * onAddressSelected is the drawing path used on attach, after a reload and when settings change.
 * refresh fetches new weather through WeatherLoader with this presenter as callback, and a success
 * for the same address id reads the address back from the data helper and draws it again. The
 * lock-screen toggle stores the preference, starts or stops the screen-state service and posts an
 * event. The bus handlers keep the icon, scroll position and auto-start warning in step.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.peldario.app.BaseApplication;
import com.peldario.app.service.services.CheckScreenStateService;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.Currently;
import com.peldario.weathersdk.models.weather.DataDay;
import com.peldario.weathersdk.models.weather.DataHour;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.google.android.utils.bus.MessageEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the Now tab: draws the stored weather of the selected place, reloads it on pull to
 * refresh and answers the tab's buttons.
 */
public class NowPresenterImpl extends BasePresenter<NowView> implements NowPresenter, WeatherCallback {

    /**
     * The place being shown. Each method that reads it returns early, or hides the weather, while
     * it is null.
     */
    public Address address;

    @Override
    public void attach(Context context) {
        super.attach(context);
        // Registers for bus events here and unregisters in onDestroy, so the onMessageEvent
        // handlers only run between the two.
        AnalyticsTracker.register(this);
        if (address == null) {
            // A place handed over before attach is kept; otherwise pagerAddress() supplies one.
            address = pagerAddress();
        }
        // Draws even when the place is still null, so a missing place hides the weather block.
        onAddressSelected(address);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            // Read again on resume because the lock-screen setting can change elsewhere while the
            // tab is hidden, and the clock has moved on.
            getView().updateLockScreenIcon(PreferencesManager.getInstance().isLockScreenEnable());
            showClock();
        }
    }

    @Override
    public void onDestroy() {
        AnalyticsTracker.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onAddressSelected(Address address) {
        this.address = address;
        NowView view = getView();
        // The address is stored before the view check, so a selection made while detached is drawn
        // on the next attach.
        if (view == null) return;
        view.updateLockScreenIcon(PreferencesManager.getInstance().isLockScreenEnable());
        WeatherEntity weather = address != null ? address.getWeatherEntity() : null;
        // Drawing needs current conditions and at least one day, since today is days.get(0);
        // anything less hides the whole weather block.
        if (weather == null || weather.getCurrently() == null || weather.getDaily() == null
                || WeatherFormatter.isEmpty(weather.getDaily().getData())) {
            view.setWeatherVisibility(View.GONE);
            return;
        }
        view.setWeatherVisibility(View.VISIBLE);
        String timeZoneId = weather.getTimezone();
        // The numeric offset is used for hour-based values, while the zone id itself goes to the
        // daily list and the date.
        int offset = WeatherFormatter.getTimezoneOffset(timeZoneId);
        Currently currently = weather.getCurrently();
        List<DataDay> days = weather.getDaily().getData();
        DataDay today = days.get(0);
        view.updateHourlyTimeZone(offset);
        view.updateDailyTimeZone(timeZoneId);
        view.showCurrentWeather(currently, today, offset);
        view.showDate(currently, offset, timeZoneId);
        showClock();
        String pattern = PreferencesManager.getInstance().isFormatTime12h() ? "hh:mm a" : "HH:mm";
        // Sunrise and sunset come in seconds and are multiplied by 1000 to get milliseconds.
        view.showSunTimes(TimeFormatter.formatTime(today.getSunriseTime() * 1000L, offset, pattern),
                TimeFormatter.formatTime(today.getSunsetTime() * 1000L, offset, pattern));
        // The index is truncated, not rounded, before its label, e.g. 6.8 shows as 6 followed by
        // the label in parentheses.
        view.showUVIndex(((int) currently.getUvIndex()) + " (" + WeatherFormatter.formatUvIndex(context, currently.getUvIndex()) + ")");
        view.showChanceOfRain(WeatherFormatter.formatPrecipProbability(currently.getPrecipProbability()));

        // The 24 hours strip and its temperature line.
        List<DataHour> hours = new ArrayList<>();
        List<Integer> temperatures = new ArrayList<>();
        if (weather.getHourly() != null && weather.getHourly().getData() != null) {
            for (DataHour hour : weather.getHourly().getData()) {
                // Stops at 24 entries so the strip and the chart get lists of equal length
                // covering at most a day; fewer hours give shorter lists, and no hourly data gives
                // empty ones.
                if (hours.size() == 24) break;
                hours.add(hour);
                temperatures.add(toShownDegrees(hour.getTemperature()));
            }
        }
        view.showHourly(hours);
        view.showTemperatureChart(temperatures);

        // The 7 days strip and its bars, scaled between the week's lowest minimum and highest maximum.
        List<DataDay> week = days.subList(0, Math.min(7, days.size()));
        // Starting from the extreme int values lets the first day set both bounds; the week is
        // never empty here because the check above required at least one day.
        int low = Integer.MAX_VALUE;
        int high = Integer.MIN_VALUE;
        for (DataDay day : week) {
            low = Math.min(low, toShownDegrees(day.getTemperatureMin()));
            high = Math.max(high, toShownDegrees(day.getTemperatureMax()));
        }
        List<ChartDailyItem> bars = new ArrayList<>();
        for (DataDay day : week) {
            // Each bar gets its own min and max plus the week's high and range, e.g. a weekly low
            // of 12 and high of 25 give every bar high 25 and range 13.
            bars.add(new ChartDailyItem(toShownDegrees(day.getTemperatureMin()), toShownDegrees(day.getTemperatureMax()), high, high - low));
        }
        view.showDaily(week);
        view.showChartDaily(bars);
    }

    /** A temperature of the data (°F) as the whole degrees shown in the chosen unit. */
    private int toShownDegrees(double fahrenheit) {
        // Math.round before the cast gives the nearest whole degree, e.g. 70.6 shows as 71 where a
        // plain cast would give 70.
        return (int) Math.round(PreferencesManager.getInstance().isFahrenheitTemperature() ? fahrenheit : WeatherFormatter.toCelsius(fahrenheit));
    }

    /** The place's clock: "hh:mm" + "AM"/"PM" in 12-hour format, else "HH:mm". */
    private void showClock() {
        // Also called from onResume, so it guards on its own; without stored weather there is no
        // time zone to show.
        if (getView() == null || address == null || address.getWeatherEntity() == null) return;
        int offset = WeatherFormatter.getTimezoneOffset(address.getWeatherEntity().getTimezone());
        if (PreferencesManager.getInstance().isFormatTime12h()) {
            // In 12-hour format the digits and the AM/PM marker are formatted separately so the
            // view can show them apart; 24-hour passes an empty marker.
            getView().showHour(TimeFormatter.formatCurrentTime(offset, "hh:mm"), TimeFormatter.formatCurrentTime(offset, "a"));
        } else {
            getView().showHour(TimeFormatter.formatCurrentTime(offset, "HH:mm"), "");
        }
    }

    @Override
    public void refresh() {
        // Nothing to reload without a place; with no network a toast is shown and no request
        // starts.
        if (address == null) return;
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showToast(R.string.abc_network_not_available);
            return;
        }
        // The result comes back to onSuccess or onError of this presenter, keyed by the address
        // id.
        new WeatherLoader(context, this).loadWeather(address.getLatitude(), address.getLongitude(), address.getId());
    }

    @Override
    public void onSuccess(String response, long addressId) {
        // A result for a place that is no longer shown is ignored, e.g. after the user switched
        // places during the load. The fresh weather is read back from storage rather than parsed
        // from the response.
        if (address != null && address.getId() == addressId) {
            onAddressSelected(GeoAddressManager.getInstance().getDataHelper().getAddressById(addressId));
        }
    }

    @Override
    public void onError(String message, long addressId) {
        ToastHelper.showToast(R.string.msg_weather_not_loaded);
    }

    @Override
    public void toggleLockScreen() {
        // Turning off needs no check and is applied at once.
        boolean enable = !PreferencesManager.getInstance().isLockScreenEnable();
        // Turning on needs the draw-over-apps grant; its screen answers with request 1112.
        if (enable && !GooglePlayChecker.getInstance().isAvailable(context)) {
            GooglePlayChecker.getInstance().openSettings(context);
            return;
        }
        setLockScreen(enable);
    }

    @Override
    public void onGiftRewarded() {
        // The grant is checked again because the user may have come back without giving it.
        if (GooglePlayChecker.getInstance().isAvailable(context)) {
            setLockScreen(true);
        }
    }

    private void setLockScreen(boolean enable) {
        // The preference is written first, so code that reads isLockScreenEnable after the event,
        // such as onMessageEventLockScreenEnable, sees the new value.
        PreferencesManager.getInstance().setLockScreenEnable(enable);
        if (enable) {
            ToastHelper.showToast(R.string.msg_lock_screen_on);
            BaseApplication.startScreenStateService(context);
        } else {
            context.stopService(new Intent(context, CheckScreenStateService.class));
        }
        // Posted on both changes, with the new state carried in the event.
        AnalyticsTracker.post("LOCK_SCREEN_ENABLE", new MessageEvent(enable));
        if (getView() != null) {
            getView().updateLockScreenIcon(enable);
        }
    }

    /** The lock screen was switched from the drawer. */
    public void onMessageEventLockScreenEnable(MessageEvent event) {
        if (getView() != null) {
            getView().updateLockScreenIcon(PreferencesManager.getInstance().isLockScreenEnable());
        }
    }

    @Override
    public void openCurrentDetail() {
        WeatherEntity weather = address != null ? address.getWeatherEntity() : null;
        if (weather == null || weather.getHourly() == null || WeatherFormatter.isEmpty(weather.getHourly().getData())) return;
        // The current detail uses the first hourly entry; its moon phase comes from the first day,
        // or 0 when there is no daily data.
        new WeatherDetailDialog().show(context, null, weather.getHourly().getData().get(0), weather.getTimezone(), moonPhaseToday(weather));
    }

    @Override
    public void openWeatherDetail() {
        WeatherEntity weather = address != null ? address.getWeatherEntity() : null;
        if (weather == null || weather.getDaily() == null || WeatherFormatter.isEmpty(weather.getDaily().getData())) return;
        DataDay today = weather.getDaily().getData().get(0);
        new WeatherDetailDialog().show(context, today, null, weather.getTimezone(), today.getMoonPhase());
    }

    private double moonPhaseToday(WeatherEntity weather) {
        return weather.getDaily() != null && !WeatherFormatter.isEmpty(weather.getDaily().getData()) ? weather.getDaily().getData().get(0).getMoonPhase() : 0;
    }

    @Override
    public void onDayClick(int position) {
        WeatherEntity weather = address != null ? address.getWeatherEntity() : null;
        if (getView() == null || weather == null || weather.getDaily() == null
                || position < 0 || position >= weather.getDaily().getData().size()) return;
        getView().openHourlyByTime(address.getId(), weather.getDaily().getData().get(position));
    }

    /** A unit or format setting changed: draw the place again in the new units. */
    public void onMessageEventSettings() {
        // Redraws the held address from its stored weather; no reload is needed because only the
        // display of the same data changes.
        onAddressSelected(address);
    }

    public void onMessageEventScrollToTop() {
        if (getView() != null) {
            getView().scrollToTop();
        }
    }

    public void onMessageEventShowIconWarning() {
        if (getView() != null) {
            getView().setAutoStartWarningVisibility(View.VISIBLE);
        }
    }

    public void onMessageEventHideIconWarning() {
        if (getView() != null) {
            getView().setAutoStartWarningVisibility(View.GONE);
        }
    }
}
