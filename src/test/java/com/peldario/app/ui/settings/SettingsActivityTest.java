package com.peldario.app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.peldario.app.TestSupport;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import unnamed.PreferencesManager;

/** The launcher: first start asks for the settings, later starts go straight to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SettingsActivity launch(Intent extras) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void firstStartSavesTheChosenSettingsOnDoneAndOpensTheMainScreen() {
        SettingsActivity activity = launch(null);
        assertFalse(activity.isFinishing());
        assertTrue("°C shown by default", activity.tgTemperature.isChecked());
        String kmh = activity.tvWindSpeedFormat.getText().toString();

        activity.tgTemperature.performClick();
        idle();
        activity.tgTimeFormat.performClick();
        idle();
        activity.findViewById(R.id.rl_wind_speed_format).performClick();
        idle();
        String shownWind = activity.tvWindSpeedFormat.getText().toString();
        System.out.println("wind " + kmh + " -> " + shownWind);
        activity.findViewById(R.id.tv_done).performClick();
        idle();

        PreferencesManager prefs = PreferencesManager.getInstance();
        assertTrue(prefs.isFahrenheitTemperature());
        assertTrue(prefs.isFormatTime12h());
        System.out.println("wind pref " + prefs.getWindSpeedUnit());
        assertTrue(prefs.isMember());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
