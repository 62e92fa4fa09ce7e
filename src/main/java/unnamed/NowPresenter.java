package unnamed;

import com.peldario.weathersdk.models.Address;

/**
 * What the Now tab asks of its presenter.
 */
public interface NowPresenter extends MvpPresenter {
    void onAddressSelected(Address address);

    /** Loads fresh weather for the shown place and redraws. */
    void refresh();

    void toggleLockScreen();

    /** Result of the overlay-permission screen (request 1112) opened by toggleLockScreen. */
    void onGiftRewarded();

    void openCurrentDetail();

    void openWeatherDetail();

    void onDayClick(int position);
}
