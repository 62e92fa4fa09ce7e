/*
 * Checks that the radar tab centres on the shown place and pauses while another tab is in front,
 * then resumes and recentres after a different place is picked elsewhere. paused() reads the radar
 * view's private paused field by reflection, so it throws if that field is renamed.
 */
package com.peldario.app.ui.home.tabRadar;

import static com.peldario.app.ui.home.main.HomeTabs.idle;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.myweather.radar.AmberRadarView;
import com.peldario.app.TestSupport;
import com.peldario.app.ui.home.main.HomeTabs;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.weathersdk.models.Address;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TabRadarFragmentTest {

    private ActivityController<MainActivity> main;

    @After
    public void close() {
        HomeTabs.close(main);
    }

    static boolean paused(AmberRadarView radar) throws Exception {
        Field paused = AmberRadarView.class.getDeclaredField("paused");
        paused.setAccessible(true);
        return paused.getBoolean(radar);
    }

    @Test
    public void radarIsCentredOnThePlaceAndPausedWhileAnotherTabShows() throws Exception {
        TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        Address lima = TestSupport.savePlaceWithWeather("Lima", -12.05, -77.04);
        main = HomeTabs.launch();
        TabRadarFragment radar = HomeTabs.tab(main.get(), 3);
        TextView shown = (TextView) radar.mAmberRadarView.getChildAt(0);
        // The first child label holds the place name, then its latitude and longitude to four
        // decimals: 59.91 and 10.75 become "59.9100, 10.7500".
        assertEquals("Oslo\n59.9100, 10.7500", shown.getText().toString());
        assertEquals(false, paused(radar.mAmberRadarView));

        HomeTabs.tab(main.get(), 1);
        assertEquals(true, paused(radar.mAmberRadarView));
        // Lima is picked while another tab is in front; going back to the radar tab must resume it
        // and move it to Lima.
        main.get().onLocationSelected(lima, false);
        idle(1);
        HomeTabs.tab(main.get(), 3);
        assertEquals(false, paused(radar.mAmberRadarView));
        assertEquals("Lima\n-12.0500, -77.0400", shown.getText().toString());
    }
}
