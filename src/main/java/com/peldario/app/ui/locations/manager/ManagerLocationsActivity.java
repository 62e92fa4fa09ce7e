/*
 * Lists the saved places from GeoAddressManager's data helper and leaves with RESULT_OK carrying a
 * place id. A row tap returns that place, a tap on a row's delete icon removes it and reloads the
 * list, and the add button opens SearchLocationActivity, whose result is passed straight on. Every
 * exit with a place goes through returnAddress.
 */
package com.peldario.app.ui.locations.manager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldario.app.ui.base.AppBaseActivity;
import com.peldario.app.ui.locations.search.SearchLocationActivity;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.GeoAddressManager;

/**
 * Saved places: pick one, delete one, or add one through the search screen. The picked or added
 * place goes back as ADDRESS_ID, with ON_CLICK_ADDRESS true when it was picked from the list.
 */
public class ManagerLocationsActivity extends AppBaseActivity implements BaseListAdapter.OnItemClickListener {
    /**
     * Assigned by ManagerLocationsActivity_ViewBinding, so the binding has to have run before
     * initViews touches it.
     */
    public RecyclerView rvLocations;
    public LocationsAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_locations;
    }

    @Override
    public void initViews() {
        adapter = new LocationsAdapter(this, new ArrayList<>());
        adapter.setOnItemClickListener(this);
        rvLocations.setLayoutManager(new LinearLayoutManager(this));
        rvLocations.setAdapter(adapter);
        loadAddresses();
    }

    @Override
    public void initListeners() {
    }

    /**
     * Hands the adapter a fresh read of every saved place; it runs at start and after each delete
     * so the list matches the store.
     */
    public void loadAddresses() {
        adapter.setItems(GeoAddressManager.getInstance().getDataHelper().getAddresses());
    }

    public void onClickBack() {
        finish();
    }

    public void onClickAdd() {
        // Request code 888 must match the check in onActivityResult, or the search result is
        // ignored.
        startActivityForResult(new Intent(this, SearchLocationActivity.class), 888);
    }

    @Override
    public void onItemClick(View view, int position) {
        // For the delete icon the position comes from getAdapterPosition, which can be
        // RecyclerView.NO_POSITION (-1) while a row is being removed, so a stale tap is dropped
        // instead of indexing the list.
        if (position < 0 || position >= adapter.getItemCount()) return;
        Address address = adapter.getItems().get(position);
        // Only the delete icon's listener passes a view with this id; any other view counts as
        // picking the place.
        if (view.getId() == R.id.iv_delete) {
            GeoAddressManager.getInstance().getDataHelper().deleteAddress(address.getId());
            loadAddresses();
        } else {
            returnAddress(address.getId(), true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result that carries ADDRESS_ID; a cancelled search leaves this
        // screen open.
        if (requestCode == 888 && resultCode == RESULT_OK && data != null && data.hasExtra("ADDRESS_ID")) {
            returnAddress(data.getLongExtra("ADDRESS_ID", 0), false);
        }
    }

    /**
     * Both exits share this; finish() right after setResult closes the screen so the caller
     * receives the two extras.
     */
    public void returnAddress(long addressId, boolean clicked) {
        setResult(RESULT_OK, new Intent().putExtra("ADDRESS_ID", addressId).putExtra("ON_CLICK_ADDRESS", clicked));
        finish();
    }

    /**
     * A row per place: the current-location marker, the name, and a delete button while more
     * than one place is saved (the current-location place is kept).
     */
    public static class LocationsAdapter extends BaseListAdapter<Address, LocationsAdapter.ViewHolder> {
        public LocationsAdapter(Context context, List<Address> addresses) {
            super(context, addresses);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_manager_location;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(context, inflateView(parent, viewType), onItemClickListener, this);
        }

        public static class ViewHolder extends BaseViewHolder<Address> {
            public final ImageView ivCurrentLocation;
            public final TextView tvAddressName;
            public final ImageView ivDelete;
            /**
             * Kept so bind can read the current item count when deciding whether to show the
             * delete icon.
             */
            public final LocationsAdapter adapter;

            public ViewHolder(Context context, View itemView, final OnItemClickListener listener, LocationsAdapter adapter) {
                super(context, itemView, listener, null);
                this.adapter = adapter;
                ivCurrentLocation = itemView.findViewById(R.id.iv_current_location);
                tvAddressName = itemView.findViewById(R.id.tv_address_name);
                ivDelete = itemView.findViewById(R.id.iv_delete);
                ivDelete.setOnClickListener(v -> listener.onItemClick(v, getAdapterPosition()));
            }

            @Override
            public void bind(Address address) {
                boolean current = address.getIsCurrentAddress();
                ivCurrentLocation.setVisibility(current ? View.VISIBLE : View.GONE);
                String name = address.getAddressName();
                // A current-location place with a null or empty name shows the generic
                // current-location string; any other place shows its stored name as is, even when
                // empty.
                tvAddressName.setText(current && (name == null || name.isEmpty()) ? context.getString(R.string.txt_current_location) : name);
                // INVISIBLE keeps the row's space. With two places, one current, only the other
                // shows the icon; with a single place the icon is hidden, so the last place can't
                // be deleted here.
                ivDelete.setVisibility(!current && adapter.getItemCount() > 1 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
