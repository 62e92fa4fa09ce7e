/*
 * Checks that ReverseGeocoder names a location through TestSupport's server, and that a point with
 * no place nearby ends in the failure callback. Both callbacks receive the place id that was
 * passed to fetch.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldario.app.TestSupport;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReverseGeocoderTest {

    private static String geocode(double lat, double lng, long id) throws Exception {
        // Each callback writes one text with the id in front, so the id's round trip is checked
        // too; waitFor polls until one of them runs.
        AtomicReference<String> answer = new AtomicReference<>();
        new ReverseGeocoder(RuntimeEnvironment.getApplication(), new ReverseGeocoderListener() {
            @Override
            public void onFailure(String message, long placeId) {
                answer.set("failure " + placeId + " " + message);
            }

            @Override
            public void onSuccess(String placeName, long placeId) {
                answer.set(placeId + " " + placeName);
            }
        }).fetch(lat, lng, id);
        TestSupport.waitFor("reverse geocoding", () -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void aLocationIsNamedAndOneFarFromAnyPlaceFails() throws Exception {
        TestSupport.serverUp();
        assertEquals("7 Paris, Île-de-France, France", geocode(48.86, 2.35, 7));
        // Open ocean on the equator: expected to fail with HTTP 404, still carrying id 8.
        String ocean = geocode(0, -140, 8);
        assertTrue(ocean, ocean.startsWith("failure 8 HTTP 404"));
    }
}
