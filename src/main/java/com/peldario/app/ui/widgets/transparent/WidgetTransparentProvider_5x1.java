/*
 * Declares the one-row transparent widget; all rendering is done by BaseTransparentWidget5xN.
 */
package com.peldario.app.ui.widgets.transparent;

import android.content.Context;

import com.peldario.weather.R;

public class WidgetTransparentProvider_5x1 extends BaseTransparentWidget5xN {

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public Class getWidgetClass() {
        return WidgetTransparentProvider_5x1.class;
    }

    /**
     * The expanded check goes first, then standard, then compact; whichever is true first picks
     * the layout, and the plain layout is the fallback.
     */
    @Override
    public int getLayoutId(Context context) {
        if (isExpandedLayout(context)) {
            return R.layout.view_widget_transparent_5x1_note8;
        } else if (isStandardLayout(context)) {
            return R.layout.view_widget_transparent_5x1_s8;
        } else {
            return isCompactLayout(context) ? R.layout.view_widget_transparent_5x1_hl : R.layout.view_widget_transparent_5x1;
        }
    }
}
