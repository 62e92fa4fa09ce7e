/*
 * Walks AutoStartHelper through a device without, and then with, a vendor's auto-start manager
 * activity. It checks that opening that activity stops the prompt but leaves the drawer's dialog
 * on offer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Whether the widgets and the drawer ask the user to allow auto-start. */
@RunWith(RobolectricTestRunner.class)
public class AutoStartHelperTest {

    @Test
    public void askedOnlyWhereAVendorManagerExistsAndUntilItWasOpened() {
        Application app = RuntimeEnvironment.getApplication();
        // No such activity resolves in a fresh Robolectric package manager, so there is nothing to
        // ask about.
        assertFalse(AutoStartHelper.shouldCheckAutoStart(app));

        ComponentName manager = new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.process.ProtectActivity");
        // Registering the vendor's activity makes it resolvable, which turns the prompt on.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(manager);
        assertTrue(AutoStartHelper.shouldCheckAutoStart(app));

        AutoStartHelper.openAutoStartSettings(app);
        // Opening the settings must start exactly that component and record the permission as
        // given.
        assertEquals(manager, shadowOf(app).getNextStartedActivity().getComponent());
        assertTrue(AutoStartHelper.isAutoStartAllowed(app));
        assertFalse(AutoStartHelper.shouldCheckAutoStart(app));
        assertTrue("the dialog stays offered in the drawer", AutoStartHelper.shouldShowAutoStartDialog(app));
    }
}
