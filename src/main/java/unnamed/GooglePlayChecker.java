package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The draw-over-other-apps permission, needed by the lock screen and the weather news pop-up.
 */
public class GooglePlayChecker {
    public static final int REQUEST_OVERLAY_PERMISSION = 1112;
    private static GooglePlayChecker instance;

    public static synchronized GooglePlayChecker getInstance() {
        if (instance == null)
            instance = new GooglePlayChecker();
        return instance;
    }

    public boolean isAvailable(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system screen for this app's overlay permission. An Activity gets the result under
     * request code 1112.
     */
    public void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
