/*
 * Connects ChangeOpacityFragment to its layout. The preview image and seek bar are looked up into
 * the fragment's fields. The apply button and the root container get listeners that forward clicks
 * to onApply and fakeClick. unbind reverses this and throws if it is called twice.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;

import com.peldario.weather.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangeOpacityFragment_ViewBinding implements Unbinder {
  public ChangeOpacityFragment target;

  public View applyButtonView;

  public View containerView;

  @UiThread
  public ChangeOpacityFragment_ViewBinding(final ChangeOpacityFragment target, View source) {
    this.target = target;

    View view;
    target.ivBackgroundPreview = Utils.findRequiredViewAsType(source, R.id.iv_background_preview, "field 'ivBackgroundPreview'", ImageView.class);
    target.seekBarOpacity = Utils.findRequiredViewAsType(source, R.id.seek_bar_opacity, "field 'seekBarOpacity'", AppCompatSeekBar.class);
    // A missing btn_apply id fails here with an exception naming onApply, at bind time rather than
    // on click.
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onApply'");
    applyButtonView = view;
    // Debouncing keeps a rapid double tap from applying the opacity and refreshing the widgets
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApply();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_container, "method 'fakeClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fakeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeOpacityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackgroundPreview = null;
    target.seekBarOpacity = null;

    // Detaching the listeners releases the fragment they capture; the view references are then
    // dropped too.
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
