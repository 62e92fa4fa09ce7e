package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.peldario.weather.R;

/**
 * The app's confirmation and information dialogs. Callbacks are lambdas: an anonymous
 * SingleButtonCallback class does not compile against material-dialogs 0.9.6.0 here (it needs the
 * support library's RecyclerView).
 */
public class DialogHelper {

    /**
     * Settings opens the vendor auto-start manager. The callback runs for either button.
     */
    public static void showAutoStartDialog(final Context context, MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content(R.string.lbl_enable_auto_start_content)
                .positiveText(R.string.abc_settings)
                .negativeText(R.string.dlg_cancel)
                .onPositive((button, which) -> AutoStartHelper.openAutoStartSettings(context))
                .onAny(callback)
                .build();
        DialogUtils.applyStyle(dialog);
        dialog.show();
    }

    /**
     * Asks before turning the lock screen off. It can't be dismissed without a button, so one of
     * the two callbacks always runs.
     */
    public static void showDisableLockScreenDialog(Context context, MaterialDialog.SingleButtonCallback onConfirm,
                                                   MaterialDialog.SingleButtonCallback onCancel) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.txt_lock_screen)
                .content(R.string.dlg_disable_lock_screen_content)
                .positiveText(R.string.dlg_turn_off)
                .negativeText(R.string.dlg_cancel)
                .onPositive(onConfirm)
                .onNegative(onCancel)
                .cancelable(false)
                .build();
        DialogUtils.applyStyle(dialog);
        dialog.show();
    }

    /**
     * Tells that the daily weather news is on; on first run it also explains what it is.
     */
    public static void showEnableNewsDialog(Context context, boolean firstRun) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.dlg_daily_weather_news)
                .content(firstRun ? R.string.dlg_daily_weather_news_intro : R.string.dlg_daily_weather_news_on)
                .positiveText(R.string.abc_got_it)
                .build();
        DialogUtils.applyStyle(dialog);
        dialog.show();
    }

    /**
     * Turn off stores the news as off; the listener runs whenever the dialog goes away.
     */
    public static void showDisableNewsDialog(final Context context, DialogInterface.OnDismissListener onDismissListener) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.dlg_daily_weather_news)
                .content(R.string.dlg_disable_news_content)
                .positiveText(R.string.dlg_turn_off)
                .negativeText(R.string.dlg_cancel)
                .onPositive((button, which) -> WelcomeHelper.setNewsEnabled(context, false))
                .dismissListener(onDismissListener)
                .build();
        DialogUtils.applyStyle(dialog);
        dialog.show();
    }
}
