/*
 * Radar tab presenter contract: the lifecycle plus the place to show.
 */
package unnamed;

import com.peldario.weathersdk.models.Address;

public interface RadarPresenter extends MvpPresenter {
    void setAddress(Address address);
}
