package unnamed;

import android.widget.Toast;

/**
 * Short toast shown with the application context, so callers need no Activity.
 */
public class ToastHelper {

    public static void showToast(int resId) {
        Toast.makeText(ContextProvider.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
