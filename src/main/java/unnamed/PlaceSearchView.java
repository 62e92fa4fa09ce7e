/*
 * Extends MvpPresenter with three calls: show a query, run a server search with optional progress
 * display, and select a found place.
 */
package unnamed;

import com.peldario.weathersdk.models.search.AddressComponent;

public interface PlaceSearchView extends MvpPresenter {
    void showQuery(String query);

    void searchOnServer(String query, boolean showProgress);

    void selectPlace(AddressComponent addressComponent);
}
