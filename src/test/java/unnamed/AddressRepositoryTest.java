/*
 * Checks the place store that GeoAddressManager hands out: deleting a place takes only that
 * place's weather with it, and saves flagged as the current location keep reusing one row and its
 * id. Before each test a Screen is registered with AnalyticsTracker, so the events the store posts
 * can be compared as whole lists. @After unregisters it, so screens of earlier tests stop
 * collecting. Weather is loaded from TestSupport's server, so the second test starts that server
 * first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.android.utils.bus.MessageEvent;
import com.peldario.app.TestSupport;
import com.peldario.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddressRepositoryTest {

    /** A screen listening for the place events the store posts. */
    public static class Screen {
        /**
         * Kept in arrival order; the assertions compare the whole list, so one extra or missing
         * post fails a test.
         */
        final List<String> events = new ArrayList<>();

        /**
         * Found by method name; each handler records the event's first argument, which the tests
         * expect to be the place id.
         */
        public void onMessageEventDeleteAdd(MessageEvent event) {
            events.add("deleted " + event.a[0]);
        }

        public void onMessageEventCurrentLocDataChanged(MessageEvent event) {
            events.add("current " + event.a[0]);
        }
    }

    private final Screen screen = new Screen();
    private AddressRepository store;

    @Before
    public void listen() {
        store = GeoAddressManager.getInstance().getDataHelper();
        AnalyticsTracker.register(screen);
    }

    @After
    public void stopListening() {
        AnalyticsTracker.unregister(screen);
    }

    @Test
    public void deletingAPlaceDeletesItsWeatherOnly() throws Exception {
        Address oslo = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        Address lima = TestSupport.savePlaceWithWeather("Lima", -12.05, -77.04);

        // Lima's weather is checked afterwards to show that the delete does not reach other
        // places.
        store.deleteAddress(oslo.getId());

        assertNull(store.getAddressById(oslo.getId()));
        assertNull(store.getWeatherEntityById(oslo.getId()));
        assertNotNull(store.getWeatherEntityById(lima.getId()));
        assertEquals(Arrays.asList("deleted " + oslo.getId()), screen.events);
    }

    @Test
    public void theCurrentLocationPlaceIsUpdatedInPlace() throws Exception {
        TestSupport.serverUp();
        long lima = store.saveAddress("Lima", "Lima, Peru", "PE", -12.05, -77.04, false);
        long here = store.saveAddress("Tokyo", "Tokyo, Japan", "JP", 35.69, 139.70, true);
        // No callback is passed, so the test polls the store until the loaded weather appears.
        new WeatherLoader(RuntimeEnvironment.getApplication(), null).loadWeather(35.69, 139.70, here);
        TestSupport.waitFor("weather of the current place", () -> store.getWeatherEntityById(here) != null);

        // Saving the current place again at the same coordinates must return the same id and keep
        // its weather. Moving it also returns that id, but drops the weather of the old spot.
        assertEquals(here, store.saveAddress("Tokyo", "Tokyo, Japan", "JP", 35.69, 139.70, true));
        assertNotNull("same spot: weather kept", store.getWeatherEntityById(here));
        assertEquals(here, store.saveAddress("Osaka", "Osaka, Japan", "JP", 34.69, 135.50, true));
        assertNull("moved: the old spot's weather dropped", store.getWeatherEntityById(here));

        List<Address> places = store.getAddresses();
        // Two rows, not three: the current-location saves updated one row instead of adding new
        // ones. That row is listed ahead of Lima although it was saved after it.
        assertEquals(2, places.size());
        assertEquals("current place first", here, places.get(0).getId().longValue());
        assertEquals("Osaka", places.get(0).getAddressName());
        assertEquals(lima, places.get(1).getId().longValue());
        assertEquals("Osaka", store.getCurrentAddress().getAddressName());
        // Three 'current' events, all for the one id, and none for Lima's unflagged save.
        assertEquals(Arrays.asList("current " + here, "current " + here, "current " + here), screen.events);
    }
}
