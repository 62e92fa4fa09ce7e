package unnamed;

/**
 * Touch and close events from the lock-screen pages to the service that shows them.
 */
public interface LockScreenCallback {

    void closeLockScreen();

    void onUnlockBarTouched();

    void onListTouched();
}
