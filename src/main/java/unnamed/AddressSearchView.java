/*
 * Callbacks a presenter uses to drive an address search screen: results, recent-list visibility,
 * loading state and closing.
 */
package unnamed;

import com.peldario.weathersdk.models.search.AddressComponent;

import java.util.List;

public interface AddressSearchView extends MvpView{
    void showAddresses(List<AddressComponent> addresses);
    void setRecentAddressVisibility(int visibility);
    void closeScreen();
    void showLoading();
    void hideLoading();
}
