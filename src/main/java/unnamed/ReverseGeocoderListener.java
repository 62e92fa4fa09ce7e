package unnamed;

/**
 * Result of a ReverseGeocoder lookup for the place with the given id (main thread).
 */
public interface ReverseGeocoderListener {
    void onFailure(String message, long id);

    void onSuccess(String placeName, long id);
}
