/*
 * Binds MainActivity's layout views into its fields and attaches the two click handlers, then
 * undoes both in unbind. The base binding runs first through super. Each required lookup fails
 * with its quoted description if the id is missing or has the wrong type. unbind can run only
 * once, because it clears target and a second call throws.
 */
package com.peldario.app.ui.home.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.peldario.app.ui.customviews.NonSwipeViewPager;
import com.peldario.weather.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, where it also serves as the already-cleared check.
   */
  public MainActivity target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  public View ivLocationView;
  public View tvTitleView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'flProgress'", FrameLayout.class);
    target.ivBackGroundHome = Utils.findRequiredViewAsType(source, R.id.ivHome, "field 'ivBackGroundHome'", ImageView.class);
    // The raw View is looked up and cast in separate steps because the uncast view is also needed
    // to attach the click listener.
    View ivLocationView = Utils.findRequiredView(source, R.id.ivLocation, "field 'ivLocation' and method 'onClickLocation'");
    target.ivLocation = Utils.castView(ivLocationView, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    this.ivLocationView = ivLocationView;
    // Clicks go through DebouncingOnClickListener.doClick rather than a plain OnClickListener.
    ivLocationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickLocation();
      }
    });
    target.rllSplash = Utils.findRequiredViewAsType(source, R.id.rl_splash, "field 'rllSplash'", RelativeLayout.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    View tvTitleView = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onClickTitle'");
    target.tvTitle = Utils.castView(tvTitleView, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    this.tvTitleView = tvTitleView;
    tvTitleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickTitle();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", NonSwipeViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target before the fields means any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.flProgress = null;
    target.ivBackGroundHome = null;
    target.ivLocation = null;
    target.rllSplash = null;
    target.smartTabLayout = null;
    target.toolbar = null;
    target.tvNoData = null;
    target.tvTitle = null;
    target.viewPager = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the anonymous classes.
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;

    // The base class clears its own bindings only after this class's fields are released.
    super.unbind();
  }
}
