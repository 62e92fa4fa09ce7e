/*
 * Runs the main screen under Robolectric with saved places and checks its navigation drawer. It
 * covers the place rows and their weather, the More/Less toggle, picking a place or Home, and the
 * settings switches. Each test saves its places through TestSupport before calling launch(), which
 * starts MainActivity and looks up the drawer fragment; close() ends the activity after every
 * test. Assertions read the drawer's and the activity's views and fields directly, and most clicks
 * are followed by idle(1) before the state they change is read.
 */
package com.peldario.app.ui.home.navigation;

import static com.peldario.app.ui.home.main.HomeTabs.idle;
import static com.peldario.app.ui.home.main.HomeTabs.row;
import static com.peldario.app.ui.home.main.HomeTabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.peldario.app.TestSupport;
import com.peldario.app.service.services.CheckScreenStateService;
import com.peldario.app.ui.home.main.HomeTabs;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.Currently;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import unnamed.GeoAddressManager;
import unnamed.PreferencesManager;
import unnamed.WeatherFormatter;
import unnamed.WeatherLoader;
import unnamed.WelcomeHelper;

/** The navigation drawer of the main screen: saved places, Home, More/Less, version, switches. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerFragmentTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Settings singleton; the switch tests read the stored settings back through it rather than
     * through the views.
     */
    private final PreferencesManager prefs = PreferencesManager.getInstance();
    private ActivityController<MainActivity> main;
    private MainActivity home;
    private NavigationDrawerFragment drawer;

    @After
    public void close() {
        HomeTabs.close(main);
    }

    /**
     * Must run after the places are saved, because the first test expects the first saved place as
     * the title right after launch; it sets main, home and drawer for the test's later steps.
     */
    private void launch() {
        main = HomeTabs.launch();
        home = main.get();
        drawer = (NavigationDrawerFragment) home.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
    }

    /**
     * Compares icons by the resource id Robolectric records for a drawable, so a test can check
     * which icon was set without comparing images.
     */
    private static int drawable(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /**
     * Title of the place the main screen currently shows.
     */
    private String title() {
        return home.tvTitle.getText().toString();
    }

    @Test
    public void listsThePlacesAndPickingOneShowsItOnTheMainScreen() throws Exception {
        // Three places are saved in order, and the first one, Paris, is the place shown at launch.
        TestSupport.savePlaceWithWeather("Paris", 48.8566, 2.3522);
        Address singapore = TestSupport.savePlaceWithWeather("Singapore", 1.3521, 103.8198);
        TestSupport.savePlaceWithWeather("Reykjavik", 64.1466, -21.9426);
        launch();
        assertEquals("Paris", title());
        assertEquals("Version 1.21.06.22", drawer.tvVersion.getText().toString());

        Currently weather = singapore.getWeatherEntity().getCurrently();
        // Row 1 is Singapore, the second saved place; its temperature gets a "°C" suffix that the
        // Now tab leaves off further down.
        View row = row(drawer.rvAddress, 1);
        assertEquals("Singapore", text(row, R.id.tv_address_name));
        assertEquals(WeatherFormatter.formatTemperature(weather.getTemperature()) + "°C", text(row, R.id.tv_temperature_nav));
        assertEquals(WeatherFormatter.getWeatherIconRes(weather.getIcon(), weather.getSummary()), drawable(row.findViewById(R.id.iv_icon_weather)));
        // A saved place that is not the current location hides the location marker.
        assertEquals(View.GONE, row.findViewById(R.id.iv_current_location).getVisibility());

        // Only two rows show until More is tapped; each tap flips the list between two and three
        // rows and the label between More and Less.
        assertEquals("two shown of three", 2, drawer.addressAdapter.getItemCount());
        assertEquals(View.VISIBLE, drawer.tvMoreAddress.getVisibility());
        drawer.tvMoreAddress.performClick();
        idle(1);
        assertEquals(3, drawer.addressAdapter.getItemCount());
        assertEquals("Reykjavik", text(row(drawer.rvAddress, 2), R.id.tv_address_name));
        assertEquals("Less", drawer.tvMoreAddress.getText().toString());
        drawer.tvMoreAddress.performClick();
        idle(1);
        assertEquals(2, drawer.addressAdapter.getItemCount());
        assertEquals("More", drawer.tvMoreAddress.getText().toString());

        // Leaves the pager on another tab so the row click below can be seen to bring it back to
        // tab 0.
        HomeTabs.tab(home, 2);
        row(drawer.rvAddress, 1).performClick();
        idle(1);
        assertEquals("Singapore", title());
        assertEquals("back on the Now tab", 0, home.viewPager.getCurrentItem());
        // Fetches the Now fragment by the tag FragmentPagerAdapter gives to page 0 of the pager.
        View now = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView();
        assertEquals(WeatherFormatter.formatTemperature(weather.getTemperature()), text(now, R.id.tvTemperature));

        // Home returns to the first saved place, Paris.
        drawer.getView().findViewById(R.id.lnl_home).performClick();
        idle(1);
        assertEquals("Paris", title());
    }

    @Test
    public void aPlaceWithoutWeatherShowsPlaceholdersUntilItsWeatherArrives() throws Exception {
        // An address with an empty name and true as its last argument, stored without weather; the
        // drawer lists it first and names it as the current location, and its id is kept for the
        // load below.
        long here = GeoAddressManager.getInstance().getDataHelper().saveAddress("", "", "FR", 45.764, 4.8357, true);
        TestSupport.savePlaceWithWeather("Paris", 48.8566, 2.3522);
        launch();
        View row = row(drawer.rvAddress, 0);
        assertEquals(home.getString(R.string.txt_current_location), text(row, R.id.tv_address_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_current_location).getVisibility());
        // With no weather yet, the row shows "--" and the icon chosen for an empty icon and
        // summary, and the main screen shows its no-data view on the default background.
        assertEquals("--", text(row, R.id.tv_temperature_nav));
        assertEquals(WeatherFormatter.getWeatherIconRes("", ""), drawable(row.findViewById(R.id.iv_icon_weather)));
        assertEquals(View.GONE, row(drawer.rvAddress, 1).findViewById(R.id.iv_current_location).getVisibility());
        assertEquals(home.getString(R.string.txt_current_location), title());
        assertEquals(View.VISIBLE, home.tvNoData.getVisibility());
        assertEquals(WeatherFormatter.getDefaultBackgroundRes(), drawable(home.ivBackGroundHome));

        // Loads weather for that address directly; waitFor polls until the row's "--" is replaced,
        // because the drawer updates only once the load finishes.
        new WeatherLoader(app, null).loadWeather(45.764, 4.8357, here);
        TestSupport.waitFor("the drawer row's weather", () -> !"--".equals(text(row(drawer.rvAddress, 0), R.id.tv_temperature_nav)));
        idle(1);
        assertEquals(View.GONE, home.tvNoData.getVisibility());
        Currently weather = GeoAddressManager.getInstance().getDataHelper().getWeatherEntityById(here).getCurrently();
        // The background now follows the loaded weather's icon.
        assertEquals(WeatherFormatter.getBackgroundRes(weather.getIcon()), drawable(home.ivBackGroundHome));
    }

    @Test
    public void theSwitchesStoreTheirSettingsAndAct() throws Exception {
        TestSupport.savePlaceWithWeather("Paris", 48.8566, 2.3522);
        launch();
        WorkManager work = WorkManager.getInstance(app);
        // Cancels any work already queued and waits for that to finish, so the states read below
        // come from the switch taps.
        work.cancelAllWork().getResult().get();

        drawer.tgNotifiOngoing.performClick();
        assertTrue(prefs.isOnGoingNotification());
        // Turning a switch on enqueues its unique work; turning the daily switch off again leaves
        // that work CANCELLED.
        assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfosForUniqueWork("job_ongoing_notification_tag").get().get(0).getState());
        drawer.tgDailyNotification.performClick();
        assertTrue(prefs.isDailyNotification());
        assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfosForUniqueWork("DailyNotificationJob_1").get().get(0).getState());
        drawer.tgDailyNotification.performClick();
        assertFalse(prefs.isDailyNotification());
        assertEquals(WorkInfo.State.CANCELLED, work.getWorkInfosForUniqueWork("DailyNotificationJob_1").get().get(0).getState());

        // The dark background overlay shows both on the main screen and in the drawer rows.
        drawer.tgDarkBackground.performClick();
        idle(1);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_dark_background).getVisibility());
        assertEquals(View.VISIBLE, row(drawer.rvAddress, 0).findViewById(R.id.iv_dark_background).getVisibility());

        assertTrue("news on by default", drawer.tgDailyWeatherNews.isChecked());
        // Turning news off asks first and the positive button confirms; turning it back on is
        // stored at once, with no dialog answered.
        drawer.tgDailyWeatherNews.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle(1);
        assertFalse(WelcomeHelper.isNewsEnabled(app));
        assertFalse(drawer.tgDailyWeatherNews.isChecked());
        drawer.tgDailyWeatherNews.performClick();
        assertTrue(WelcomeHelper.isNewsEnabled(app));
    }

    @Test
    public void theLockScreenSwitchAsksForTheOverlayPermissionAndTurnsBackOffWithout() throws Exception {
        TestSupport.savePlaceWithWeather("Paris", 48.8566, 2.3522);
        launch();
        // Overlay drawing starts out denied, so the first switch tap must send the user to the
        // permission screen.
        ShadowSettings.setCanDrawOverlays(false);
        // On the first pass the permission stays denied and on the second it is granted. Both
        // times the result comes back as RESULT_CANCELED, so the switch and the stored setting
        // follow the permission state rather than the result code.
        for (boolean granted : new boolean[]{false, true}) {
            drawer.tgLockScreen.performClick();
            ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
            assertEquals(1112, asked.requestCode);
            ShadowSettings.setCanDrawOverlays(granted);
            shadowOf(home).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
            idle(1);
            assertEquals(granted, drawer.tgLockScreen.isChecked());
            assertEquals(granted, prefs.isLockScreenEnable());
        }
        // Once the permission is granted and the switch is on, the screen-state service is
        // started.
        assertEquals(CheckScreenStateService.class.getName(), shadowOf(home.getApplication()).getNextStartedService().getComponent().getClassName());

        // Turning the switch off asks first; the negative button cancels, leaving both the switch
        // and the stored setting on.
        drawer.tgLockScreen.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        idle(1);
        assertTrue("kept on when turning off is cancelled", drawer.tgLockScreen.isChecked());
        assertTrue(prefs.isLockScreenEnable());
    }
}
