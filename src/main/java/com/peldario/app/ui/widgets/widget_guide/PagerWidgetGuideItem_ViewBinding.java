/*
 * Fills the image and text fields of PagerWidgetGuideItem from its inflated layout; unbind sets
 * them back to null. This page has no click handlers.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.peldario.weather.R;

import butterknife.internal.Utils;

public class PagerWidgetGuideItem_ViewBinding implements Unbinder {
  public PagerWidgetGuideItem target;

  @UiThread
  public PagerWidgetGuideItem_ViewBinding(PagerWidgetGuideItem target, View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong view type fails at bind time.
    target.ivStepOfGuide = Utils.findRequiredViewAsType(source, R.id.iv_step_of_guide, "field 'ivStepOfGuide'", AppCompatImageView.class);
    target.tvStepDescription = Utils.findRequiredViewAsType(source, R.id.tv_step_description, "field 'tvStepDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PagerWidgetGuideItem target = this.target;
    // A second unbind finds target null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStepOfGuide = null;
    target.tvStepDescription = null;
  }
}
