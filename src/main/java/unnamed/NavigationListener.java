package unnamed;

import com.peldario.weathersdk.models.Address;

/**
 * What the navigation drawer asks of its host screen.
 */
public interface NavigationListener {
    void closeDrawer();

    void onLocationSelected(Address address, boolean openNavigation);

    void refreshData();
}
