/*
 * A lazily created singleton whose methods each reopen the preferences file by name through
 * ContextProvider's context, so nothing is cached here. Writes use apply, which updates the
 * in-memory values at once and saves them to disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain key/value access to the app's preferences file (the one PreferencesManager uses), opened
 * through the application context, so no init() is needed.
 */
public class PrefsManager {
    private static PrefsManager instance;

    /**
     * synchronized so two threads asking first get the same instance.
     */
    public static synchronized PrefsManager getInstance() {
        if (instance == null)
            instance = new PrefsManager();
        return instance;
    }

    private SharedPreferences preferences() {
        return ContextProvider.getContext().getSharedPreferences("com.peldario.weather", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    /**
     * Stores an int under the same keys the other methods use; getInt reads it back.
     */
    public void putValue(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }
}
