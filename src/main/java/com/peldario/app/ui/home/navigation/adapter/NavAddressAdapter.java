/*
 * Shows a list of Address items as navigation rows, each with a name, a current-location marker, a
 * weather icon, a background image and a temperature. The adapter gives every row one layout and
 * builds each holder with the shared context and click listener. The holder's bind reads the
 * dark-background preference again on every call and then fills the row from the address's current
 * weather, or from placeholders when there is none. replaceAddress swaps a refreshed Address into
 * the list by id and redraws every row.
 */
package com.peldario.app.ui.home.navigation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.Currently;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.PreferencesManager;
import unnamed.WeatherFormatter;

public class NavAddressAdapter extends BaseListAdapter<Address, NavAddressAdapter.ViewHolder> {

    /**
     * The listener is set on the adapter, and onCreateViewHolder hands that field to each holder
     * it builds.
     */
    public NavAddressAdapter(Context context, List<Address> addresses,
                             BaseListAdapter.OnItemClickListener listener) {
        super(context, addresses);
        setOnItemClickListener(listener);
    }

    /**
     * Replaces the item with the same id and notifies that the data has changed.
     *
     * @param address the refreshed item.
     */
    public void replaceAddress(Address address) {
        // A null address is ignored and nothing is redrawn.
        if (address != null) {
            int size = items.size();

            for (int index = 0; index < size; index++) {
                Address item = items.get(index);
                // Null list entries are skipped, and every other entry must have a non-null id,
                // because equals is called on it.
                if (item != null && item.getId().equals(address.getId())) {
                    // Only the first match is replaced: with ids [A, B, B], replacing B changes
                    // index 1 and the return stops the scan before index 2.
                    items.set(index, address);
                    // Redraws the whole list, not only the changed position.
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type uses the same row layout, so viewType is not used.
        return R.layout.item_address_nav;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(context, inflateView(parent, viewType), onItemClickListener);
    }

    public static class ViewHolder extends BaseViewHolder<Address> {

        @BindView(R.id.iv_background)
        public ImageView ivBackground;

        @BindView(R.id.iv_current_location)
        public ImageView ivCurrentLocation;

        @BindView(R.id.iv_dark_background)
        public ImageView ivDarkBackground;

        @BindView(R.id.iv_icon_weather)
        public ImageView ivIconWeather;

        @BindView(R.id.tv_address_name)
        public TextView tvAddressName;

        @BindView(R.id.tv_temperature_nav)
        public TextView tvTemperature;

        public ViewHolder(Context context, View itemView,
                          OnItemClickListener onItemClickListener) {
            super(context, itemView, onItemClickListener, null);
        }

        @Override
        public void bind(Address address) {
            // The preference is read on each bind, so a change to the dark background shows up as
            // rows are bound again.
            PreferencesManager preferencesManager = PreferencesManager.getInstance();

            if (preferencesManager.isDarkBackgroundEnable()) {
                ivDarkBackground.setVisibility(View.VISIBLE);
            } else {
                ivDarkBackground.setVisibility(View.GONE);
            }

            // For a null address only the dark overlay is updated, and the row keeps whatever the
            // recycled view showed before.
            if (address != null) {
                String addressName = address.getAddressName();

                if (address.getIsCurrentAddress()) {
                    ivCurrentLocation.setVisibility(View.VISIBLE);

                    // The fallback name applies only to the current-location row; any other row
                    // with an empty name shows empty text.
                    if (TextUtils.isEmpty(addressName)) {
                        addressName = context.getString(R.string.txt_current_location);
                    }
                } else {
                    ivCurrentLocation.setVisibility(View.GONE);
                }

                tvAddressName.setText(addressName);
                WeatherEntity weatherEntity = address.getWeatherEntity();
                if (weatherEntity != null) {
                    Currently currently = weatherEntity.getCurrently();
                    if (currently != null) {

                        //Bind image
                        ivIconWeather.setImageResource(WeatherFormatter.getWeatherIconRes
                                (weatherEntity.getCurrently().getIcon(),
                                        weatherEntity.getCurrently().getSummary()));

                        //Bind background
                        WeatherFormatter.loadBackground(context,
                                WeatherFormatter.getBackgroundRes
                                        (weatherEntity.getCurrently().getIcon()), R.drawable.default_bg_widget, ivBackground);

                        //Bind temperature
                        tvTemperature.setText(WeatherFormatter.formatTemperature(currently.getTemperature())
                                + context.getString(R.string.unit_temperature)
                                + WeatherFormatter.getTemperatureUnitSymbol());
                        // Returning here skips the placeholder step below, which runs only when
                        // the weather entity or its current data is null.
                        return;
                    }
                }

                //No current weather: bind placeholders
                ivIconWeather.setImageResource(WeatherFormatter.getWeatherIconRes("", ""));
                // Empty strings go to the same formatter calls used for real data, and the default
                // widget drawable is passed in the same way as in the branch above.
                WeatherFormatter.loadBackground(context,
                        WeatherFormatter.getBackgroundRes(""), R.drawable.default_bg_widget, ivBackground);
                tvTemperature.setText(R.string.abc_empty_value);
            }
        }
    }
}
