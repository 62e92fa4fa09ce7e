/*
 * Checks that the region lookup from AddressListPresenter stores the country code it receives and
 * falls back to that code when the server is down.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.peldario.app.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    /** The IP-to-country lookup of the language settings (AddressListPresenter), its host mapped to this machine. */
    @Test
    public void theCountryLookupGoesToThisMachineAndIsKept() {
        AddressListPresenter presenter = new AddressListPresenter();
        TestSupport.serverDown();
        // blockingFirst with a default returns "none" only if the stream completes without an
        // item. A down server must therefore end the stream empty rather than with an error.
        assertEquals("no answer", "none", presenter.getRegionFromServer().blockingFirst("none"));
        assertNull(PreferencesManager.getInstance().getCountryCodeByIp());

        TestSupport.serverUp();
        assertEquals("us", presenter.getRegionFromServer().blockingFirst());
        // Emitted in lower case, stored in upper case.
        assertEquals("US", PreferencesManager.getInstance().getCountryCodeByIp());

        TestSupport.serverDown();
        assertEquals("kept", "us", presenter.getRegionFromServer().blockingFirst());
    }
}
