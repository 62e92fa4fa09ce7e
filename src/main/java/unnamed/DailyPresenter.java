/*
 * Presenter contract for the Daily tab, which is given the place whose forecast it shows.
 */
package unnamed;

import com.peldario.weathersdk.models.Address;

public interface DailyPresenter extends MvpPresenter {
    void setAddress(Address address);
}
