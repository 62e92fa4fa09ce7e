/*
 * Checks under Robolectric that each regular and transparent widget size shows the weather of its
 * saved place and picks a layout matching the height the launcher reports. It also checks that a
 * widget without a place shows the not-found text, that a widget whose place was deleted keeps no
 * weather, and that the Fahrenheit setting shows forecast values. Widgets are placed through the
 * Widgets helper, which keeps only the provider under test registered, and their text is read from
 * the views the shadow widget manager holds. Each broadcast or updateWidget(s) call is followed by
 * idling the main looper, so the queued work runs before the assertions read the views.
 */
package com.peldario.app.ui.widgets;

import static com.peldario.app.ui.widgets.Widgets.celsius;
import static com.peldario.app.ui.widgets.Widgets.manager;
import static com.peldario.app.ui.widgets.Widgets.place;
import static com.peldario.app.ui.widgets.Widgets.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.peldario.app.TestSupport;
import com.peldario.app.ui.widgets.base.BaseAppWidget;
import com.peldario.app.ui.widgets.transparent.BaseTransparentWidget4xN;
import com.peldario.app.ui.widgets.transparent.BaseTransparentWidget5xN;
import com.peldario.app.ui.widgets.transparent.WidgetTransparentProvider_4x1;
import com.peldario.app.ui.widgets.transparent.WidgetTransparentProvider_4x2;
import com.peldario.app.ui.widgets.transparent.WidgetTransparentProvider_5x1;
import com.peldario.app.ui.widgets.transparent.WidgetTransparentProvider_5x2;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.GeoAddressManager;
import unnamed.PreferencesManager;
import unnamed.WeatherFormatter;
import unnamed.WidgetAddressUtils;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

    /**
     * Sizes are columns x rows, and the layout test reads the row count from index 2. Each size
     * exists in both styles, which gives sixteen providers.
     */
    static final String[] SIZES = {"4x1", "4x2", "4x3", "4x4", "5x1", "5x2", "5x3", "5x4"};

    /**
     * Class.forName returns Class<?>, so the cast is unchecked. For example, (true, "4x3") loads
     * WidgetTransparentProvider_4x3, and a size without a provider throws ClassNotFoundException.
     */
    @SuppressWarnings("unchecked")
    static Class<? extends AppWidgetProvider> provider(boolean transparent, String size) throws Exception {
        return (Class<? extends AppWidgetProvider>) Class.forName(transparent
                ? "com.peldario.app.ui.widgets.transparent.WidgetTransparentProvider_" + size
                : "com.peldario.app.ui.widgets.WidgetProvider_" + size);
    }

    @Test
    public void eachOfTheSixteenWidgetsShowsTheWeatherOfItsPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Oslo is saved before Lima, and a freshly placed widget is expected to show Oslo.
        Address oslo = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        Address lima = TestSupport.savePlaceWithWeather("Lima", -12.05, -77.04);
        for (boolean transparent : new boolean[]{false, true}) {
            // The two styles use different view ids for the same name and temperature fields.
            int name = transparent ? R.id.tv_address_name : R.id.tv_widget_address_name;
            int temp = transparent ? R.id.tv_temp : R.id.tv_widget_temperature;
            for (String size : SIZES) {
                // Labels each assertion so that a failure names the style and size, for example
                // "transparent 5x3".
                String which = (transparent ? "transparent " : "") + size;
                int id = place(provider(transparent, size));
                assertEquals(which, "Oslo", text(id, name));
                // The forecast value is in °F and the widget shows °C. celsius rounds first and
                // then converts, so 50.4 becomes 50, then (50 - 32) * 5 / 9.0 = 10, which gives
                // "10".
                assertEquals(which, celsius(oslo.getWeatherEntity().getCurrently().getTemperature()), text(id, temp));

                // Repoints only this widget id to Lima, and updateWidget redraws only that widget.
                // Without the idle that follows, the views would still show Oslo.
                WidgetAddressUtils.setAddressId(app, id, lima.getId());
                WeatherFormatter.updateWidget(app, id);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(which, "Lima", text(id, name));
                assertEquals(which, celsius(lima.getWeatherEntity().getCurrently().getTemperature()), text(id, temp));
            }
        }
    }

    @Test
    public void layoutVariantFollowsTheHeightTheLauncherReports() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // max height in dp per row count: below compact, compact (_hl), standard (_s8), expanded (_note8)
        int[][] heights = {{88, 89, 100, 125}, {197, 198, 224, 270}, {307, 308, 345, 415}, {416, 417, 468, 560}};
        String[] variants = {"", "_hl", "_s8", "_note8"};
        for (boolean transparent : new boolean[]{false, true}) {
            for (String size : SIZES) {
                Class<? extends AppWidgetProvider> cls = provider(transparent, size);
                // Turns the digit after the 'x' into a number, so "5x3" gives 3, which selects the
                // row heights[2].
                int rows = size.charAt(2) - '0';
                for (int v = 0; v < variants.length; v++) {
                    Bundle options = new Bundle();
                    // For 4x2 the row is heights[1] = {197, 198, 224, 270}. Height 197 must give
                    // view_widget_4x2, and 198 must give view_widget_4x2_hl.
                    options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, heights[rows - 1][v]);
                    // The options change goes straight to the provider class with widget id 1. The
                    // layout is then read from a new instance, so the test expects the choice to
                    // be kept outside the instance that handled the broadcast.
                    app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                            .setComponent(new ComponentName(app, cls))
                            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1)
                            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options));
                    shadowOf(Looper.getMainLooper()).idle();
                    String layout = "view_widget_" + (transparent ? "transparent_" : "") + size + variants[v];
                    // getIdentifier returns 0 when no layout of that name exists, so a missing
                    // variant fails here.
                    assertEquals(layout, app.getResources().getIdentifier(layout, "layout", app.getPackageName()),
                            ((BaseAppWidget) cls.newInstance()).getLayoutId(app));
                }
            }
        }
    }

    /**
     * Both styles must show the not-found text before any place is saved.
     */
    @Test
    public void withoutAPlaceTheWidgetSaysSoAndTheCurrentPlaceNeedsThePermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String notFound = app.getString(R.string.lbl_location_not_found);
        int regular = place(WidgetProvider_5x2.class);
        assertEquals(notFound, text(regular, R.id.tv_location_not_found));
        int transparent = place(WidgetTransparentProvider_4x1.class);
        assertEquals(notFound, text(transparent, R.id.tv_location_not_found));

        TestSupport.serverUp();
        // Saves a place with its final flag set. Without the location permission, the widget is
        // expected to show the current-location label instead of the place name.
        GeoAddressManager.getInstance().getDataHelper().saveAddress("Here", "Here", "", 59.91, 10.75, true);
        WeatherFormatter.updateWidgets(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.txt_current_location), text(transparent, R.id.tv_address_name));
        // Only after coarse location is granted and the widgets are redrawn does the saved name
        // appear.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        WeatherFormatter.updateWidgets(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Here", text(transparent, R.id.tv_address_name));
    }

    @Test
    public void aWidgetWhosePlaceIsDeletedKeepsNoneOfItsWeather() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Address oslo = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        int[] ids = {place(WidgetProvider_4x2.class), place(WidgetProvider_5x2.class),
                place(WidgetTransparentProvider_4x2.class), place(WidgetTransparentProvider_5x2.class)};
        // Deletes the place and then calls onUpdate directly on the provider the shadow manager
        // holds for each id. A redraw from a provider that still keeps its old weather would fail
        // the null checks below.
        GeoAddressManager.getInstance().getDataHelper().deleteAddress(oslo.getId());
        for (int id : ids) {
            manager().getAppWidgetProviderFor(id).onUpdate(app, AppWidgetManager.getInstance(app), new int[]{id});
            assertEquals(app.getString(R.string.lbl_location_not_found), text(id, R.id.tv_location_not_found));
        }
        // The four base classes keep their weather in fields with different names: weather in
        // BaseWidget5xN and weatherEntity in the others.
        assertNull(((BaseWidget4xN) manager().getAppWidgetProviderFor(ids[0])).weatherEntity);
        assertNull(((BaseWidget5xN) manager().getAppWidgetProviderFor(ids[1])).weather);
        assertNull(((BaseTransparentWidget4xN) manager().getAppWidgetProviderFor(ids[2])).weatherEntity);
        assertNull(((BaseTransparentWidget5xN) manager().getAppWidgetProviderFor(ids[3])).weatherEntity);
    }

    @Test
    public void underFahrenheitEachStyleShowsTheForecastValues() throws Exception {
        Address oslo = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        PreferencesManager.getInstance().setFahrenheitTemperature(true);
        // Math.round gives a long, so 41.6 becomes "42" with no decimal part.
        String now = String.valueOf(Math.round(oslo.getWeatherEntity().getCurrently().getTemperature()));
        String max = String.valueOf(Math.round(oslo.getWeatherEntity().getDaily().getData().get(0).getTemperatureMax()));

        int id = place(WidgetProvider_4x2.class);
        // Regular styles show the number and the unit "F" in two separate views.
        assertEquals(now + "F", text(id, R.id.tv_widget_temperature) + text(id, R.id.tv_widget_temp_unit));
        assertEquals(max, text(id, R.id.tv_widget_temperature_max));
        id = place(WidgetProvider_5x1.class);
        assertEquals(now + "F", text(id, R.id.tv_widget_temperature) + text(id, R.id.tv_widget_temp_unit));
        // The 5x1 regular widget shows its maximum in tv_temp_max, while 4x2 uses
        // tv_widget_temperature_max.
        assertEquals(max, text(id, R.id.tv_temp_max));
        id = place(WidgetTransparentProvider_4x1.class);
        // One-row transparent widgets show current and maximum values in tv_temp and tv_temp_max,
        // which are joined here with a slash.
        assertEquals(now + "/" + max, text(id, R.id.tv_temp) + "/" + text(id, R.id.tv_temp_max));
        id = place(WidgetTransparentProvider_5x1.class);
        assertEquals(now + "/" + max, text(id, R.id.tv_temp) + "/" + text(id, R.id.tv_temp_max));
    }
}
