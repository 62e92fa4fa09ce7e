/*
 * Radar tab view: its visibility, a place to show, or named coordinates.
 */
package unnamed;

import com.peldario.weathersdk.models.Address;

public interface RadarView extends MvpView {
    void setRadarVisibility(int visibility);

    void showAddress(Address address);

    void setLocation(String name, double latitude, double longitude);
}
