// Stand-in for the maker's private library class
// com.google.android.utils.base.LBaseSupportActivity_ViewBinding (not published): the ButterKnife
// binding of LBaseSupportActivity, which binds no views of its own. Written from its subclasses
// (MainActivity_ViewBinding, SettingsActivity_ViewBinding, SearchLocationActivity_ViewBinding,
// AppWidgetsGuideActivity_ViewBinding, AppWidgetSettingActivity_ViewBinding).
package com.google.android.utils.base;

import android.app.Activity;
import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

public class LBaseSupportActivity_ViewBinding implements Unbinder {

    private Activity target;

    public LBaseSupportActivity_ViewBinding(LBaseSupportActivity target, View source) {
        this.target = target;
    }

    @CallSuper
    @Override
    public void unbind() {
        target = null;
    }
}
