/*
 * Copies the hour row's icon, hour and temperature views into the holder's fields and clears them.
 * Each lookup throws if its id is missing or holds another view type. unbind nulls all three
 * fields, and a second call throws IllegalStateException.
 */
package com.peldario.app.ui.lockscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peldario.weather.R;

import butterknife.internal.Utils;

public class AdapterWeatherHour$ViewHolder_ViewBinding implements Unbinder {
  public AdapterWeatherHour.ViewHolder target;

  public AdapterWeatherHour$ViewHolder_ViewBinding(AdapterWeatherHour.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIconHourly = Utils.findRequiredViewAsType(source, R.id.ivIconHourly, "field 'ivIconHourly'", ImageView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHourItem, "field 'tvHour'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterWeatherHour.ViewHolder target = this.target;
    // Because target is read into a local first, the fields can still be nulled after the field is
    // reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIconHourly = null;
    target.tvHour = null;
    target.tvTemperature = null;
  }
}
