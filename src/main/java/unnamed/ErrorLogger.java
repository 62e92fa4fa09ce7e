/*
 * Writes throwables at error level with their stack trace, and messages at debug level, all under
 * one tag.
 */
package unnamed;

import android.util.Log;

/**
 * Logs to logcat only; never throws.
 */
public class ErrorLogger {
    private static final String TAG = "Weather";

    public static void log(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void log(String message) {
        // String.valueOf turns a null message into the text null.
        Log.d(TAG, String.valueOf(message));
    }
}
