// Stand-in for the maker's private library class
// com.google.android.utils.language.LBaseApplication (not published). Written from its subclass,
// BaseApplication.
package com.google.android.utils.language;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Application base: initialises the utility library and applies the app language saved by
 * {@link LocaleManager}.
 */
public class LBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        LocaleManager.applySaved(this, getResources());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
