package unnamed;

import com.google.android.utils.bus.MessageEvent;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.AddressDao;
import com.peldario.weathersdk.models.DaoSession;
import com.peldario.weathersdk.models.GeoPlace;
import com.peldario.weathersdk.models.GeoPlaceDao;
import com.peldario.weathersdk.models.search.AddressComponent;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import java.util.List;

/**
 * The saved places, the current-location place, each place's weather and the reverse-geocoding
 * cache, over the DAOs of one DaoSession. Changes to the place list are announced on the bus with
 * the place id.
 */
public class AddressRepository {
    private final DaoSession session;

    public AddressRepository(DaoSession session) {
        this.session = session;
    }

    public Address getAddressById(long id) {
        return session.getAddressDao().load(id);
    }

    /** The current-location place first, then the others in the order they were added. */
    public List<Address> getAddresses() {
        return session.getAddressDao().queryBuilder()
                .orderDesc(AddressDao.Properties.IsCurrentAddress)
                .orderAsc(AddressDao.Properties.Id)
                .list();
    }

    public Address getCurrentAddress() {
        return session.getAddressDao().queryBuilder()
                .where(AddressDao.Properties.IsCurrentAddress.eq(true))
                .limit(1)
                .unique();
    }

    public WeatherEntity getWeatherEntityById(long addressId) {
        return session.getWeatherEntityDao().load(addressId);
    }

    /**
     * Saves a place and returns its id. There is one current-location place: saving another one
     * updates it in place, and drops its weather when it moved.
     */
    public long saveAddress(String name, String formattedAddress, String countryCode, double lat, double lng,
                            boolean isCurrent) {
        Address address = isCurrent ? getCurrentAddress() : null;
        if (address == null) {
            address = new Address();
        } else if (address.getLatitude() != lat || address.getLongitude() != lng) {
            session.getWeatherEntityDao().deleteByKey(address.getId());
        }
        address.setAddressName(name);
        address.setFormattedAddress(formattedAddress);
        address.setCountryCode(countryCode);
        address.setLatitude(lat);
        address.setLongitude(lng);
        address.setIsCurrentAddress(isCurrent);
        long id = session.getAddressDao().insertOrReplace(address);
        AnalyticsTracker.post(isCurrent ? "SDK_CURRENT_LOCATION_DATA_CHANGED" : "SDK_ADDRESS_LIST_CHANGED",
                new MessageEvent(id));
        return id;
    }

    /** Saves a place picked from the search results; a place already saved keeps its id. */
    public long saveAddress(AddressComponent place) {
        Address saved = session.getAddressDao().queryBuilder()
                .where(AddressDao.Properties.IsCurrentAddress.eq(false),
                        AddressDao.Properties.Latitude.eq(place.lat),
                        AddressDao.Properties.Longitude.eq(place.lng))
                .limit(1)
                .unique();
        if (saved != null) {
            return saved.getId();
        }
        return saveAddress(place.name != null ? place.name : place.formatted_address, place.formatted_address,
                place.country_code, place.lat, place.lng, false);
    }

    /** The place shown when none is saved yet; its weather is loaded at once. */
    public void addDefaultAddress() {
        long id = saveAddress("New York", "New York, United States", "US", 40.7128, -74.006, false);
        new WeatherLoader(ContextProvider.getContext(), null).loadWeather(40.7128, -74.006, id);
    }

    public void deleteAddress(long id) {
        session.getAddressDao().deleteByKey(id);
        session.getWeatherEntityDao().deleteByKey(id);
        AnalyticsTracker.post("SDK_DELETE_ADDRESS", new MessageEvent(id));
    }

    public void saveWeather(long addressId, WeatherEntity weather) {
        weather.setId(addressId);
        weather.setUpdated(System.currentTimeMillis());
        session.getWeatherEntityDao().insertOrReplace(weather);
    }

    /** A cached reverse-geocoded place at coordinates formatted to four decimals, or null. */
    public GeoPlace findPlace(String lat, String lng) {
        return session.getGeoPlaceDao().queryBuilder()
                .where(GeoPlaceDao.Properties.LatitudeKey.eq(lat), GeoPlaceDao.Properties.LongitudeKey.eq(lng))
                .limit(1)
                .unique();
    }

    public void saveGeoPlace(GeoPlace place) {
        GeoPlace cached = findPlace(place.getLatitudeKey(), place.getLongitudeKey());
        if (cached != null) {
            place.setId(cached.getId());
        }
        session.getGeoPlaceDao().insertOrReplace(place);
    }
}
