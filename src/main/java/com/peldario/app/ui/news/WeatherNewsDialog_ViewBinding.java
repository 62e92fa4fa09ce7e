/*
 * Wires a weather-news dialog to its layout. The constructor looks up every required view in
 * `source`, stores each one on the dialog's fields, and attaches debounced click listeners that
 * forward taps to four dialog handlers. The four clickable views are also kept in this object's
 * own fields so that `unbind` can later detach their listeners and clear every reference to the
 * dialog.
 */
package com.peldario.app.ui.news;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.peldario.weather.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WeatherNewsDialog_ViewBinding implements Unbinder {
  public WeatherNewsDialog target;

  /**
   * Clickable views are kept here, separately from the dialog's fields, because `unbind` needs
   * them to remove the listeners.
   */
  public View viewBackgroundWeatherNews;

  public View viewLinkAppSettings;

  public View viewGotIt;

  public View viewMoreDetails;

  /**
   * Each `findRequired...` lookup throws if the id is absent from `source` or the view has the
   * wrong type, so the layout must contain every id used below.
   */
  public WeatherNewsDialog_ViewBinding(final WeatherNewsDialog target, View source) {
    this.target = target;

    View view;
    target.cbNeverShowAgain = Utils.findRequiredViewAsType(source, R.id.cb_never_show_again, "field 'cbNeverShowAgain'", CheckBox.class);
    target.containerWeatherNews = Utils.findRequiredViewAsType(source, R.id.container_weather_news, "field 'containerWeatherNews'", CardView.class);
    // One lookup serves both the field and the click handler, so the same view instance gets the
    // field value and the listener.
    view = Utils.findRequiredView(source, R.id.iv_background_weather_news, "field 'ivBackgroundWeatherNews' and method 'onClickContainer'");
    target.ivBackgroundWeatherNews = Utils.castView(view, R.id.iv_background_weather_news, "field 'ivBackgroundWeatherNews'", ImageView.class);
    viewBackgroundWeatherNews = view;
    // A debounced listener ignores further taps until the current one has been handled, so a fast
    // double tap calls the dialog handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContainer();
      }
    });
    // The field `ivSummary` is filled from the view with id `ivPrecipType`, so the field name and
    // the id differ here.
    target.ivSummary = Utils.findRequiredViewAsType(source, R.id.ivPrecipType, "field 'ivSummary'", ImageView.class);
    target.llContentNews = Utils.findRequiredViewAsType(source, R.id.ll_content_news, "field 'llContentNews'", LinearLayout.class);
    target.llTurnOffFeature = Utils.findRequiredViewAsType(source, R.id.ll_turn_off_feature, "field 'llTurnOffFeature'", LinearLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHour, "field 'tvHour'", TextView.class);
    target.tvHourType = Utils.findRequiredViewAsType(source, R.id.tvHourType, "field 'tvHourType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_link_app_settings, "field 'tvLinkToAppSettings' and method 'onOpenAppSettings'");
    target.tvLinkToAppSettings = Utils.castView(view, R.id.tv_link_app_settings, "field 'tvLinkToAppSettings'", TextView.class);
    viewLinkAppSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenAppSettings();
      }
    });
    target.tvMaxTemperature = Utils.findRequiredViewAsType(source, R.id.tvMaxTemperature, "field 'tvMaxTemperature'", TextView.class);
    target.tvMinTemperature = Utils.findRequiredViewAsType(source, R.id.tvMinTemperature, "field 'tvMinTemperature'", TextView.class);
    target.tvRainProbability = Utils.findRequiredViewAsType(source, R.id.tv_rain_probability, "field 'tvRainProbability'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
    target.tvTempMax = Utils.findRequiredViewAsType(source, R.id.tv_temp_max, "field 'tvTempMax'", TextView.class);
    target.tvTempMaxUnit = Utils.findRequiredViewAsType(source, R.id.tv_temp_max_unit, "field 'tvTempMaxUnit'", TextView.class);
    target.tvTempMin = Utils.findRequiredViewAsType(source, R.id.tv_temp_min, "field 'tvTempMin'", TextView.class);
    target.tvTempMinUnit = Utils.findRequiredViewAsType(source, R.id.tv_temp_min_unit, "field 'tvTempMinUnit'", TextView.class);
    target.tvWind = Utils.findRequiredViewAsType(source, R.id.tvWind, "field 'tvWind'", TextView.class);
    // The got-it button gets a listener but no field on the dialog; it is reachable only through
    // `viewGotIt`.
    view = Utils.findRequiredView(source, R.id.btn_got_it, "method 'onGotIt'");
    viewGotIt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotIt();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_details, "method 'onMoreDetails'");
    viewMoreDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreDetails();
      }
    });
  }

  /**
   * Can be called only once per binding; a second call finds `target` already null and throws.
   */
  @Override
  public void unbind() {
    WeatherNewsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing `target` before the field resets is what makes any later call fail the null check
    // above.
    this.target = null;

    target.cbNeverShowAgain = null;
    target.containerWeatherNews = null;
    target.ivBackgroundWeatherNews = null;
    target.ivSummary = null;
    target.llContentNews = null;
    target.llTurnOffFeature = null;
    target.rlContainer = null;
    target.tvAddressName = null;
    target.tvDate = null;
    target.tvHour = null;
    target.tvHourType = null;
    target.tvLinkToAppSettings = null;
    target.tvMaxTemperature = null;
    target.tvMinTemperature = null;
    target.tvRainProbability = null;
    target.tvSummary = null;
    target.tvTempMax = null;
    target.tvTempMaxUnit = null;
    target.tvTempMin = null;
    target.tvTempMinUnit = null;
    target.tvWind = null;

    // Removing the listeners drops the anonymous callbacks that hold `target`, so the views no
    // longer keep the dialog reachable.
    viewBackgroundWeatherNews.setOnClickListener(null);
    viewBackgroundWeatherNews = null;
    viewLinkAppSettings.setOnClickListener(null);
    viewLinkAppSettings = null;
    viewGotIt.setOnClickListener(null);
    viewGotIt = null;
    viewMoreDetails.setOnClickListener(null);
    viewMoreDetails = null;
  }
}
