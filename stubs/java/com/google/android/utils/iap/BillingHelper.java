// Stand-in for the billing helper of the maker's private library (com.google.android.utils.iap;
// the original class name is not known). Written from its caller, NavigationDrawerFragment
// ("buy full version"). There is no store here: every purchase answers unpaid.
package com.google.android.utils.iap;

import android.content.Context;
import android.util.Log;

public class BillingHelper {

    private static final String TAG = "BillingHelper";

    public final Context context;

    public BillingHelper(Context context) {
        this.context = context;
    }

    /**
     * Starts the full-version purchase. No billing service is available, so the purchase does
     * not complete and the app stays unpaid.
     */
    public void launchPurchase(boolean consumable) {
        Log.i(TAG, "Billing is not available; the purchase answers unpaid");
    }

    public boolean isPurchased() {
        return PremiumManager.isPremium();
    }
}
