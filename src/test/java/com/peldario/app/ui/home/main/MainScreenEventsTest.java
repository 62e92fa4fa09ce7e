/*
 * Exercises the main screen's reactions to user input and bus events. The cases are the location
 * pin with its runtime permission, location-off and no-network checks, and the back key across the
 * drawer, the day view and exit. They also include events posted through AnalyticsTracker that
 * change units and formats or end and restart the app. Each test saves Oslo with weather and opens
 * the screen with HomeTabs.launch, and the @After closes it. Location and connectivity are set on
 * Robolectric shadows before the pin is tapped, so the branch taken follows that setup.
 */
package com.peldario.app.ui.home.main;

import static com.peldario.app.ui.home.main.HomeTabs.click;
import static com.peldario.app.ui.home.main.HomeTabs.idle;
import static com.peldario.app.ui.home.main.HomeTabs.row;
import static com.peldario.app.ui.home.main.HomeTabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;

import com.peldario.app.TestSupport;
import com.peldario.app.ui.home.hourly.HourlyByTimeFragment;
import com.peldario.app.ui.home.tabdaily.DailyFragment;
import com.peldario.app.ui.home.tabhourly.HourlyFragment;
import com.peldario.app.ui.home.tabnow.NowFragment;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.AnalyticsTracker;
import unnamed.GeoAddressManager;
import unnamed.PreferencesManager;

@RunWith(RobolectricTestRunner.class)
public class MainScreenEventsTest {

    /**
     * Both location permissions are answered together, with the same result for each.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private ActivityController<MainActivity> main;

    @After
    public void close() {
        HomeTabs.close(main);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The pin as tapped, with the runtime permission asked and answered. */
    private void tapPinAndAnswer(boolean grant) {
        MainActivity activity = main.get();
        click(activity.ivLocation);
        // The tap must request the permissions with request code 1004; taking the started activity
        // off the queue leaves later checks seeing only what the app itself opens.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1004, request.requestCode);
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        // The grant is made on the shadow application before the callback, so the app sees the
        // permission actually held and not just the answer array.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        int answer = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // The result is delivered by hand with the same request code and one answer per permission
        // in LOCATION.
        activity.onRequestPermissionsResult(1004, LOCATION, new int[]{answer, answer});
        // idle(0) runs the tasks the callback queued without advancing the clock.
        idle(0);
    }

    @Test
    public void pinFindsTheCurrentPlaceAndShowsItsWeather() throws Exception {
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        // The current-location setting is on so the pin shows; the GPS provider then reports Paris
        // as its last fix, stamped with the current time.
        PreferencesManager.getInstance().setSettingCurrentLocation(true);
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLatitude(48.8566);
        paris.setLongitude(2.3522);
        paris.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, paris);
        main = HomeTabs.launch();
        assertEquals(View.VISIBLE, main.get().ivLocation.getVisibility());

        tapPinAndAnswer(true);
        NowFragment now = HomeTabs.tab(main.get(), 0);
        // The place lookup and weather fetch finish asynchronously, so this waits until the Now
        // tab shows weather and the title holds the resolved Paris address.
        TestSupport.waitFor("the current place's weather", () -> now.lnlCurrently.getVisibility() == View.VISIBLE
                && "Paris, Île-de-France, France".equals(text(main.get().getWindow().getDecorView(), R.id.tvTitle)));
        Address current = GeoAddressManager.getInstance().getDataHelper().getCurrentAddress();
        assertEquals(48.8566, current.getLatitude(), 1e-4);
        WeatherEntity weather = current.getWeatherEntity();
        // The stored temperature is in Fahrenheit and the tab shows Celsius, e.g. 68 gives (68 -
        // 32) * 5 / 9 = 20.
        assertEquals(String.valueOf(Math.round((weather.getCurrently().getTemperature() - 32) * 5 / 9)),
                text(now.getView(), R.id.tvTemperature));

        // Disabling current location for that place's id must turn the pin INVISIBLE.
        AnalyticsTracker.post("SDK_DISABLE_CURRENT_LOCATION", new com.google.android.utils.bus.MessageEvent(current.getId()));
        idle(1);
        assertEquals(View.INVISIBLE, main.get().ivLocation.getVisibility());
    }

    @Test
    public void pinAsksAgainWhenDeniedAndOpensLocationOrWifiSettingsWhenOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        PreferencesManager.getInstance().setSettingCurrentLocation(true);
        main = HomeTabs.launch();
        // Denied: no current place is saved and no settings screen is opened.
        tapPinAndAnswer(false);
        assertNull(GeoAddressManager.getInstance().getDataHelper().getCurrentAddress());
        assertNull(shadowOf(app).getNextStartedActivity());

        // With location switched off, a granted answer leads to the location source settings
        // instead of a lookup.
        shadowOf(locationManager()).setLocationEnabled(false);
        tapPinAndAnswer(true);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(locationManager()).setLocationEnabled(true);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network: the permission is already granted from the previous step, so a plain
        // tap reaches the checks and opens the Wi-Fi settings.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(main.get().ivLocation);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Neither settings path saves a current place.
        assertNull(GeoAddressManager.getInstance().getDataHelper().getCurrentAddress());
    }

    @Test
    public void backClosesTheDrawerThenTheDayViewThenAsksForASecondPress() throws Exception {
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        main = HomeTabs.launch();
        MainActivity activity = main.get();
        idle(1);
        // The drawer animates, so a second of frames is drawn before each check; back closes the
        // drawer first.
        activity.openDrawer();
        HomeTabs.drawFrames(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        HomeTabs.drawFrames(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));

        NowFragment now = HomeTabs.tab(activity, 0);
        // Tapping the day name in the second daily row opens the hourly day view in
        // fragment_container; back removes it without finishing the activity.
        click(row(now.rvDaily, 1).findViewById(R.id.tv_day_of_week));
        idle(1);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HourlyByTimeFragment);
        activity.onBackPressed();
        idle(1);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertFalse(activity.isFinishing());

        // With nothing left to close, the first back only shows the toast and the second finishes
        // the activity.
        activity.onBackPressed();
        assertEquals("Press back again to close the app", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void busEventsReachTheMainScreenAndItsTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherEntity weather = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75).getWeatherEntity();
        main = HomeTabs.launch();
        MainActivity activity = main.get();
        // Visiting each tab creates its fragment, so the events below reach all three.
        NowFragment now = HomeTabs.tab(activity, 0);
        HourlyFragment hourly = HomeTabs.tab(activity, 1);
        DailyFragment daily = HomeTabs.tab(activity, 2);

        assertEquals(View.INVISIBLE, activity.ivLocation.getVisibility()); // current location is off

        // Each setting is stored before its event is posted, which is the order the checks rely
        // on.
        PreferencesManager.getInstance().setDarkBackgroundEnable(true);
        AnalyticsTracker.post("SDK_DARK_BACKGROUND_ENABLE");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_dark_background).getVisibility());
        AnalyticsTracker.post("SDK_OPEN_NAV_MENU");
        HomeTabs.drawFrames(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
        // The Now tab is scrolled down first so that the scroll-to-top event has something to
        // undo; the pager must also be on page 0 afterwards.
        now.nestedScrollView.scrollTo(0, 300);
        assertTrue(now.nestedScrollView.getScrollY() > 0);
        AnalyticsTracker.post("SCROLL_TAB_NOW_TO_TOP");
        idle(1);
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(0, now.nestedScrollView.getScrollY());

        PreferencesManager.getInstance().setFahrenheitTemperature(true);
        AnalyticsTracker.post("SDK_TEMPERATURE_UNIT_CHANGED");
        idle(1);
        // In Fahrenheit the stored values are shown rounded and unconverted, e.g. 49.6 gives "50"
        // next to the unit view "F"; the daily row shows only the rounded maximum.
        assertEquals(Math.round(weather.getCurrently().getTemperature()) + "F",
                text(now.getView(), R.id.tvTemperature) + text(now.getView(), R.id.tvTypeTemperature));
        assertEquals(Math.round(weather.getHourly().getData().get(0).getTemperature()) + "F",
                text(row(hourly.rvHour, 0), R.id.tvTemperature) + text(row(hourly.rvHour, 0), R.id.tvTypeTemperature));
        assertEquals(String.valueOf(Math.round(weather.getDaily().getData().get(0).getTemperatureMax())),
                text(row(daily.rvDaily, 0), R.id.tvMaxTemperature));

        PreferencesManager.getInstance().setFormatTime12h(true);
        AnalyticsTracker.post("SDK_TIME_FORMAT_CHANGED");
        idle(1);
        // (?i) makes AM/PM case-insensitive; hourly rows show whole hours such as "03:00 PM".
        assertTrue(text(now.getView(), R.id.tvHourType).matches("(?i)AM|PM"));
        assertTrue(text(row(hourly.rvHour, 0), R.id.tvTimeHour).matches("\\d\\d:00 (?i)(AM|PM)"));

        PreferencesManager.getInstance().setDateFormat("yyyy-MM-dd");
        AnalyticsTracker.post("SDK_DATE_FORMAT_CHANGED");
        idle(1);
        assertTrue(text(now.getView(), R.id.tvDate).matches("\\d{4}-\\d\\d-\\d\\d"));
        assertTrue(text(row(hourly.rvHour, 0), R.id.tvDateHourly).matches("\\d{4}-\\d\\d-\\d\\d"));

        // SDK_FINISH_APP must finish the screen; SDK_RECREATE_APP must start MainActivity again
        // with CLEAR_TASK set.
        AnalyticsTracker.post("SDK_FINISH_APP");
        assertTrue(activity.isFinishing());
        AnalyticsTracker.post("SDK_RECREATE_APP");
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
