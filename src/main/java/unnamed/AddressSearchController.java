package unnamed;

import com.peldario.weathersdk.models.GeoPlace;

/**
 * Looks up the place at a latitude and longitude and reports to a SearchListener.
 */
public interface AddressSearchController {
    void fetch(double lat, double lng);

    interface SearchListener extends ResolverContract {
        void onPlaceFound(GeoPlace place);
    }
}
