/*
 * Checks the Now tab. It covers the current weather, today's range, sunrise, clock and date; the
 * hourly and daily lists and charts; pull-to-refresh; tapping a day to open its hours; the detail
 * dialogs; the no-data state with the server down or the network gone; and the gift icon online
 * and offline. Expected values come from the saved forecast, converted with c() and formatted with
 * hhmm() in the place's time zone. pullToRefresh() calls the refresh listener directly, and
 * waitFor then polls until the loaded result shows.
 */
package com.peldario.app.ui.home.tabnow;

import static com.peldario.app.ui.home.main.HomeTabs.click;
import static com.peldario.app.ui.home.main.HomeTabs.detailDialog;
import static com.peldario.app.ui.home.main.HomeTabs.idle;
import static com.peldario.app.ui.home.main.HomeTabs.row;
import static com.peldario.app.ui.home.main.HomeTabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldario.app.TestSupport;
import com.peldario.app.ui.home.hourly.HourlyByTimeFragment;
import com.peldario.app.ui.home.main.HomeTabs;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.DataDay;
import com.peldario.weathersdk.models.weather.DataHour;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AddressRepository;
import unnamed.GeoAddressManager;

@RunWith(RobolectricTestRunner.class)
public class NowFragmentTest {

    private ActivityController<MainActivity> main;

    @After
    public void close() {
        HomeTabs.close(main);
    }

    /**
     * Converts Fahrenheit to a rounded Celsius string; c(212) gives "100", the stale value the
     * first test saves.
     */
    static String c(double fahrenheit) {
        return String.valueOf(Math.round((fahrenheit - 32) * 5 / 9));
    }

    /**
     * Formats epoch seconds as 24-hour time in the given zone, the form the screen uses for times.
     */
    static String hhmm(long seconds, String zone) {
        return DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.of(zone)).format(Instant.ofEpochSecond(seconds));
    }

    /**
     * Takes the listener that SwipeRefreshLayout keeps in its private mListener field and calls it
     * directly, the same call a pull gesture ends in.
     */
    static void pullToRefresh(NowFragment now) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(now.swipeRefreshLayout)).onRefresh();
    }

    @Test
    public void nowTabShowsThePlacesWeatherAndPullToRefreshLoadsItAfresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AddressRepository store = GeoAddressManager.getInstance().getDataHelper();
        Address oslo = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        WeatherEntity weather = oslo.getWeatherEntity();
        weather.getCurrently().setTemperature(212); // a stale 100 °C, which the refresh replaces
        store.saveWeather(oslo.getId(), weather);
        main = HomeTabs.launch();
        NowFragment now = HomeTabs.tab(main.get(), 0);
        View v = now.getView();
        String zone = weather.getTimezone();
        DataDay today = weather.getDaily().getData().get(0);

        assertEquals("100", text(v, R.id.tvTemperature));
        assertEquals("C", text(v, R.id.tvTypeTemperature));
        assertEquals(c(today.getTemperatureMin()) + " " + c(today.getTemperatureMax()),
                text(v, R.id.tvMinTemperature) + " " + text(v, R.id.tvMaxTemperature));
        // Here humidity has no space before "%", unlike the hourly rows.
        assertEquals(Math.round(weather.getCurrently().getHumidity() * 100) + "%", text(v, R.id.tvHumidity));
        assertEquals(hhmm(today.getSunriseTime(), zone), text(v, R.id.tvSunrise));
        long seconds = System.currentTimeMillis() / 1000; // the clock was drawn a few seconds ago
        assertTrue(Arrays.asList(hhmm(seconds, zone), hhmm(seconds - 5, zone)).contains(text(v, R.id.tvHour)));
        // The date follows the device's locale date format, set to the place's time zone.
        DateFormat date = android.text.format.DateFormat.getDateFormat(app);
        date.setTimeZone(TimeZone.getTimeZone(zone));
        assertEquals(date.format(new Date(System.currentTimeMillis())), text(v, R.id.tvDate));

        List<DataHour> hours = weather.getHourly().getData();
        // Only the first 24 hours are listed and charted, while the daily list and the daily chart
        // each take 7 days.
        assertEquals(24, now.rvHourly.getAdapter().getItemCount());
        assertEquals(hhmm(hours.get(5).getTime(), zone), text(row(now.rvHourly, 5), R.id.tvHourItem));
        assertEquals(7, now.rvDaily.getAdapter().getItemCount());
        assertEquals(7, now.rvChartDaily.getAdapter().getItemCount());
        // The chart row's maximum is the Celsius value followed by one fixed character.
        assertEquals(c(weather.getDaily().getData().get(6).getTemperatureMax()) + "\u1D52",
                text(row(now.rvChartDaily, 6), R.id.tv_temp_max));
        // The highest Celsius temperature among those 24 hours, worked out as the screen rounds
        // it, must be the line chart's top, and its x values run from 0 to 23.
        int highest = Integer.MIN_VALUE;
        for (DataHour hour : hours.subList(0, 24)) highest = Math.max(highest, Integer.parseInt(c(hour.getTemperature())));
        assertEquals(23f, now.lineChart.getData().getXMax(), 0);
        assertEquals(highest, now.lineChart.getData().getYMax(), 0);

        pullToRefresh(now);
        // Waits until the stale "100" is replaced, then expects the stored, refreshed temperature
        // converted to Celsius.
        TestSupport.waitFor("fresh weather", () -> !"100".equals(text(v, R.id.tvTemperature)));
        assertEquals(c(store.getWeatherEntityById(oslo.getId()).getCurrently().getTemperature()), text(v, R.id.tvTemperature));
    }

    @Test
    public void tappingADayOpensItsHoursAndTheDetailButtonsOpenTheDetailDialog() throws Exception {
        WeatherEntity weather = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75).getWeatherEntity();
        main = HomeTabs.launch();
        NowFragment now = HomeTabs.tab(main.get(), 0);
        String zone = weather.getTimezone();
        DataDay tomorrow = weather.getDaily().getData().get(1);

        // Tapping day 1 opens that day's hours in fragment_container, titled with its weekday,
        // with 24 rows from 00:00 to 23:00; the back button removes it.
        click(row(now.rvDaily, 1).findViewById(R.id.tv_day_of_week));
        idle(1);
        Fragment shown = main.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof HourlyByTimeFragment);
        String dayName = DateTimeFormatter.ofPattern("EEEE").withZone(ZoneId.of(zone)).format(Instant.ofEpochSecond(tomorrow.getTime()));
        assertTrue(text(shown.getView(), R.id.tv_hourly_by_time_title).startsWith(dayName + ", "));
        RecyclerView hours = shown.getView().findViewById(R.id.rvHour);
        assertEquals(24, hours.getAdapter().getItemCount());
        assertEquals("00:00", text(row(hours, 0), R.id.tvTimeHour));
        assertEquals("23:00", text(row(hours, 23), R.id.tvTimeHour));
        click(shown.getView().findViewById(R.id.tv_back_hourly_by_time));
        assertEquals(null, main.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container));

        // The weather detail button opens the dialog for today (day 0), and the current-weather
        // block opens the one for hour 0.
        click(now.getView().findViewById(R.id.tv_detail_weather_detail));
        List<String> today = detailDialog();
        DataDay day = weather.getDaily().getData().get(0);
        assertTrue(today.get(0), today.get(0).startsWith(DateTimeFormatter.ofPattern("EEEE").withZone(ZoneId.of(zone))
                .format(Instant.ofEpochSecond(day.getTime())) + ", "));
        assertTrue(today.toString(), today.contains("Min / max " + c(day.getTemperatureMin()) + "°C / " + c(day.getTemperatureMax()) + "°C"));
        click(now.getView().findViewById(R.id.ll_detail_currently));
        List<String> current = detailDialog();
        DataHour hour = weather.getHourly().getData().get(0);
        assertTrue(current.get(0), current.get(0).startsWith(hhmm(hour.getTime(), zone) + ", "));
        assertTrue(current.toString(), current.contains("Temperature " + c(hour.getTemperature()) + "°C"));
    }

    @Test
    public void aPlaceWithoutWeatherShowsNoDataUntilARefreshReachesTheServer() throws Exception {
        // With the server down and a place saved without weather, the screen shows no data and the
        // detail dialog has no lines.
        TestSupport.serverDown();
        GeoAddressManager.getInstance().getDataHelper().saveAddress("Lima", "Lima, Peru", "PE", -12.05, -77.04, false);
        main = HomeTabs.launch();
        NowFragment now = HomeTabs.tab(main.get(), 0);
        assertEquals("Lima", text(main.get().getWindow().getDecorView(), R.id.tvTitle));
        assertEquals(View.VISIBLE, main.get().tvNoData.getVisibility());
        assertEquals(View.GONE, now.lnlCurrently.getVisibility());
        click(now.getView().findViewById(R.id.tv_detail_weather_detail));
        assertEquals(Collections.emptyList(), detailDialog());

        pullToRefresh(now);
        // The refresh fails against the server and shows an error toast, leaving the
        // current-weather block hidden.
        TestSupport.waitFor("the error toast", () -> "The weather could not be loaded".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, now.lnlCurrently.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the toast is already shown when pullToRefresh returns, with no
        // wait needed.
        shadowOf(cm).setActiveNetworkInfo(null);
        pullToRefresh(now);
        assertEquals("Network is not available", ShadowToast.getTextOfLatestToast());

        // With the network and the server restored, the third refresh loads the weather, shows the
        // current-weather block and hides the no-data view.
        shadowOf(cm).setActiveNetworkInfo(online);
        TestSupport.serverUp();
        pullToRefresh(now);
        TestSupport.waitFor("the weather", () -> now.lnlCurrently.getVisibility() == View.VISIBLE);
        idle(1);
        assertEquals(View.GONE, main.get().tvNoData.getVisibility());
    }

    @Test
    public void giftIconShowsTheRewardedAdOnlineAndWifiSettingsOffline() throws Exception {
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        main = HomeTabs.launch();
        NowFragment now = HomeTabs.tab(main.get(), 0);
        assertEquals(View.VISIBLE, now.ivGiftHome.getVisibility());
        click(now.ivGiftHome);
        // Online, tapping the gift icon starts no activity.
        assertEquals(null, shadowOf(main.get()).getNextStartedActivity());

        ConnectivityManager cm = (ConnectivityManager) main.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the same tap opens the Wi-Fi settings instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(now.ivGiftHome);
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started.getAction());
    }
}
