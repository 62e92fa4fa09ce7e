// Stand-in for the maker's private library class com.google.android.utils.language.LBaseService
// (not published). Written from its subclasses (CheckScreenStateService, LocationService,
// LockScreenService).
package com.google.android.utils.language;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service base whose resources use the app language saved by {@link LocaleManager}.
 */
public abstract class LBaseService extends Service {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.i(base));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
