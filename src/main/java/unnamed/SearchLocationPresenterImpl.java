/*
 * Runs place search for the search screen: every query goes to a fresh PlaceSearchClient, and its
 * answers come back through onResult or onError, where only those for the latest query reach the
 * view. Picking a place stores it, starts a weather load for it, returns its stored id to the
 * calling Activity and closes the screen without waiting for the weather.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.peldario.weathersdk.models.search.AddressComponent;

import java.util.List;

/**
 * Presenter of the place search screen: live query and server search through PlaceSearchClient,
 * and the picked place saved, its weather loaded, and handed back as ADDRESS_ID.
 */
public class SearchLocationPresenterImpl extends BasePresenter<AddressSearchView> implements PlaceSearchView, PlaceSearchClient.Listener {
    /**
     * The latest query; results of older ones are dropped.
     */
    public String query;

    @Override
    public void showQuery(String query) {
        if (getView() != null) getView().setRecentAddressVisibility(View.VISIBLE);
        search(query, false);
    }

    @Override
    public void searchOnServer(String query, boolean showProgress) {
        search(query, showProgress);
    }

    private void search(String query, boolean showProgress) {
        // Blank input is dropped before query is updated, so results for the last real query still
        // count.
        if (query == null || query.trim().isEmpty()) return;
        this.query = query;
        if (showProgress && getView() != null) getView().showLoading();
        new PlaceSearchClient(ContextProvider.getContext()).search(query, this);
    }

    @Override
    public void onResult(String query, List<AddressComponent> places) {
        // Stale answers are ignored: after typing "Par" then "Paris", a late result for "Par" no
        // longer equals query and is thrown away.
        if (getView() == null || !query.equals(this.query)) return;
        getView().hideLoading();
        getView().showAddresses(places);
    }

    @Override
    public void onError(String query, String message) {
        ErrorLogger.log(message);
        // The error is logged for every query, but the loading indicator is hidden only when the
        // error belongs to the latest one.
        if (getView() != null && query.equals(this.query)) getView().hideLoading();
    }

    @Override
    public void selectPlace(AddressComponent addressComponent) {
        // The place is saved first because its new id keys both the weather load and the
        // ADDRESS_ID result.
        long id = GeoAddressManager.getInstance().getDataHelper().saveAddress(addressComponent);
        new WeatherLoader(ContextProvider.getContext(), new WeatherCallback() {
            @Override
            public void onSuccess(String response, long addressId) {
                WeatherFormatter.updateWidgets(ContextProvider.getContext());
            }

            @Override
            public void onError(String message, long addressId) {
                ErrorLogger.log(message);
            }
        }).loadWeather(addressComponent.lat, addressComponent.lng, id);
        if (context instanceof Activity) {
            ((Activity) context).setResult(Activity.RESULT_OK, new Intent().putExtra("ADDRESS_ID", id));
        }
        if (getView() != null) getView().closeScreen();
    }
}
