/*
 * Declares the view side of a model-view-presenter pair, extending MvpView. A presenter pushes
 * address lists or a single address into it, reports a selection, sets the checked state of five
 * settings switches, and sets the version text and visibility flags. Every method returns void, so
 * nothing comes back to the presenter through this contract.
 */
package unnamed;

import com.peldario.weathersdk.models.Address;

import java.util.List;

/**
 * Callbacks the drawer's presenter uses to drive its place list and settings toggles.
 */
public interface AddressView extends MvpView {
    void showAddresses(List<Address> addresses);

    void showAddress(Address address);

    void onAddressSelected(Address address, boolean isBack);

    void updateAutoStartWarning();

    void hideRate();

    void showVersion(String version);

    void setOngoingNotificationChecked(boolean checked);

    void setDailyNotificationChecked(boolean checked);

    void setLockScreenChecked(boolean checked);

    void setDailyWeatherNewsChecked(boolean checked);

    void setDarkBackgroundChecked(boolean checked);

    void setNotificationTogglesEnabled(boolean enabled);

    void refreshData();

    void setMoreAddressVisibility(int visibility);

    void refreshAddressList();
}
