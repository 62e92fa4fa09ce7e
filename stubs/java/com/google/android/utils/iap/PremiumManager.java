// Stand-in for the maker's private library class com.google.android.utils.iap.PremiumManager (not
// published). Written from its callers (NowFragment, NavigationDrawerFragment). The licence check
// stays in force: without a purchase the app is not premium.
package com.google.android.utils.iap;

public final class PremiumManager {

    private static boolean premium = false;

    private PremiumManager() {
    }

    /**
     * True only once a purchase is recorded. The billing stand-in never records one.
     */
    public static boolean isPremium() {
        return premium;
    }

    /**
     * For tests only; nothing in the app calls it.
     */
    public static void setPremium(boolean isPremium) {
        premium = isPremium;
    }
}
