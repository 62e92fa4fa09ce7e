/*
 * Fills the three view fields of one ChartDailyAdapter.ViewHolder from its item layout: the chart
 * image and the max and min temperature labels, each found by id under source and cast to its
 * type. unbind nulls those fields and drops target; because target is then null, a second call
 * throws IllegalStateException.
 */
package com.peldario.app.ui.home.tabnow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peldario.weather.R;

import butterknife.internal.Utils;

public class ChartDailyAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ChartDailyAdapter.ViewHolder target;

    public ChartDailyAdapter$ViewHolder_ViewBinding(ChartDailyAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivChart = Utils.findRequiredViewAsType(source, R.id.iv_chart_item_daily, "field 'ivChart'", ImageView.class);
        target.tvTempMax = Utils.findRequiredViewAsType(source, R.id.tv_temp_max, "field 'tvTempMax'", TextView.class);
        target.tvTempMin = Utils.findRequiredViewAsType(source, R.id.tv_temp_min, "field 'tvTempMin'", TextView.class);
    }

    @Override public void unbind() {
        ChartDailyAdapter.ViewHolder target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ivChart = null;
        target.tvTempMax = null;
        target.tvTempMin = null;
    }
}
