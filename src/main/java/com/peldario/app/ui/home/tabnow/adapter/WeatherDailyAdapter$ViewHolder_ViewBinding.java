/*
 * Fills the four view fields of one WeatherDailyAdapter.ViewHolder: the summary icon, the weekday
 * label, and the rain probability icon and text, each found by id under source and cast to its
 * type. unbind nulls them once; a second call throws because target is already null.
 */
package com.peldario.app.ui.home.tabnow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peldario.weather.R;

import butterknife.internal.Utils;

public class WeatherDailyAdapter$ViewHolder_ViewBinding implements Unbinder {
    public WeatherDailyAdapter.ViewHolder target;

    public WeatherDailyAdapter$ViewHolder_ViewBinding(WeatherDailyAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivRainProbability = Utils.findRequiredViewAsType(source, R.id.iv_hourly_rain_probability, "field 'ivRainProbability'", ImageView.class);
        target.ivSummary = Utils.findRequiredViewAsType(source, R.id.iv_summary, "field 'ivSummary'", ImageView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day_of_week, "field 'tvDay'", TextView.class);
        target.tvRainProbability = Utils.findRequiredViewAsType(source, R.id.tv_hourly_rain_probability, "field 'tvRainProbability'", TextView.class);
    }

    @Override public void unbind() {
        WeatherDailyAdapter.ViewHolder target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before the fields makes the null check above reject any later call.
        this.target = null;

        target.ivRainProbability = null;
        target.ivSummary = null;
        target.tvDay = null;
        target.tvRainProbability = null;
    }
}
