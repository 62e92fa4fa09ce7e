/*
 * Finds the first vendor auto-start screen in the list that the package manager can resolve,
 * offers a dialog that leads there, and stores a preference once the screen has been opened.
 * shouldCheckAutoStart combines the two checks: it is true only while such a screen exists and the
 * preference is still unset. Opening the settings once is therefore enough to stop the prompt from
 * coming back.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Some vendors stop apps from starting in the background unless the user allows it in their own
 * auto-start manager. This finds that screen and remembers that the user was sent there.
 */
public class AutoStartHelper {
    /**
     * Key in the app's private preferences file; it reads as false until openAutoStartSettings
     * writes it.
     */
    private static final String KEY_AUTO_START_ALLOWED = "com.peldario.weatherAUTO_START_ALLOWED";
    /**
     * Tried in this order, and the first entry that resolves on the device is used.
     */
    private static final ComponentName[] AUTO_START_MANAGERS = {
            new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"),
            new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
            new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"),
            new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
            new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity")
    };

    /**
     * The device's auto-start manager screen, or null when it has none.
     */
    private static Intent getAutoStartIntent(Context context) {
        for (ComponentName component : AUTO_START_MANAGERS) {
            Intent intent = new Intent().setComponent(component);
            // A null result means the activity is not on this device, so the next candidate is
            // tried.
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null)
                return intent;
        }
        return null;
    }

    public static boolean shouldShowAutoStartDialog(Context context) {
        return getAutoStartIntent(context) != null;
    }

    /**
     * Records only that the screen was opened, not what the user chose there.
     */
    public static boolean isAutoStartAllowed(Context context) {
        return context.getSharedPreferences("com.peldario.weather", Context.MODE_PRIVATE)
                .getBoolean(KEY_AUTO_START_ALLOWED, false);
    }

    public static boolean shouldCheckAutoStart(Context context) {
        return shouldShowAutoStartDialog(context) && !isAutoStartAllowed(context);
    }

    /**
     * Delegates to DialogHelper, whose positive button calls openAutoStartSettings.
     */
    public static void showAutoStartDialog(Context context, MaterialDialog.SingleButtonCallback callback) {
        DialogHelper.showAutoStartDialog(context, callback);
    }

    /**
     * Opens the auto-start manager and records that the user has been there.
     */
    public static void openAutoStartSettings(Context context) {
        Intent intent = getAutoStartIntent(context);
        if (intent == null)
            return;
        // NEW_TASK lets the activity start from a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Written after startActivity, so the flag stays false if starting throws. apply saves in
        // the background.
        context.getSharedPreferences("com.peldario.weather", Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_AUTO_START_ALLOWED, true).apply();
    }
}
