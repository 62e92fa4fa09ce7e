// Stand-in for the maker's private library class com.google.android.utils.UtilLib (not
// published). Written from its one caller, BaseApplication.onCreate: UtilLib.d(context, key).
package com.google.android.utils;

import android.content.Context;

/**
 * Library init. The key is only kept here; nothing reads it, so no behaviour depends on its value.
 */
public final class UtilLib {

    private static String key;

    private UtilLib() {
    }

    /**
     * Stores the session key handed over at application start.
     */
    public static void d(Context context, String sessionKey) {
        key = sessionKey;
    }
}
