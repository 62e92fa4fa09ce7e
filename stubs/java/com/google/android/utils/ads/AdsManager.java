// Stand-in for the maker's private library class com.google.android.utils.ads.AdsManager (not
// published). Written from its callers (NowFragment gift icon, MainActivity back press). It shows
// no ad; the caller carries on as it would once an ad had closed.
package com.google.android.utils.ads;

import android.app.Activity;
import android.content.Context;

import unnamed.AnalyticsTracker;

public final class AdsManager {

    private AdsManager() {
    }

    /**
     * A rewarded ad would show here. No ad is shown, so no reward is given and nothing happens.
     */
    public static void showRewardedAd(Activity activity, int placement, Object listener) {
    }

    /**
     * The exit ad would show and then leave the app. No ad is shown: the app's bus is told to
     * finish straight away, which is where the caller's double back press leads.
     */
    public static void showExitAds(Context context, int placement, Activity activity) {
        AnalyticsTracker.post("SDK_FINISH_APP");
    }
}
