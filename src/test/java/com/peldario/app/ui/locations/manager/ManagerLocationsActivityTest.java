/*
 * Drives the saved-places manager end to end under Robolectric. Places are stored through the
 * shared address repository and the main screen is launched. The manager is then built from the
 * intent the main screen started for a result, because Robolectric does not start it. The
 * manager's result is handed back to the main screen with receiveResult under that same intent, so
 * the main screen's title and its drawer list show what changed. Each test keeps its main screen
 * in the field main, so the @After step can close it.
 */
package com.peldario.app.ui.locations.manager;

import static com.peldario.app.ui.home.main.HomeTabs.idle;
import static com.peldario.app.ui.home.main.HomeTabs.row;
import static com.peldario.app.ui.home.main.HomeTabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.peldario.app.TestSupport;
import com.peldario.app.ui.home.main.HomeTabs;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.app.ui.home.navigation.NavigationDrawerFragment;
import com.peldario.app.ui.locations.search.SearchLocationActivity;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AddressRepository;
import unnamed.GeoAddressManager;

/** The saved places: list, delete, add through the search; the drawer and the main screen follow. */
@RunWith(RobolectricTestRunner.class)
public class ManagerLocationsActivityTest {
    /**
     * The same repository the screens read; the tests use it to add places directly and to check
     * that a deletion reached storage.
     */
    private final AddressRepository places = GeoAddressManager.getInstance().getDataHelper();
    /**
     * Assigned by each test once the main screen is launched; close passes it to HomeTabs.close
     * after every test, whether it passed or failed.
     */
    private ActivityController<MainActivity> main;

    @After
    public void close() {
        HomeTabs.close(main);
    }

    /**
     * Reads the name shown in the list row at the given position through that row's
     * tv_address_name view.
     */
    private static String name(ManagerLocationsActivity activity, int position) {
        return text(row(activity.rvLocations, position), R.id.tv_address_name);
    }

    @Test
    public void deletingAndAddingPlacesIsFollowedByTheDrawerAndTheMainScreen() throws Exception {
        // Two places with weather are stored before launch, Paris first; the first assertion
        // expects the main screen's title to show Paris.
        Address paris = TestSupport.savePlaceWithWeather("Paris", 48.8566, 2.3522);
        TestSupport.savePlaceWithWeather("Tokyo", 35.6762, 139.6503);
        main = HomeTabs.launch();
        MainActivity home = main.get();
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) home.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        assertEquals("Paris", home.tvTitle.getText().toString());

        // Tapping the title starts the manager for a result; the captured intent is kept so the
        // manager's answer can later be delivered to the main screen under the same request.
        home.tvTitle.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ManagerLocationsActivity.class.getName(), opened.intent.getComponent().getClassName());
        ManagerLocationsActivity manager = Robolectric.buildActivity(ManagerLocationsActivity.class, opened.intent).setup().get();
        assertEquals(2, manager.adapter.getItemCount());
        assertEquals("Paris", name(manager, 0));
        assertEquals("Tokyo", name(manager, 1));

        // Deleting the first row removes Paris from the repository and from the list; idle(1) runs
        // the pending work so the drawer and the title can catch up before they are checked.
        row(manager.rvLocations, 0).findViewById(R.id.iv_delete).performClick();
        idle(1);
        assertNull(places.getAddressById(paris.getId()));
        assertEquals(1, manager.adapter.getItemCount());
        assertEquals("Tokyo", name(manager, 0));
        // With one place left its delete icon is INVISIBLE, so it cannot be tapped but still keeps
        // its space in the row.
        assertEquals("the last place can't be deleted", View.INVISIBLE, row(manager.rvLocations, 0).findViewById(R.id.iv_delete).getVisibility());
        assertEquals(1, drawer.addressAdapter.getItemCount());
        assertEquals("Tokyo", home.tvTitle.getText().toString());

        // The add button opens the search for a result with request code 888. The test saves Rome
        // itself and answers with its ADDRESS_ID, which makes the manager finish and pass the same
        // id on in its own result.
        manager.findViewById(R.id.iv_add).performClick();
        ShadowActivity.IntentForResult search = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(SearchLocationActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(888, search.requestCode);
        long rome = places.saveAddress("Rome", "Rome, Lazio, Italy", "IT", 41.9028, 12.4964, false);
        shadowOf(manager).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("ADDRESS_ID", rome));
        assertTrue(manager.isFinishing());
        Intent result = shadowOf(manager).getResultIntent();
        assertEquals(rome, result.getLongExtra("ADDRESS_ID", -1));

        // Delivered to the main screen under the original request, that result switches the title
        // to Rome and brings the drawer back to two places, Tokyo and Rome.
        shadowOf(home).receiveResult(opened.intent, shadowOf(manager).getResultCode(), result);
        idle(1);
        assertEquals("Rome", home.tvTitle.getText().toString());
        assertEquals(2, drawer.addressAdapter.getItemCount());
    }

    @Test
    public void fromTheDrawerTheCurrentPlaceIsKeptAndAPickedPlaceIsShown() throws Exception {
        // The place saved with the final argument true is listed first in the manager and labelled
        // as the current location.
        places.saveAddress("", "", "FR", 45.764, 4.8357, true);
        TestSupport.savePlaceWithWeather("Paris", 48.8566, 2.3522);
        main = HomeTabs.launch();
        MainActivity home = main.get();
        assertEquals(home.getString(R.string.txt_current_location), home.tvTitle.getText().toString());
        // Opening the manager by tapping lnl_location; idle(1) runs the pending work before the
        // started intent is read.
        home.findViewById(R.id.lnl_location).performClick();
        idle(1);
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        ManagerLocationsActivity manager = Robolectric.buildActivity(ManagerLocationsActivity.class, opened.intent).setup().get();
        // The current-location row shows its marker and hides its delete icon (INVISIBLE). The
        // Paris row is the reverse: marker GONE, delete VISIBLE.
        View current = row(manager.rvLocations, 0);
        assertEquals(manager.getString(R.string.txt_current_location), text(current, R.id.tv_address_name));
        assertEquals(View.VISIBLE, current.findViewById(R.id.iv_current_location).getVisibility());
        assertEquals(View.INVISIBLE, current.findViewById(R.id.iv_delete).getVisibility());
        View parisRow = row(manager.rvLocations, 1);
        assertEquals(View.GONE, parisRow.findViewById(R.id.iv_current_location).getVisibility());
        assertEquals(View.VISIBLE, parisRow.findViewById(R.id.iv_delete).getVisibility());

        // Picking a row ends the manager with ON_CLICK_ADDRESS true in its result; once delivered,
        // the main screen shows the picked place, Paris.
        parisRow.performClick();
        assertTrue(manager.isFinishing());
        assertTrue(shadowOf(manager).getResultIntent().getBooleanExtra("ON_CLICK_ADDRESS", false));
        shadowOf(home).receiveResult(opened.intent, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        idle(1);
        assertEquals("Paris", home.tvTitle.getText().toString());
    }
}
