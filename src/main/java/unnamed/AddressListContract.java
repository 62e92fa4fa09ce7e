/*
 * The presenter contract of the navigation drawer. The view calls these methods for intents and
 * activity results, place selection, expanding or collapsing the place list, and each settings
 * toggle.
 */
package unnamed;

import android.content.Intent;

import com.peldario.weathersdk.models.Address;

/**
 * Presenter of the navigation drawer: the place list and the settings toggles.
 */
public interface AddressListContract extends MvpPresenter {
    void handleIntent(Intent intent);

    /**
     * requestCode tells which started activity returned the result intent.
     */
    void handleResult(Intent intent, int requestCode);

    /**
     * Receives a whole place; selectAddress below receives only its id.
     */
    void setSelectedAddress(Address address);

    void selectAddress(long addressId);

    void onOngoingNotificationChanged(boolean enable);

    void onDailyNotificationChanged(boolean enable);

    void expandAddresses();

    void collapseAddresses();

    /**
     * Called after the lock-screen permission request returns, before or alongside
     * onLockScreenChanged.
     */
    void onLockScreenPermissionResult();

    void onLockScreenChanged(boolean isEnable);

    void onDarkBackgroundChanged(boolean isDarkBackgroundEnable);

    void onNewsChanged(boolean value);

    /**
     * isScrollToTop tells whether the reloaded list should scroll back to the top.
     */
    void loadAddresses(boolean isScrollToTop);

    void detectCountry();
}
