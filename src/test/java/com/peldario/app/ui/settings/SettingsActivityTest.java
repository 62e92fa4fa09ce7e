/*
 * Tests the launcher screen, started through the package's launch intent. On a first start it
 * stays open, asks for a permission and lets the user choose units and notifications; Done saves
 * them and starts the main screen. Once the user is a member, it finishes at once and forwards to
 * the main screen, passing on a widget's place. The file also checks that a failure while creating
 * the presenter propagates, and that turning on the lock screen waits for the overlay permission.
 * Settings are read back through the shared PreferencesManager.
 */
package com.peldario.app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.peldario.app.TestSupport;
import com.peldario.app.service.services.CheckScreenStateService;
import com.peldario.app.ui.home.main.HomeTabs;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.app.ui.widgets.widget_guide.AppWidgetSettingActivity;
import com.peldario.weather.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import unnamed.BasePresenter;
import unnamed.MvpPresenter;
import unnamed.PreferencesManager;

/** The launcher: the first start asks for the settings, later starts go straight to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final PreferencesManager prefs = PreferencesManager.getInstance();
    private ActivityController<MainActivity> main;

    @After
    public void close() {
        HomeTabs.close(main);
    }

    /**
     * Builds the screen from the package's launch intent, as the launcher starts it, with any
     * given extras merged in, and runs it through setup.
     */
    private SettingsActivity launch(Intent extras) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    /**
     * Taps Done, runs pending work, checks that the screen finishes, and returns the activity it
     * started.
     */
    private static Intent done(SettingsActivity activity) {
        activity.findViewById(R.id.tv_done).performClick();
        HomeTabs.idle(1);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartSavesTheChosenSettingsOnDoneAndOpensTheMainScreen() throws Exception {
        // Work left from other tests is cancelled first, so the unique work checked at the end
        // comes from this Done.
        WorkManager.getInstance(app).cancelAllWork().getResult().get();
        SettingsActivity activity = launch(null);
        assertFalse(activity.isFinishing());
        // A first start stays open and requests a permission with code 1004; wind speed starts as
        // km/h.
        assertEquals(1004, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("km/h", activity.tvWindSpeedFormat.getText().toString());

        // Each toggle flips its default, and tapping the wind row changes km/h to mph. After Done
        // the user is a member, the preferences hold Fahrenheit, 12-hour time, Mph and daily
        // notifications, and the unique work DailyNotificationJob_1 is enqueued.
        activity.tgTemperature.performClick();
        activity.tgTimeFormat.performClick();
        activity.tgNotification.performClick();
        activity.findViewById(R.id.rl_wind_speed_format).performClick();
        HomeTabs.idle(1);
        assertEquals("mph", activity.tvWindSpeedFormat.getText().toString());
        Intent next = done(activity);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs.isMember());
        assertTrue(prefs.isFahrenheitTemperature());
        assertTrue(prefs.isFormatTime12h());
        assertEquals("Mph", prefs.getWindSpeedUnit());
        assertTrue(prefs.isDailyNotification());
        assertEquals(WorkInfo.State.ENQUEUED,
                WorkManager.getInstance(app).getWorkInfosForUniqueWork("DailyNotificationJob_1").get().get(0).getState());
    }

    @Test
    public void doneWithoutChangesKeepsTheDefaults() throws Exception {
        // Done alone makes the user a member and keeps every default: Celsius, 24-hour time, Kmh,
        // with both notifications and the lock screen off.
        done(launch(null));
        assertTrue(prefs.isMember());
        assertFalse(prefs.isFahrenheitTemperature());
        assertFalse(prefs.isFormatTime12h());
        assertEquals("Kmh", prefs.getWindSpeedUnit());
        assertFalse(prefs.isLockScreenEnable());
        assertFalse(prefs.isDailyNotification());
        assertFalse(prefs.isOnGoingNotification());
    }

    @Test
    public void laterStartsGoStraightToTheMainScreenWithTheWidgetsPlace() throws Exception {
        TestSupport.savePlaceWithWeather("Paris", 48.8566, 2.3522);
        long tokyo = TestSupport.savePlaceWithWeather("Tokyo", 35.6762, 139.6503).getId();
        // TestSupport.member makes this a later start, so even a plain launch finishes at once and
        // starts the main screen without a place id.
        TestSupport.member();
        SettingsActivity plain = launch(null);
        assertTrue(plain.isFinishing());
        assertFalse(shadowOf(plain).getNextStartedActivity().hasExtra("ADDRESS_ID"));

        // From a widget, the place id and the widget-settings extra reach the main screen. After
        // pending work runs, it shows Tokyo and then starts the widget settings screen.
        Intent fromWidget = new Intent().putExtra("ADDRESS_ID", tokyo).putExtra("OPEN_WIDGET_SETTINGS", "1");
        SettingsActivity activity = launch(fromWidget);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        HomeTabs.idle(2);
        assertEquals("Tokyo", main.get().tvTitle.getText().toString());
        assertEquals(AppWidgetSettingActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A settings screen whose presenter class cannot be made. */
    public static class BrokenSettingsActivity extends SettingsActivity {
        /**
         * Returns BasePresenter instead of the screen's own presenter class; the test below
         * expects creating the screen to fail with IllegalStateException.
         */
        @Override
        public Class<? extends MvpPresenter> getPresenterClass() {
            return BasePresenter.class;
        }
    }

    @Test
    public void aFailureWhileCreatingTheScreenIsNotSwallowed() {
        // Only create is run, so the exception has to come from creating the screen.
        assertThrows(IllegalStateException.class, () -> Robolectric.buildActivity(BrokenSettingsActivity.class).create());
    }

    @Test
    public void theLockScreenNeedsTheOverlayPermissionAskedFor() {
        // Overlays start refused. Each lock-screen tap opens the overlay permission settings for a
        // result with code 1112. The toggle ends up checked only if the permission is granted when
        // the result comes back, even though the result is RESULT_CANCELED. So the first round
        // leaves it off and the second turns it on.
        ShadowSettings.setCanDrawOverlays(false);
        SettingsActivity activity = launch(null);
        for (boolean granted : new boolean[]{false, true}) {
            activity.tgLockScreen.performClick();
            ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
            assertEquals(1112, asked.requestCode);
            ShadowSettings.setCanDrawOverlays(granted);
            shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
            assertEquals(granted, activity.tgLockScreen.isChecked());
        }
        // Done then saves the lock screen as enabled and starts CheckScreenStateService.
        done(activity);
        assertTrue(prefs.isLockScreenEnable());
        assertEquals(CheckScreenStateService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
