/*
 * Colors the action buttons of a built MaterialDialog with the app's dialog action color.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.peldario.weather.R;

public class DialogUtils {

    /**
     * Gives the dialog buttons the app's action color.
     */
    public static void applyStyle(MaterialDialog dialog) {
        int color = ContextCompat.getColor(dialog.getContext(), R.color.dlg_action);
        // Every DialogAction is colored, including buttons the dialog does not show.
        for (DialogAction action : DialogAction.values())
            dialog.getActionButton(action).setTextColor(color);
    }
}
