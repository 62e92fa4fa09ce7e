package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.peldario.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the place a widget shows and moves it through the places in store order. The
 * current-location place is left out while the widget settings hide it.
 */
public class AddressLoader {

    public AddressRepository repository;

    public AddressLoader(AddressRepository repository) {
        this.repository = repository;
    }

    /**
     * The place with this id, else the first place, which is then stored for the widget. Null when
     * there is no place.
     */
    public Address loadAddress(Context context, int addressId, int appWidgetId) {
        Address address = addressId != 0 ? repository.getAddressById(addressId) : null;
        if (address == null || (address.isCurrentAddress() && !LocationPermissionUtils.isShowCurrentLocation(context))) {
            List<Address> addresses = addresses(context);
            if (addresses.isEmpty()) {
                return null;
            }
            address = addresses.get(0);
            WidgetAddressUtils.setAddressId(context, appWidgetId, address.getId());
        }
        return address;
    }

    public Address loadNext(Context context, int appWidgetId, Class providerClass) {
        return moveBy(context, appWidgetId, providerClass, 1);
    }

    public Address loadPrevious(Context context, int appWidgetId, Class providerClass) {
        return moveBy(context, appWidgetId, providerClass, -1);
    }

    /**
     * Stores the place step places away (wrapping round) for the widget and redraws it.
     */
    private Address moveBy(Context context, int appWidgetId, Class providerClass, int step) {
        List<Address> addresses = addresses(context);
        if (addresses.isEmpty()) {
            return null;
        }
        int currentId = WidgetAddressUtils.getAddressId(context, appWidgetId);
        int index = 0;
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.get(i).getId() == currentId) {
                index = i;
            }
        }
        Address address = addresses.get((index + step + addresses.size()) % addresses.size());
        WidgetAddressUtils.setAddressId(context, appWidgetId, address.getId());

        Intent intent = new Intent(context, providerClass);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        context.sendBroadcast(intent);
        return address;
    }

    private List<Address> addresses(Context context) {
        List<Address> addresses = new ArrayList<>();
        for (Address address : repository.getAddresses()) {
            if (!address.isCurrentAddress() || LocationPermissionUtils.isShowCurrentLocation(context)) {
                addresses.add(address);
            }
        }
        return addresses;
    }
}
