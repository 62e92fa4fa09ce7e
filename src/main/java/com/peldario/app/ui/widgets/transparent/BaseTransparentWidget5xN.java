/*
 * Renders one transparent widget instance from its saved address and cached weather, for the
 * subclass layout given by getLayoutId. updateWidget loads the address for the widget id and then
 * follows one of three paths: empty views with no address, real values when weather is cached, or
 * dashes plus a possible service start otherwise. The address, weather and views are left in
 * public fields, so subclasses can call super.updateWidget, write more views and push again.
 */
package com.peldario.app.ui.widgets.transparent;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.peldario.app.ui.widgets.base.BaseAppWidget;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.blankj.utilcode.util.NetworkUtils;

import java.util.TimeZone;

import unnamed.AddressLoader;
import unnamed.DateFormatter;
import unnamed.LocationPermissionUtils;
import unnamed.TimeFormatter;
import unnamed.WeatherFormatter;
import unnamed.WidgetAddressUtils;

public abstract class BaseTransparentWidget5xN extends BaseAppWidget {

    /**
     * Overwritten on each updateWidget call and read by subclasses after super returns, so they
     * reflect only the widget id just rendered.
     */
    public Address address;
    public WeatherEntity weatherEntity;
    public RemoteViews remoteViews;

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        // The inherited addressLoader is created on first use and kept for later updates.
        if (addressLoader == null) {
            addressLoader = new AddressLoader(geoAddressManager.getDataHelper());
        }
        int addressId = WidgetAddressUtils.getAddressId(context, appWidgetId);
        address = addressLoader.loadAddress(context, addressId, appWidgetId);
        // New views are inflated every call, so earlier updates leave nothing behind; unlike the
        // date, the background is set before the address is known.
        remoteViews = new RemoteViews(context.getPackageName(), getLayoutId(context));
        setBlurredBackground(context, remoteViews, appWidgetId, LocationPermissionUtils.getWidgetOpacity(context));

        boolean needRefresh = false;

        if (address == null) {

            // A missing address swaps in the empty layout, dropping the background set above.
            // weatherEntity is cleared so subclasses show their no-data branch.
            remoteViews = buildTransparentEmptyViews(context, appWidgetId);
            weatherEntity = null;
        } else {

            weatherEntity = address.getWeatherEntity();

            // Current-location addresses show the generic label while location permission is
            // missing; other addresses show their stored name.
            if (address.getIsCurrentAddress() && !LocationPermissionUtils.hasLocationPermission(context)) {
                remoteViews.setTextViewText(R.id.tv_address_name, context.getString(R.string.txt_current_location));
            } else {
                remoteViews.setTextViewText(R.id.tv_address_name, address.getAddressName());
            }
            // This device-zone date stands only until one of the branches below replaces it.
            remoteViews.setTextViewText(R.id.tv_widget_date, formatDate(context, TimeZone.getDefault().getID(), null));

            if (weatherEntity != null) {

                // The clock uses this offset; the no-weather branch instead formats
                // System.currentTimeMillis().
                int rawOffsetTimeZone = getTimeOffset(address, weatherEntity);
                /*Tiêu đề*/
                remoteViews.setTextViewText(R.id.tv_widget_date, formatDate(context,
                        weatherEntity.getTimezone(),
                        weatherEntity.getCurrently()));
                remoteViews.setTextViewText(R.id.tv_summary, WeatherFormatter.translateSummary(weatherEntity.getCurrently().getSummary(), context));
                remoteViews.setImageViewResource(R.id.iv_summary, getWeatherIcon(weatherEntity.getCurrently().getSummary(), weatherEntity.getCurrently().getIcon()));

                // Only the exact string C converts: the value is rounded, passed to toCelsius and
                // rounded again, so 71.6 is converted as 72. Max and min come from daily index 0,
                // which must exist.
                if (temperatureUnit.equals("C")) {
                    remoteViews.setTextViewText(R.id.tv_temp, String.valueOf(Math.round(WeatherFormatter.toCelsius(Math.round(weatherEntity.getCurrently().getTemperature())))));
                    remoteViews.setTextViewText(R.id.tv_temp_max, String.valueOf(Math.round(WeatherFormatter.toCelsius(Math.round(weatherEntity.getDaily().getData().get(0).getTemperatureMax())))));
                    remoteViews.setTextViewText(R.id.tv_temp_min, String.valueOf(Math.round(WeatherFormatter.toCelsius(Math.round(weatherEntity.getDaily().getData().get(0).getTemperatureMin())))));
                } else {
                    remoteViews.setTextViewText(R.id.tv_temp, String.valueOf(Math.round(Math.round(weatherEntity.getCurrently().getTemperature()))));
                    remoteViews.setTextViewText(R.id.tv_temp_max, String.valueOf(Math.round(Math.round(weatherEntity.getDaily().getData().get(0).getTemperatureMax()))));
                    remoteViews.setTextViewText(R.id.tv_temp_min, String.valueOf(Math.round(Math.round(weatherEntity.getDaily().getData().get(0).getTemperatureMin()))));
                }


                //show time and unit of time
                if (timeFormat.equals("12h")) {
                    // A 12h setting splits 14:05 into 02:05 and an am/pm marker in tv_time_type;
                    // otherwise 14:05 is shown and tv_time_type gets empty text.
                    remoteViews.setTextViewText(R.id.tv_widget_hour, TimeFormatter.formatCurrentTime(rawOffsetTimeZone, "hh:mm"));
                    remoteViews.setTextViewText(R.id.tv_time_type, TimeFormatter.formatCurrentTime(rawOffsetTimeZone, "a"));
                } else {
                    remoteViews.setTextViewText(R.id.tv_widget_hour, TimeFormatter.formatCurrentTime(rawOffsetTimeZone, "HH:mm"));
                    remoteViews.setTextViewText(R.id.tv_time_type, "");
                }
                refreshIfStale(context, address, weatherEntity);

            } else {
                //refresh location of current location
                if (WidgetAddressUtils.shouldLoadWeather(address.getId()) && NetworkUtils.isConnected()) {
                    // This is reached once for an address still allowed to load, with a network
                    // connection. needRefresh makes the spinner show below.
                    startWidgetService(context, address);
                    needRefresh = true;
                }

                /*Tiêu đề*/
                remoteViews.setTextViewText(R.id.tv_widget_date, DateFormatter.format(System.currentTimeMillis(), "EEEE, MMMM dd"));
                /*Nội dung*/
                remoteViews.setTextViewText(R.id.tv_summary, "--");
                // Every weather field gets a dash, and the icon is a fixed cloudy image until
                // weather arrives.
                remoteViews.setTextViewText(R.id.tv_temp, "--");
                remoteViews.setTextViewText(R.id.tv_temp_max, "--");
                remoteViews.setTextViewText(R.id.tv_temp_min, "--");
                remoteViews.setImageViewResource(R.id.iv_summary, R.drawable.ic_cloudy_max);

                //show time and unit of time
                if (timeFormat.equals("12h")) {
                    // With no address offset here, the clock shows device time, split the same way
                    // as above.
                    remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "hh:mm"));
                    remoteViews.setTextViewText(R.id.tv_time_type, DateFormatter.format(System.currentTimeMillis(), "a"));
                } else {
                    remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "HH:mm"));
                    remoteViews.setTextViewText(R.id.tv_time_type, "");
                }
            }

            updateRefreshState(context, appWidgetId);
            // These two visibility calls follow updateRefreshState, so they are the last ones this
            // method makes on the refresh views.
            if (needRefresh) {
                remoteViews.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
            }
            // Only widgets with an address get click handlers from this call.
            bindClickHandlers(context, remoteViews, appWidgetId, address);
        }

        // A single push serves all three paths; subclasses may push again.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
}
