/*
 * Binds the address TextView of an AddressSearchAdapter row holder to its tvAddress field and
 * clears it again on unbind, throwing if unbind is called twice.
 */
package com.peldario.app.ui.locations.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peldario.weather.R;

import butterknife.internal.Utils;

public class AddressSearchAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public AddressSearchAdapter.MyViewHolder target;

  public AddressSearchAdapter$MyViewHolder_ViewBinding(AddressSearchAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Fails at bind time if the row layout has no TextView of this id.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressSearchAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
  }
}
