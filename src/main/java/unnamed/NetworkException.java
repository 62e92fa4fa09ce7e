package unnamed;

/**
 * A failed network call of {@link NetworkRequests}; the cause is the underlying IOException.
 */
public class NetworkException extends Exception {

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
