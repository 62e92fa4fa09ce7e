package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public class ServiceStarter {

    /**
     * A foreground start from O on (the service must then call startForeground), a plain start before.
     */
    public static void startService(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
