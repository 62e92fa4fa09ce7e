package com.peldario.app.ui.home.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peldario.app.TestSupport;
import com.peldario.weather.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Steps of the main-screen tests: MainActivity opened as a member, its tabs, rows and dialogs. */
public final class HomeTabs {

    private HomeTabs() {
    }

    /** The main screen past the splash, showing the first saved place. */
    public static ActivityController<MainActivity> launch() {
        TestSupport.member();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(2);
        return controller;
    }

    /** Ends the screen, so it stops receiving the bus events of later tests. */
    public static void close(ActivityController<MainActivity> controller) {
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Draws the screen frame by frame for a second, so animations such as the drawer's settle. */
    public static void drawFrames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            root.draw(canvas);
        }
    }

    /** Taps the tab strip at this position; returns the page's fragment. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F tab(MainActivity activity, int position) {
        activity.smartTabLayout.getTabAt(position).performClick();
        idle(1);
        return (F) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    /** A tap, then the main looper runs (ButterKnife takes one tap per looper turn). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** The row at this position of a list, laid out at a phone's size. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown weather detail dialog as lines: its title, then "label value" per row. */
    public static List<String> detailDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> lines = new ArrayList<>();
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.tv_weather_detail_title) == null) return lines;
        lines.add(String.valueOf(((TextView) dialog.findViewById(R.id.tv_weather_detail_title)).getText()));
        ViewGroup rows = dialog.findViewById(R.id.ll_weather_detail_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            lines.add(text(rows.getChildAt(i), R.id.tv_weather_detail_label) + " " + text(rows.getChildAt(i), R.id.tv_weather_detail_value));
        }
        dialog.dismiss();
        return lines;
    }
}
