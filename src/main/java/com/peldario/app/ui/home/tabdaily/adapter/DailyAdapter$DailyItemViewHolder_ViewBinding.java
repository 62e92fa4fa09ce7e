/*
 * Butter Knife binding for a daily row holder. The constructor looks up each of the 23 annotated
 * views of DailyItemViewHolder in the row view, and unbind sets every one of those fields back to
 * null. Each lookup throws if its ID is missing from the inflated row layout or if the view has a
 * different type, so every ID here must exist in that layout. The IDs and field names must stay in
 * line with the @BindView annotations in DailyAdapter.
 */
package com.peldario.app.ui.home.tabdaily.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peldario.weather.R;

import butterknife.internal.Utils;

public class DailyAdapter$DailyItemViewHolder_ViewBinding implements Unbinder {
  public DailyAdapter.DailyItemViewHolder target;

  public DailyAdapter$DailyItemViewHolder_ViewBinding(DailyAdapter.DailyItemViewHolder target,
      View source) {
    // Kept only so that unbind can find the fields to clear; it is null after unbind.
    this.target = target;

    // The quoted string names the field and is used only in the exception message when the lookup
    // fails.
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.ivWeather, "field 'ivWeather'", ImageView.class);
    // llDetailButton reads ll_detail_weather_item, the view that DailyAdapter hides on bind and
    // shows again when text is ellipsized.
    target.llDetailButton = Utils.findRequiredViewAsType(source, R.id.ll_detail_weather_item, "field 'llDetailButton'", LinearLayout.class);
    target.llTemperature = Utils.findRequiredViewAsType(source, R.id.llTemperature, "field 'llTemperature'", LinearLayout.class);
    target.lnlMinMaxTemperature = Utils.findRequiredViewAsType(source, R.id.llMinMaxTemperature, "field 'lnlMinMaxTemperature'", LinearLayout.class);
    target.tvChanceOfRain = Utils.findRequiredViewAsType(source, R.id.tv_chance_of_rain, "field 'tvChanceOfRain'", TextView.class);
    target.tvCloudCover = Utils.findRequiredViewAsType(source, R.id.tvCloudCover, "field 'tvCloudCover'", TextView.class);
    // Field names and IDs do not always agree: tvDateHour comes from tvDateHourly, tvWindChill
    // from tvWillChill, tvWindSpeed from tvWidSpeed and tvWindDect from tvWindDrect. These match
    // the annotations, so renaming either side means changing both.
    target.tvDateHour = Utils.findRequiredViewAsType(source, R.id.tvDateHourly, "field 'tvDateHour'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvDewPoit = Utils.findRequiredViewAsType(source, R.id.tvDewPoint, "field 'tvDewPoit'", TextView.class);
    target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tvHumidity, "field 'tvHumidity'", TextView.class);
    target.tvMaxTemperature = Utils.findRequiredViewAsType(source, R.id.tvMaxTemperature, "field 'tvMaxTemperature'", TextView.class);
    target.tvMinTemperature = Utils.findRequiredViewAsType(source, R.id.tvMinTemperature, "field 'tvMinTemperature'", TextView.class);
    target.tvMoonPhases = Utils.findRequiredViewAsType(source, R.id.tv_moon_phases, "field 'tvMoonPhases'", TextView.class);
    target.tvOzone = Utils.findRequiredViewAsType(source, R.id.tv_ozone, "field 'tvOzone'", TextView.class);
    target.tvPrecipitation = Utils.findRequiredViewAsType(source, R.id.tvPrecipitation, "field 'tvPrecipitation'", TextView.class);
    target.tvPressure = Utils.findRequiredViewAsType(source, R.id.tvPressure, "field 'tvPressure'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary_item, "field 'tvSummary'", TextView.class);
    target.tvTimeHour = Utils.findRequiredViewAsType(source, R.id.tvTimeHour, "field 'tvTimeHour'", TextView.class);
    target.tvTypeTemperature = Utils.findRequiredViewAsType(source, R.id.tvTypeTemperature, "field 'tvTypeTemperature'", TextView.class);
    target.tvUVIndex = Utils.findRequiredViewAsType(source, R.id.tv_uv_index, "field 'tvUVIndex'", TextView.class);
    target.tvWindChill = Utils.findRequiredViewAsType(source, R.id.tvWillChill, "field 'tvWindChill'", TextView.class);
    target.tvWindDect = Utils.findRequiredViewAsType(source, R.id.tvWindDrect, "field 'tvWindDect'", TextView.class);
    target.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tvWidSpeed, "field 'tvWindSpeed'", TextView.class);
  }

  @Override
  public void unbind() {
    DailyAdapter.DailyItemViewHolder target = this.target;
    // Guards against a double unbind: the first call nulls target, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same set of views the constructor bound, so no field keeps a reference to the old
    // row view.
    target.ivWeather = null;
    target.llDetailButton = null;
    target.llTemperature = null;
    target.lnlMinMaxTemperature = null;
    target.tvChanceOfRain = null;
    target.tvCloudCover = null;
    target.tvDateHour = null;
    target.tvDay = null;
    target.tvDewPoit = null;
    target.tvHumidity = null;
    target.tvMaxTemperature = null;
    target.tvMinTemperature = null;
    target.tvMoonPhases = null;
    target.tvOzone = null;
    target.tvPrecipitation = null;
    target.tvPressure = null;
    target.tvSummary = null;
    target.tvTimeHour = null;
    target.tvTypeTemperature = null;
    target.tvUVIndex = null;
    target.tvWindChill = null;
    target.tvWindDect = null;
    target.tvWindSpeed = null;
  }
}
