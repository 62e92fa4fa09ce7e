/*
 * Fills the guide activity's RecyclerView and toolbar fields by id after the parent binding runs,
 * and clears them in unbind().
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.peldario.weather.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;

import butterknife.internal.Utils;

public class AppWidgetsGuideActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {

    public AppWidgetsGuideActivity target;

    public AppWidgetsGuideActivity_ViewBinding(AppWidgetsGuideActivity target, View source) {
        super(target, source);
        this.target = target;

        target.rvAppWidgets = Utils.findRequiredViewAsType(source, R.id.rv_app_widgets,
                "field 'rvAppWidgets'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
    }

    @Override
    public void unbind() {
        AppWidgetsGuideActivity target = this.target;
        // this.target is nulled below, so a second unbind() throws here; the parent's unbind runs
        // last, after these two fields are cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.rvAppWidgets = null;
        target.toolbar = null;

        super.unbind();
    }
}
