/*
 * Connects HourlyFragment to its layout: the constructor finds R.id.rvHour in the given view and
 * stores it as the fragment's rvHour, and unbind clears that field and the target. A second unbind
 * throws IllegalStateException.
 */
package com.peldario.app.ui.home.tabhourly;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.peldario.weather.R;

import butterknife.internal.Utils;

public class HourlyFragment_ViewBinding implements Unbinder {
    public HourlyFragment target;

    public HourlyFragment_ViewBinding(HourlyFragment hourlyFragment, View view) {
        this.target = hourlyFragment;
        hourlyFragment.rvHour = Utils.findRequiredViewAsType(view, R.id.rvHour, "field 'rvHour'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HourlyFragment hourlyFragment = this.target;
        if (hourlyFragment != null) {
            this.target = null;
            hourlyFragment.rvHour = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
