package unnamed;

import com.peldario.weathersdk.models.search.AddressComponent;

import java.util.List;

/**
 * View contract for showing address search results, progress and an empty state.
 */
public interface AddressSearchView extends BaseView{
    void showSearchResults(List<AddressComponent> addresses);
    void setSearchProgress(int visibility);
    void showNoResults();
}
