/*
 * Connects AppWidgetsGuideFragment to its inflated layout. The constructor looks up four views by
 * id into the fragment's fields and attaches listeners that forward clicks to onNextGuide and
 * fakeClick. unbind undoes all of this and may run only once.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.peldario.app.ui.customviews.CirclePageIndicatorLockScreen;
import com.peldario.weather.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppWidgetsGuideFragment_ViewBinding implements Unbinder {
  public AppWidgetsGuideFragment target;

  /**
   * The clicked views are kept only so that unbind can detach their listeners.
   */
  public View nextPageView;

  public View containerView;

  @UiThread
  public AppWidgetsGuideFragment_ViewBinding(final AppWidgetsGuideFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout and the fields must match.
    target.circlePager = Utils.findRequiredViewAsType(source, R.id.circle_pager, "field 'circlePager'", CirclePageIndicatorLockScreen.class);
    target.ivNextGuide = Utils.findRequiredViewAsType(source, R.id.iv_next_guide, "field 'ivNextGuide'", AppCompatImageView.class);
    target.pagerWidgetGuide = Utils.findRequiredViewAsType(source, R.id.pager_widget_guide, "field 'pagerWidgetGuide'", ViewPager.class);
    target.tvNextGuide = Utils.findRequiredViewAsType(source, R.id.tv_next_guide, "field 'tvNextGuide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_next_page, "method 'onNextGuide'");
    nextPageView = view;
    // Debouncing drops rapid repeated taps, so a double tap does not skip two guide pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextGuide();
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
    AppWidgetsGuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared first, so a second call fails the check above instead of touching fields
    // that are already null.
    this.target = null;

    target.circlePager = null;
    target.ivNextGuide = null;
    target.pagerWidgetGuide = null;
    target.tvNextGuide = null;

    // Removing the listeners drops their captured reference to the fragment.
    nextPageView.setOnClickListener(null);
    nextPageView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
