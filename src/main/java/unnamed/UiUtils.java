/*
 * Android helpers that convert dp to pixels using the system display density, and read colour and
 * string resources with null-context guards.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

public class UiUtils {

    public static int dpToPx(int dp) {
        // The cast truncates toward zero: 5 dp at density 1.5 gives 7 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getColor(Context context, int colorRes) {
        // A null context yields 0 here and null in getStringRes, instead of an exception.
        if (context == null)
            return 0;

        return ContextCompat.getColor(context, colorRes);
    }

    public static String getStringRes(Context context, int stringRes) {
        if (context == null)
            return null;

        return context.getResources().getString(stringRes);
    }
}
