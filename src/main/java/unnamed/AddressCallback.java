package unnamed;

/**
 * Result of resolving the current location into the current-location place.
 */
public interface AddressCallback {
    void onSuccess(long addressId);

    void onError(Exception e);
}
