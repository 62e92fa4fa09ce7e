package unnamed;

/**
 * How a location or geocoding lookup reports that it found nothing: onError for an answer that
 * holds no place, onRetry for a temporary server failure (with its status code), onFailure when
 * no answer came.
 */
public interface ResolverContract {
    void onError(String message);

    void onRetry(String message, long error_code);

    void onFailure(String message);
}
