package unnamed;

import com.peldario.weathersdk.models.Address;

import java.util.List;

/**
 * Callbacks a presenter uses to drive an address search and selection screen.
 */
public interface AddressView extends MvpView {
    void showAddresses(List<Address> addresses);

    void showAddress(Address address);

    void onAddressSelected(Address address, boolean isBack);

    void onSearchStarted();

    void onSearchFinished();

    void showError(String message);

    void setMapEnabled(boolean enabled);

    void showProgress(boolean isProgressing);

    void setListEnabled(boolean enabled);

    void setSearchEnabled(boolean enabled);

    void setRefreshing(boolean refreshing);

    void setFavoriteEnabled(boolean enabled);

    void clearResults();

    void showCount(int count);

    void hideKeyboard();
}
