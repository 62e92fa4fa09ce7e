/*
 * Fills the four view fields of one WeatherHourlyAdapter.ViewHolder: the weather icon, the rain
 * probability icon and text, and the hour label, each found by id under source and cast to its
 * type. unbind nulls them once and throws on any later call.
 */
package com.peldario.app.ui.home.tabnow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peldario.weather.R;

import me.grantland.widget.AutofitTextView;

import butterknife.internal.Utils;

public class WeatherHourlyAdapter$ViewHolder_ViewBinding implements Unbinder {
    public WeatherHourlyAdapter.ViewHolder target;

    public WeatherHourlyAdapter$ViewHolder_ViewBinding(WeatherHourlyAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivIconHourly = Utils.findRequiredViewAsType(source, R.id.ivIconHourly, "field 'ivIconHourly'", ImageView.class);
        target.ivRainProbability = Utils.findRequiredViewAsType(source, R.id.iv_hourly_rain_probability, "field 'ivRainProbability'", ImageView.class);
        // The hour label must be an AutofitTextView in the layout, because the holder calls its
        // setMaxTextSize.
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHourItem, "field 'tvHour'", AutofitTextView.class);
        target.tvRainProbability = Utils.findRequiredViewAsType(source, R.id.tv_hourly_rain_probability, "field 'tvRainProbability'", TextView.class);
    }

    @Override public void unbind() {
        WeatherHourlyAdapter.ViewHolder target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ivIconHourly = null;
        target.ivRainProbability = null;
        target.tvHour = null;
        target.tvRainProbability = null;
    }
}
