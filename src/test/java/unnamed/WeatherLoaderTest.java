/*
 * Checks WeatherLoader end to end. Weather fetched for two saved places is stored with each place,
 * and a load against a down server reports an error and stores nothing.
 * TestSupport.savePlaceWithWeather saves a place and has its weather loaded; the error case uses
 * its own callback and polls until it fires.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.peldario.app.TestSupport;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherLoaderTest {

    @Test
    public void weatherOfTwoPlacesIsLoadedFromTheServerAndStored() throws Exception {
        Address oslo = TestSupport.savePlaceWithWeather("Oslo", 59.91, 10.75);
        Address lima = TestSupport.savePlaceWithWeather("Lima", -12.05, -77.04);

        WeatherEntity north = oslo.getWeatherEntity();
        WeatherEntity south = lima.getWeatherEntity();
        assertNotNull(north);
        assertNotNull(south);
        assertEquals(48, north.getHourly().getData().size());
        assertEquals(8, south.getDaily().getData().size());
        // Different current temperatures show that each place got its own forecast rather than one
        // shared result.
        assertTrue("computed per place", north.getCurrently().getTemperature() != south.getCurrently().getTemperature());
    }

    @Test
    public void serverDownCallsBackWithAnErrorAndStoresNothing() throws Exception {
        TestSupport.serverUp();
        // The place is saved while the server is up; the server goes down only before the weather
        // load, so only the load fails.
        long id = GeoAddressManager.getInstance().getDataHelper().saveAddress("Quito", "Quito", "", -0.18, -78.47, false);
        TestSupport.serverDown();
        AtomicReference<String> error = new AtomicReference<>();
        new WeatherLoader(RuntimeEnvironment.getApplication(), new WeatherCallback() {
            @Override
            public void onSuccess(String response, long addressId) {
            }

            @Override
            public void onError(String message, long addressId) {
                error.set(message);
            }
        }).loadWeather(-0.18, -78.47, id);
        TestSupport.waitFor("the error callback", () -> error.get() != null);
        // After the error callback, the store must still hold no weather for the place.
        assertNull(GeoAddressManager.getInstance().getDataHelper().getWeatherEntityById(id));
    }
}
