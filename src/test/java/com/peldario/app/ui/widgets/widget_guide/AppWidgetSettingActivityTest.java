/*
 * Drives the widget settings screen and checks that placed widgets follow it. The switches control
 * the settings icon, the current-location name, the date and time, and where a tap on the date
 * leads, and the opacity dialog controls the alpha of the transparent widget's background. Native
 * graphics mode gives the background bitmap real pixels, so its alpha can be measured.
 */
package com.peldario.app.ui.widgets.widget_guide;

import static com.peldario.app.ui.widgets.Widgets.place;
import static com.peldario.app.ui.widgets.Widgets.shown;
import static com.peldario.app.ui.widgets.Widgets.tap;
import static com.peldario.app.ui.widgets.Widgets.text;
import static com.peldario.app.ui.widgets.Widgets.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.peldario.app.TestSupport;
import com.peldario.app.ui.settings.SettingsActivity;
import com.peldario.app.ui.widgets.WidgetProvider_4x1;
import com.peldario.app.ui.widgets.transparent.WidgetTransparentProvider_5x1;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.GeoAddressManager;
import unnamed.LocationPermissionUtils;
import unnamed.WeatherFormatter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppWidgetSettingActivityTest {

    /** Alpha at the middle of the transparent widget's background. */
    private static int backgroundAlpha(int widgetId) {
        ImageView background = (ImageView) view(widgetId, R.id.iv_background_widget);
        // The pixel is an ARGB int, and the unsigned shift keeps the top byte positive, so
        // 0xFF000000 gives 255 rather than -1.
        return ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(50, 50) >>> 24;
    }

    private static void redraw() {
        WeatherFormatter.updateWidgets(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchesChangeWhatTheWidgetShowsAndWhereItsDateLeads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Address oslo = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        GeoAddressManager.getInstance().getDataHelper().saveAddress("Here", "Here", "", 59.91, 10.75, true);
        int id = place(WidgetProvider_4x1.class);
        assertTrue(shown(id, R.id.iv_widget_setting));
        assertEquals(app.getString(R.string.txt_current_location), text(id, R.id.tv_widget_address_name));

        AppWidgetSettingActivity settings = Robolectric.buildActivity(AppWidgetSettingActivity.class).setup().get();
        // All four switches start checked.
        assertTrue(settings.switchShowSettingOnWidget.isChecked() && settings.switchOpenCalendar.isChecked());
        assertTrue(settings.switchShowCurrentLocation.isChecked() && settings.switchShowDateTime.isChecked());
        settings.switchShowCurrentLocation.performClick();
        settings.switchShowSettingOnWidget.performClick();
        settings.switchOpenCalendar.performClick();
        // These three switches take effect after the looper idles, without an explicit redraw.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(id, R.id.iv_widget_setting));
        assertEquals("Oslo", text(id, R.id.tv_widget_address_name));
        assertTrue(shown(id, R.id.tv_widget_date) && shown(id, R.id.tv_widget_hour) && shown(id, R.id.tv_widget_hour_type));
        tap(id, R.id.tv_widget_date);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
        // getLongExtra returns the -1 default when ADDRESS_ID is absent, and the id is widened to
        // long to compare.
        assertEquals((long) oslo.getId(), open.getLongExtra("ADDRESS_ID", -1));

        // Hiding the date and time is checked only after an explicit redraw of all widgets.
        settings.switchShowDateTime.performClick();
        redraw();
        assertFalse(shown(id, R.id.tv_widget_date) || shown(id, R.id.tv_widget_hour) || shown(id, R.id.tv_widget_hour_type));

        // A new screen reads back the saved choices. With the calendar switch off, the alarm
        // switch must read checked.
        AppWidgetSettingActivity again = Robolectric.buildActivity(AppWidgetSettingActivity.class).setup().get();
        assertFalse(again.switchShowSettingOnWidget.isChecked() || again.switchOpenCalendar.isChecked());
        assertFalse(again.switchShowCurrentLocation.isChecked() || again.switchShowDateTime.isChecked());
        assertTrue(again.switchOpenAlarm.isChecked());
    }

    @Test
    public void appliedOpacityLightensTheTransparentWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        int id = place(WidgetTransparentProvider_5x1.class);
        int before = backgroundAlpha(id);

        AppWidgetSettingActivity settings = Robolectric.buildActivity(AppWidgetSettingActivity.class).setup().get();
        settings.tvChangeOpacity.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar seekBar = settings.findViewById(R.id.seek_bar_opacity);
        ImageView preview = settings.findViewById(R.id.iv_background_preview);
        // The seek bar opens at 50, and moving it to 20 must set the preview alpha to 0.2 before
        // anything is applied.
        assertEquals(50, seekBar.getProgress());
        seekBar.setProgress(20);
        assertEquals(0.2f, preview.getAlpha(), 0.001f);
        settings.findViewById(R.id.btn_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.msg_set_opacity_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(0.2f, LocationPermissionUtils.getWidgetOpacity(app), 0.001f);
        // The background must only become more transparent than before. The message shows both
        // alpha values if it does not.
        assertTrue(before + " -> " + backgroundAlpha(id), backgroundAlpha(id) < before);
    }

    @Test
    public void opacityGivesTheBackgroundAlphaWithOrWithoutAPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        float[] opacities = {0f, 0.3f, 0.7f, 1f};
        int[] empty = new int[opacities.length];
        int id = place(WidgetTransparentProvider_5x1.class);
        for (int i = 0; i < opacities.length; i++) {
            LocationPermissionUtils.setWidgetOpacity(app, opacities[i]);
            redraw();
            empty[i] = backgroundAlpha(id);
            // Opacity 0 must give alpha 0, and each higher opacity a strictly higher alpha than
            // the one before.
            assertTrue(opacities[i] + ": " + empty[i], i == 0 ? empty[i] == 0 : empty[i] > empty[i - 1]);
        }
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        for (int i = 0; i < opacities.length; i++) {
            LocationPermissionUtils.setWidgetOpacity(app, opacities[i]);
            redraw();
            assertEquals("Oslo", text(id, R.id.tv_address_name));
            // With a place, each opacity must give exactly the alpha measured for the empty
            // widget.
            assertEquals(opacities[i] + " with a place", empty[i], backgroundAlpha(id));
        }
    }
}
