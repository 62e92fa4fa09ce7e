/*
 * Butter Knife binding for TabRadarFragment: the constructor fills the radar field from the given
 * view, and unbind sets it back to null. A second unbind throws IllegalStateException.
 */
package com.peldario.app.ui.home.tabRadar;

import android.view.View;

import butterknife.Unbinder;

import com.peldario.weather.R;
import com.myweather.radar.AmberRadarView;

import butterknife.internal.Utils;

public class TabRadarFragment_ViewBinding implements Unbinder {
  public TabRadarFragment target;

  public TabRadarFragment_ViewBinding(TabRadarFragment target, View source) {
    this.target = target;

    // Throws if radar_detail is missing from the view or is not an AmberRadarView.
    target.mAmberRadarView = Utils.findRequiredViewAsType(source, R.id.radar_detail, "field 'mAmberRadarView'", AmberRadarView.class);
  }

  @Override
  public void unbind() {
    TabRadarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAmberRadarView = null;
  }
}
