/*
 * Declares the two-row transparent widget, drawing the extra weather fields through
 * BaseTransparentWidget5xN_ex.
 */
package com.peldario.app.ui.widgets.transparent;

import android.content.Context;

import com.peldario.weather.R;

public class WidgetTransparentProvider_5x2 extends BaseTransparentWidget5xN_ex {

    @Override
    public int getRowCount() {
        return 2;
    }

    @Override
    public Class getWidgetClass() {
        return WidgetTransparentProvider_5x2.class;
    }

    /**
     * The order is expanded, standard, then compact; the first true check selects the layout, and
     * otherwise the plain layout is used.
     */
    @Override
    public int getLayoutId(Context context) {
        if (isExpandedLayout(context)) {
            return R.layout.view_widget_transparent_5x2_note8;
        } else if (isStandardLayout(context)) {
            return R.layout.view_widget_transparent_5x2_s8;
        } else {
            return isCompactLayout(context) ? R.layout.view_widget_transparent_5x2_hl : R.layout.view_widget_transparent_5x2;
        }
    }
}
