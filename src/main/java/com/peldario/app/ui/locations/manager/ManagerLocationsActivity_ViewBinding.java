/*
 * Butter Knife-style binding for ManagerLocationsActivity: the constructor finds the list and the
 * back and add icons, stores the list in the activity's field and routes debounced clicks to
 * onClickBack and onClickAdd; unbind undoes all of it.
 */
package com.peldario.app.ui.locations.manager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldario.weather.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ManagerLocationsActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
  public ManagerLocationsActivity target;

  public View viewBack;

  public View viewAdd;

  public ManagerLocationsActivity_ViewBinding(final ManagerLocationsActivity target, View source) {
    super(target, source);

    this.target = target;

    // The description string only goes into the error raised when the view is missing from the
    // layout.
    target.rvLocations = Utils.findRequiredViewAsType(source, R.id.rv_locations, "field 'rvLocations'", RecyclerView.class);
    viewBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    viewAdd = Utils.findRequiredView(source, R.id.iv_add, "method 'onClickAdd'");
    viewAdd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
  }

  @Override
  public void unbind() {
    ManagerLocationsActivity target = this.target;
    // A second unbind throws instead of doing nothing; the activity's references are cleared
    // before the superclass unbinds its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLocations = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;

    super.unbind();
  }
}
