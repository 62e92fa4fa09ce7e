package unnamed;

/**
 * Result of a WeatherLoader request, delivered on the main thread with the place's id.
 * response is the forecast JSON; on error, message says what failed.
 */
public interface WeatherCallback {
    void onSuccess(String response, long addressId);

    void onError(String message, long addressId);
}
