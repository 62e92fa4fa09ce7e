/*
 * Checks the widget guide screen. It must list sixteen widget cards, open a four-step pager when
 * the first card is tapped, return to the list after the last step, and start the settings screen
 * from its menu. The layout helper idles the looper and lays the window out at a fixed size, so
 * the list and pager have children and current pages to read.
 */
package com.peldario.app.ui.widgets.widget_guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peldario.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetsGuideActivityTest {

    private static void layout(AppWidgetsGuideActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Without an explicit measure and layout, the RecyclerView would create no child views,
        // and getChildAt(0) would return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static String text(AppWidgetsGuideActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void guideListsTheSixteenWidgetsAndWalksThroughTheSteps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetsGuideActivity activity = Robolectric.buildActivity(AppWidgetsGuideActivity.class).setup().get();
        layout(activity);
        RecyclerView widgets = activity.findViewById(R.id.rv_app_widgets);
        assertEquals(16, widgets.getAdapter().getItemCount());
        View first = widgets.getChildAt(0);
        assertEquals(app.getString(R.string.lbl_widget) + " [4x1]",
                ((TextView) first.findViewById(R.id.tv_widget_name)).getText().toString());
        assertNotNull(((ImageView) first.findViewById(R.id.iv_widget_preview)).getDrawable());

        first.findViewById(R.id.card_view).performClick();
        layout(activity);
        assertEquals(app.getString(R.string.lbl_how_to_add_widget), activity.getSupportActionBar().getTitle());
        ViewPager pages = activity.findViewById(R.id.pager_widget_guide);
        assertEquals(app.getString(R.string.lbl_guide_app_widgets_step_0), text(activity, R.id.tv_step_description));
        // Steps 1 to 3 are reached with the "next" label. The fourth page then shows "got it", and
        // tapping that ends the guide.
        for (int step = 1; step < 4; step++) {
            assertEquals(app.getString(R.string.abc_next), text(activity, R.id.tv_next_guide));
            activity.findViewById(R.id.ll_next_page).performClick();
            layout(activity);
            assertEquals(step, pages.getCurrentItem());
        }
        assertEquals(app.getString(R.string.abc_got_it), text(activity, R.id.tv_next_guide));
        activity.findViewById(R.id.ll_next_page).performClick();
        layout(activity);
        // The pager is gone from the view hierarchy once the guide closes, which is why
        // findViewById returns null.
        assertNull(activity.findViewById(R.id.pager_widget_guide));
        assertEquals(app.getString(R.string.lbl_app_widgets), activity.getSupportActionBar().getTitle());

        shadowOf(activity).clickMenuItem(R.id.action_widget_settings);
        assertEquals(AppWidgetSettingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
