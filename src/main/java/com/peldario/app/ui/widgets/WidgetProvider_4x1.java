/*
 * One-row provider on BaseWidget4xN, which does the update; this class supplies its own class, row
 * count and layout.
 */
package com.peldario.app.ui.widgets;

import android.content.Context;

import com.peldario.weather.R;

public class WidgetProvider_4x1 extends BaseWidget4xN {

    @Override
    public Class getWidgetClass() {
        return WidgetProvider_4x1.class;
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public int getLayoutId(Context context) {
        // The checks run in order and the first match wins; if none match, the default layout is
        // used.
        if (isExpandedLayout(context)) {
            return R.layout.view_widget_4x1_note8;
        } else if (isStandardLayout(context)) {
            return R.layout.view_widget_4x1_s8;
        } else if (isCompactLayout(context)) {
            return R.layout.view_widget_4x1_hl;
        }
        return R.layout.view_widget_4x1;
    }
}
