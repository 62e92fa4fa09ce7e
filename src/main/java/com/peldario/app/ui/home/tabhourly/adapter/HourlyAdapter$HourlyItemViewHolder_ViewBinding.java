/*
 * Links an HourlyAdapter.HourlyItemViewHolder to the views of one inflated row. The constructor
 * looks up 21 views by id, casts each to its expected type and stores it in the holder's matching
 * field, and unbind drops them all again. Because each lookup is a required one, every row layout
 * the adapter inflates, in either display mode, must contain all 21 ids, or construction fails.
 * The holder's lineView is not among them; the holder finds that one itself.
 */
package com.peldario.app.ui.home.tabhourly.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peldario.weather.R;

import butterknife.internal.Utils;

public class HourlyAdapter$HourlyItemViewHolder_ViewBinding implements Unbinder {
    public HourlyAdapter.HourlyItemViewHolder target;

    /**
     * Each lookup passes a field description that appears in the error when an id is missing or
     * its view has the wrong type, so a failure names the holder field. Several field names, such
     * as tvDewPoit or tvWindDect, differ from their ids.
     */
    public HourlyAdapter$HourlyItemViewHolder_ViewBinding(HourlyAdapter.HourlyItemViewHolder hourlyItemViewHolder, View view) {
        this.target = hourlyItemViewHolder;
        hourlyItemViewHolder.ivWeather = Utils.findRequiredViewAsType(view, R.id.ivWeather, "field 'ivWeather'", ImageView.class);
        // llDetailButton is bound to R.id.ll_detail_weather_item, so that layout view is the one
        // the holder shows and hides as the detail button.
        hourlyItemViewHolder.llDetailButton =  Utils.findRequiredViewAsType(view, R.id.ll_detail_weather_item, "field 'llDetailButton'", LinearLayout.class);
        hourlyItemViewHolder.llTemperature =  Utils.findRequiredViewAsType(view, R.id.llTemperature, "field 'llTemperature'", LinearLayout.class);
        hourlyItemViewHolder.tvChanceOfRain =  Utils.findRequiredViewAsType(view, R.id.tv_chance_of_rain, "field 'tvChanceOfRain'", TextView.class);
        hourlyItemViewHolder.tvCloudCover =  Utils.findRequiredViewAsType(view, R.id.tvCloudCover, "field 'tvCloudCover'", TextView.class);
        hourlyItemViewHolder.tvDateHour =  Utils.findRequiredViewAsType(view, R.id.tvDateHourly, "field 'tvDateHour'", TextView.class);
        hourlyItemViewHolder.tvDay =  Utils.findRequiredViewAsType(view, R.id.tvDay, "field 'tvDay'", TextView.class);
        hourlyItemViewHolder.tvDewPoit =  Utils.findRequiredViewAsType(view, R.id.tvDewPoint, "field 'tvDewPoit'", TextView.class);
        hourlyItemViewHolder.tvHumidity =  Utils.findRequiredViewAsType(view, R.id.tvHumidity, "field 'tvHumidity'", TextView.class);
        hourlyItemViewHolder.tvMoonPhases =  Utils.findRequiredViewAsType(view, R.id.tv_moon_phases, "field 'tvMoonPhases'", TextView.class);
        hourlyItemViewHolder.tvOzone =  Utils.findRequiredViewAsType(view, R.id.tv_ozone, "field 'tvOzone'", TextView.class);
        hourlyItemViewHolder.tvPrecipitation =  Utils.findRequiredViewAsType(view, R.id.tvPrecipitation, "field 'tvPrecipitation'", TextView.class);
        hourlyItemViewHolder.tvPressure =  Utils.findRequiredViewAsType(view, R.id.tvPressure, "field 'tvPressure'", TextView.class);
        hourlyItemViewHolder.tvSummary =  Utils.findRequiredViewAsType(view, R.id.tv_summary_item, "field 'tvSummary'", TextView.class);
        hourlyItemViewHolder.tvTemperature =  Utils.findRequiredViewAsType(view, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
        hourlyItemViewHolder.tvTimeHour =  Utils.findRequiredViewAsType(view, R.id.tvTimeHour, "field 'tvTimeHour'", TextView.class);
        hourlyItemViewHolder.tvTypeTemperature =  Utils.findRequiredViewAsType(view, R.id.tvTypeTemperature, "field 'tvTypeTemperature'", TextView.class);
        hourlyItemViewHolder.tvUVIndex =  Utils.findRequiredViewAsType(view, R.id.tv_uv_index, "field 'tvUVIndex'", TextView.class);
        hourlyItemViewHolder.tvWindChill =  Utils.findRequiredViewAsType(view, R.id.tvWillChill, "field 'tvWindChill'", TextView.class);
        hourlyItemViewHolder.tvWindDect =  Utils.findRequiredViewAsType(view, R.id.tvWindDrect, "field 'tvWindDect'", TextView.class);
        hourlyItemViewHolder.tvWindSpeed =  Utils.findRequiredViewAsType(view, R.id.tvWidSpeed, "field 'tvWindSpeed'", TextView.class);
    }

    /**
     * After unbind the holder keeps no view references, and a later bind on it would fail on the
     * nulled fields. The target is cleared first, so a repeated call reaches the throw below
     * instead of clearing the fields twice.
     */
    @Override
    public void unbind() {
        HourlyAdapter.HourlyItemViewHolder hourlyItemViewHolder = this.target;
        if (hourlyItemViewHolder != null) {
            this.target = null;
            hourlyItemViewHolder.ivWeather = null;
            hourlyItemViewHolder.llDetailButton = null;
            hourlyItemViewHolder.llTemperature = null;
            hourlyItemViewHolder.tvChanceOfRain = null;
            hourlyItemViewHolder.tvCloudCover = null;
            hourlyItemViewHolder.tvDateHour = null;
            hourlyItemViewHolder.tvDay = null;
            hourlyItemViewHolder.tvDewPoit = null;
            hourlyItemViewHolder.tvHumidity = null;
            hourlyItemViewHolder.tvMoonPhases = null;
            hourlyItemViewHolder.tvOzone = null;
            hourlyItemViewHolder.tvPrecipitation = null;
            hourlyItemViewHolder.tvPressure = null;
            hourlyItemViewHolder.tvSummary = null;
            hourlyItemViewHolder.tvTemperature = null;
            hourlyItemViewHolder.tvTimeHour = null;
            hourlyItemViewHolder.tvTypeTemperature = null;
            hourlyItemViewHolder.tvUVIndex = null;
            hourlyItemViewHolder.tvWindChill = null;
            hourlyItemViewHolder.tvWindDect = null;
            hourlyItemViewHolder.tvWindSpeed = null;
            return;
        }
        // Reached only when target is already null, that is, on a second unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
