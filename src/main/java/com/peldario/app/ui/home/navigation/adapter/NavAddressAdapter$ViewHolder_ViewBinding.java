/*
 * Looks up the six views of an address row by id and stores them in the public fields of a
 * NavAddressAdapter.ViewHolder, then clears those fields again on unbind. The constructor fills
 * every field in one pass, so the holder's bind can only run after it, and unbind releases the
 * same six fields and its own link to the holder.
 */
package com.peldario.app.ui.home.navigation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peldario.weather.R;

import butterknife.internal.Utils;

public class NavAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; a null value marks the bindings as already cleared.
     */
    public NavAddressAdapter.ViewHolder target;

    public NavAddressAdapter$ViewHolder_ViewBinding(NavAddressAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted text only labels the field in the exception raised when the id is missing or
        // the view has another type, so the row layout must hold all six views.
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        target.ivCurrentLocation = Utils.findRequiredViewAsType(source, R.id.iv_current_location, "field 'ivCurrentLocation'", ImageView.class);
        target.ivDarkBackground = Utils.findRequiredViewAsType(source, R.id.iv_dark_background, "field 'ivDarkBackground'", ImageView.class);
        target.ivIconWeather = Utils.findRequiredViewAsType(source, R.id.iv_icon_weather, "field 'ivIconWeather'", ImageView.class);
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        // The id here is tv_temperature_nav, not a name matching the field.
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature_nav, "field 'tvTemperature'", TextView.class);
    }

    @Override
    public void unbind() {
        NavAddressAdapter.ViewHolder target = this.target;
        // A second unbind throws rather than passing silently, and the target is cleared before
        // its views so that a repeated call is caught.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackground = null;
        target.ivCurrentLocation = null;
        target.ivDarkBackground = null;
        target.ivIconWeather = null;
        target.tvAddressName = null;
        target.tvTemperature = null;
    }
}
