// Stand-in for the maker's private library class com.google.android.utils.MyUtils (not
// published). Written from its callers (MainActivity, NowFragment, NavigationDrawerFragment,
// LockScreenService, LocationService); the one-letter names are those the callers use.
package com.google.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

/**
 * Share, rate, more apps and feedback actions, and the exit prompt.
 */
public final class MyUtils {

    private MyUtils() {
    }

    /**
     * The maker's exit prompt is not part of this build, so no dialog is shown and false is
     * returned: the caller's own back-press handling runs.
     */
    public static boolean showExitDialog(Activity activity, boolean force) {
        return false;
    }

    /**
     * Opens the share sheet with the app's store link.
     */
    public static void shareApp(Activity activity) {
        C(activity);
    }

    /**
     * Opens the share sheet with the app's store link (from any context).
     */
    public static void C(Context context) {
        Context ctx = orApp(context);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, appLabel(ctx));
        send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + ctx.getPackageName());
        start(ctx, Intent.createChooser(send, appLabel(ctx)));
    }

    /**
     * Rate: opens the app's store page.
     */
    public static void showRateDialog(Activity activity, int iconRes) {
        G(activity, iconRes);
    }

    /**
     * Rate: opens the app's store page.
     */
    public static void G(Context context, int iconRes) {
        Context ctx = orApp(context);
        start(ctx, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName())));
    }

    /**
     * Rate from a place with no activity (the lock screen): opens the app's store page.
     */
    public static void z(boolean newTask) {
        G(null, 0);
    }

    /**
     * Opens the store's list of the developer's other apps.
     */
    public static void x(String developerQuery) {
        start(orApp(null), new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developerQuery)));
    }

    /**
     * Report a problem: opens a mail composer with the app name and version as subject.
     */
    public static void h(Activity activity) {
        Context ctx = orApp(activity);
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        mail.putExtra(Intent.EXTRA_SUBJECT, appLabel(ctx) + " " + versionName(ctx));
        start(ctx, mail);
    }

    /**
     * Whether the app may read the location (fine or coarse permission granted).
     */
    public static boolean o(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private static Context orApp(Context context) {
        return context != null ? context : Utils.getApp();
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device handles this action.
        }
    }

    private static String appLabel(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    private static String versionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
