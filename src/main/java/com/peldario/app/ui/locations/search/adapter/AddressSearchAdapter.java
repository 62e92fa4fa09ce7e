/*
 * Shows address search results as rows, each displaying an AddressComponent's formatted_address
 * with the first case-insensitive match of the current query in bold white. The query lives in the
 * adapter's searchText, and every row holder reads it at bind time. setSearchText must therefore
 * be called before the rows are rebound for a new highlight to appear. Row clicks go to the
 * listener passed in at construction, which each holder receives.
 */
package com.peldario.app.ui.locations.search.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.peldario.weather.R;
import com.peldario.weathersdk.models.search.AddressComponent;

import java.util.List;
import java.util.Locale;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;

public class AddressSearchAdapter extends BaseListAdapter<AddressComponent, AddressSearchAdapter.MyViewHolder> {
    public OnItemClickListener listener;
    public String searchText;

    public AddressSearchAdapter(Context context, List<AddressComponent> list, OnItemClickListener listener,
                                String searchText) {
        super(context, list);
        this.listener = listener;
        this.searchText = searchText;
    }

    @Override public int getLayoutId(int viewType) {
        return R.layout.item_search_address;
    }

    @Override public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(context, inflateView(viewGroup, viewType), listener);
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /**
     * Non-static so that bind can read the adapter's current searchText.
     */
    public class MyViewHolder extends BaseViewHolder<AddressComponent> {

        @BindView(R.id.tv_address) public TextView tvAddress;

        public MyViewHolder(Context context, View view, OnItemClickListener listener) {
            super(context, view, listener, null);
        }

        @Override
        public void bind(AddressComponent addressComponent) {
            // A null item sets no text, so a recycled row keeps whatever it showed before.
            if (addressComponent != null) {
                // get name of address and add highlight text
                if (searchText != null && !searchText.isEmpty()) {
                    // Both strings are lowercased with the default locale so matching ignores
                    // case. For example, "Paris, France" with query "par" gives start 0 and end 3,
                    // making "Par" bold and white.
                    int start = addressComponent.formatted_address.toLowerCase(Locale.getDefault()).indexOf(searchText.toLowerCase(Locale.getDefault()));
                    int end = start + searchText.length();
                    // indexOf returns -1 when the query is not found, and the plain address is
                    // shown instead.
                    if (start != -1) {
                        Spannable spanText = new SpannableString(addressComponent.formatted_address);
                        // Only the first occurrence is styled; the size of -1 leaves the text's
                        // own size unchanged.
                        spanText.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, ColorStateList.valueOf(Color.WHITE), null), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvAddress.setText(spanText);
                    } else {
                        tvAddress.setText(addressComponent.formatted_address);
                    }
                } else {
                    tvAddress.setText(addressComponent.formatted_address);
                }
            }
        }
    }
}
