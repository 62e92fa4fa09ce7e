/*
 * Checks PlaceSearchClient against TestSupport's server, and saving a picked result in the place
 * store. search() starts the server, runs one query and waits until the listener has set either
 * the places or an error. The saved place must carry the result's name, formatted address, country
 * and coordinates. Saving the same result again must not add a row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.peldario.app.TestSupport;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.search.AddressComponent;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaceSearchClientTest {

    /** What the client handed back: the places, or the error message. */
    private static final class Answer implements PlaceSearchClient.Listener {
        /**
         * AtomicReference, so a value set on any thread is seen by the polling test thread.
         */
        final AtomicReference<List<AddressComponent>> places = new AtomicReference<>();
        final AtomicReference<String> error = new AtomicReference<>();

        @Override
        public void onResult(String query, List<AddressComponent> found) {
            places.set(found);
        }

        @Override
        public void onError(String query, String message) {
            error.set(message);
        }
    }

    private static Answer search(String query) throws Exception {
        TestSupport.serverUp();
        Answer answer = new Answer();
        new PlaceSearchClient(RuntimeEnvironment.getApplication()).search(query, answer);
        TestSupport.waitFor("search '" + query + "'", () -> answer.places.get() != null || answer.error.get() != null);
        return answer;
    }

    @Test
    public void searchReturnsTheMatchingPlacesAndAPickedOneIsSavedOnce() throws Exception {
        List<AddressComponent> places = search("san").places.get();
        AddressComponent picked = null;
        for (AddressComponent place : places) {
            assertTrue(place.formatted_address, place.formatted_address.toLowerCase(Locale.ROOT).contains("san"));
            if ("San Diego".equals(place.name)) picked = place;
        }
        assertTrue(places.size() > 1 && picked != null);

        AddressRepository store = GeoAddressManager.getInstance().getDataHelper();
        int before = store.getAddresses().size();
        long id = store.saveAddress(picked);
        Address saved = store.getAddressById(id);
        assertEquals("San Diego", saved.getAddressName());
        assertEquals("San Diego, California, United States", saved.getFormattedAddress());
        assertEquals("US", saved.getCountryCode());
        // A delta of 1e-9 asks for the coordinates exactly as the search returned them.
        assertEquals(32.7157, saved.getLatitude(), 1e-9);
        assertEquals(-117.1611, saved.getLongitude(), 1e-9);
        assertFalse(saved.getIsCurrentAddress());
        // The second save must return the first id, and the count must grow by one only.
        assertEquals("picked again: the same place", id, store.saveAddress(picked));
        assertEquals(before + 1, store.getAddresses().size());
    }

    @Test
    public void aSearchMatchingNothingGivesNoPlacesAndAnEmptyOneIsRefusedByTheServer() throws Exception {
        // A query that matches nothing gives an empty list, not an error.
        assertEquals(0, search("Qqxzv").places.get().size());

        Answer empty = search("");
        // The empty query fails with the server's HTTP 400 and no list at all.
        assertNull(empty.places.get());
        assertTrue(empty.error.get(), empty.error.get().startsWith("HTTP 400"));
    }
}
