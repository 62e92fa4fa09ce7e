/*
 * Butter Knife binding for DailyFragment: the constructor fills rvDaily from the rv_day view, and
 * the lookup throws if that view is missing or is not a RecyclerView. unbind clears the field, and
 * a second unbind throws IllegalStateException.
 */
package com.peldario.app.ui.home.tabdaily;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.peldario.weather.R;

import butterknife.internal.Utils;

public class DailyFragment_ViewBinding implements Unbinder {
  public DailyFragment target;

  public DailyFragment_ViewBinding(DailyFragment target, View source) {
    this.target = target;

    target.rvDaily = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'rvDaily'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DailyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDaily = null;
  }
}
