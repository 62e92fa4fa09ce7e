/*
 * Checks the place search against the place server that TestSupport.serverUp brings up. Typing
 * searches as the text changes, and picking a result saves the place and ends the screen with its
 * id. Empty or failed searches leave the list empty. open brings the server up before the activity
 * is built, so requests sent while the screen starts can reach it.
 */
package com.peldario.app.ui.locations.search;

import static com.peldario.app.ui.home.main.HomeTabs.idle;
import static com.peldario.app.ui.home.main.HomeTabs.row;
import static com.peldario.app.ui.home.main.HomeTabs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.peldario.app.TestSupport;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AddressRepository;
import unnamed.GeoAddressManager;

/** Search for a place by name on the place server and pick one. */
@RunWith(RobolectricTestRunner.class)
public class SearchLocationActivityTest {

    /**
     * Server first, then the activity is created, started and resumed, and pending work is run
     * once before it is returned.
     */
    private static SearchLocationActivity open() {
        TestSupport.serverUp();
        SearchLocationActivity activity = Robolectric.buildActivity(SearchLocationActivity.class).setup().get();
        idle(1);
        return activity;
    }

    @Test
    public void typingSearchesLiveAndThePickedPlaceIsSavedWithItsWeather() throws Exception {
        SearchLocationActivity activity = open();
        // Appending one letter at a time sends three text changes, as typing would; the list
        // should end up with the two results for Par.
        for (String letter : new String[]{"P", "a", "r"}) {
            activity.etSearch.append(letter);
        }
        assertEquals(View.VISIBLE, activity.tvRecentAddressSearched.getVisibility());
        // Results arrive asynchronously, so the row count is polled until it reaches two rather
        // than read at once.
        TestSupport.waitFor("results for Par", () -> activity.addressSearchAdapter.getItemCount() == 2);
        assertEquals("Paris, Texas, United States", text(row(activity.rvAddress, 0), R.id.tv_address));
        assertEquals("Paris, Île-de-France, France", text(row(activity.rvAddress, 1), R.id.tv_address));

        // Tapping the France row finishes the screen with RESULT_OK and an ADDRESS_ID. The stored
        // place has the short name Paris and the searched latitude. Its weather arrives later,
        // hence the second wait.
        row(activity.rvAddress, 1).performClick();
        idle(1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        long id = shadowOf(activity).getResultIntent().getLongExtra("ADDRESS_ID", -1);
        AddressRepository places = GeoAddressManager.getInstance().getDataHelper();
        Address saved = places.getAddressById(id);
        assertEquals("Paris", saved.getAddressName());
        assertEquals(48.8566, saved.getLatitude(), 1e-6);
        TestSupport.waitFor("weather of the picked place", () -> places.getWeatherEntityById(id) != null);
    }

    @Test
    public void anEmptySearchAsksNothingAndAServerDownEndsTheProgressWithNoRows() throws Exception {
        SearchLocationActivity activity = open();
        // The search action sent with no text, and again with only spaces, starts nothing: the
        // progress bar stays gone and no rows appear.
        activity.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        activity.etSearch.setText("   ");
        activity.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(1);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(0, activity.addressSearchAdapter.getItemCount());

        // With the server down, the bar shows as soon as the search is sent and hides when the
        // request fails; the list stays empty and the screen stays open.
        TestSupport.serverDown();
        activity.etSearch.setText("London");
        activity.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        TestSupport.waitFor("the failed search", () -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals(0, activity.addressSearchAdapter.getItemCount());
        assertFalse(activity.isFinishing());
    }
}
