/*
 * Runs a place-search screen. Text typed into the search field is trimmed and sent to the
 * presenter as a live query. The keyboard's search action, or a tap on the recent-address row,
 * asks the presenter to search on the server instead. The presenter answers through showAddresses,
 * setRecentAddressVisibility and the loading methods, and the adapter bolds the query inside each
 * result. Tapping a result hands that AddressComponent to the presenter's selectPlace after a
 * short delay. keySearch is the shared state: the text watcher and the recent-row click write it,
 * and the server search and the adapter highlighting read it.
 */
package com.peldario.app.ui.locations.search;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldario.app.ui.base.mvp.core.activity.MVPActivity;
import com.peldario.app.ui.locations.search.adapter.AddressSearchAdapter;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.search.AddressComponent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressSearchView;
import unnamed.WeatherFormatter;
import unnamed.LockScreenItemAnimator;
import unnamed.SearchLocationPresenterImpl;
import unnamed.BaseListAdapter;
import unnamed.MvpPresenter;
import unnamed.KeyboardUtils;
import unnamed.PlaceSearchView;

public class SearchLocationActivity extends MVPActivity<PlaceSearchView> implements AddressSearchView, BaseListAdapter.OnItemClickListener {

    /**
     * These views are assigned by the generated binding and set back to null when it unbinds,
     * which is why several later methods null-check them.
     */
    @BindView(R.id.et_search_location) public EditText etSearch;
    @BindView(R.id.progress_bar) public ProgressBar progressBar;
    @BindView(R.id.lnl_search_container) public LinearLayout rootContainer;
    @BindView(R.id.rv_address) public RecyclerView rvAddress;
    @BindView(R.id.tv_recent_address_searched) public TextView tvRecentAddressSearched;

    public AddressSearchAdapter addressSearchAdapter;
    /**
     * Updated by the global layout listener in initListeners; onClickCancelSearch reads it to
     * choose between hiding the keyboard and leaving the screen.
     */
    public boolean keyboardShown = false;
    /**
     * Holds the last query text: raw when the field is empty, trimmed otherwise, and null until
     * the field first changes or the recent row is tapped.
     */
    public String keySearch;
    /**
     * Threshold, loaded from an integer resource, that the root-versus-container height difference
     * must exceed for the keyboard to count as shown.
     */
    public int heightKeyBoard;

    @Override public int getLayoutId(){ return R.layout.activity_search_location; }

    /**
     * Focus and keyboard are requested 250 ms later; the null check covers the binding having been
     * cleared before the runnable runs.
     */
    @Override public void onViewReady() {
        //Show soft keyboard
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (etSearch != null) {
                    etSearch.requestFocus();
                    KeyboardUtils.showKeyboard(etSearch);
                }
            }
        }, 250L);
    }

    @Override public void initViews() {
        initComponents();
        setupListSearchAddressChange();
        // Read before initListeners registers the layout listener, so that listener always sees
        // the loaded value.
        heightKeyBoard = getResources().getInteger(R.integer.height_keyboard);
    }

    @Override public Class<? extends MvpPresenter> getPresenterClass() {
        return SearchLocationPresenterImpl.class;
    }

    //setup RecyclerView with all adapter
    private void initComponents() {
        // init address search result adapter
        addressSearchAdapter = new AddressSearchAdapter(this, new ArrayList<>(), this, keySearch);
        // init recyclerView
        rvAddress.setLayoutManager(new LinearLayoutManager(SearchLocationActivity.this));
        rvAddress.setItemAnimator(new LockScreenItemAnimator());
        rvAddress.setAdapter(addressSearchAdapter);

        // hide view recent address when activity created
        tvRecentAddressSearched.setVisibility(View.GONE);
    }

    //Event touch search text and load data
    public final void setupListSearchAddressChange() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s. keySearch is stored before the empty
                // check, so clearing the field leaves it as an empty string.
                keySearch = etSearch.getText().toString();

                // if query null-> hide tvRecent address search and clearItems list address search
                if (TextUtils.isEmpty(keySearch)) {
                    tvRecentAddressSearched.setVisibility(View.GONE);
                    addressSearchAdapter.clearItems();
                    return;
                }

                // Whitespace-only text is not empty, so it passes the check and is sent as an
                // empty query after trimming. For example, "  par " becomes "par".
                keySearch = keySearch.trim();
                // search with the current text
                getPresenter().showQuery(keySearch);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //Search action on the keyboard
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only IME_ACTION_SEARCH is consumed by returning true; other actions return false so
            // the editor's default handling runs.
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    //hide view recent address searched
                    tvRecentAddressSearched.setVisibility(View.GONE);
                    //call api search address to server
                    KeyboardUtils.hideKeyboard(etSearch);
                    // Uses keySearch as the text watcher last wrote it, not a fresh read of the
                    // field.
                    getPresenter().searchOnServer(keySearch, true);
                    return true;
            }
            return false;
        });
    }

    //Track whether the soft keyboard is shown
    public final void initListeners() {
        rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (rootContainer != null && rootContainer.getRootView() != null) {
                    // The keyboard is taken as shown when the container is shorter than the root
                    // view by more than heightKeyBoard. For example, a root of 1920 and a
                    // container of 1200 differ by 720, which counts as shown whenever 720 exceeds
                    // heightKeyBoard.
                    int heightDiff = rootContainer.getRootView().getHeight() - rootContainer.getHeight();

                    keyboardShown = heightDiff > heightKeyBoard;
                }
            }
        });
    }

    @OnClick(R.id.tv_recent_address_searched)
    public void onClickLoadAddressOnServer() {
        tvRecentAddressSearched.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(etSearch);
        // Re-reads and trims the field rather than using keySearch, so the server search gets the
        // text currently on screen.
        keySearch = etSearch.getText().toString().trim();
        getPresenter().searchOnServer(keySearch, true);
    }

    @OnClick(R.id.iv_close)
    public void onClickCancelSearch() {
        // Closing works in three stages: a non-empty field is cleared first, then an open keyboard
        // is hidden, and only after that does the screen go back.
        if (!etSearch.getText().toString().isEmpty()) {
            // Setting empty text fires the text watcher, which hides the recent row and clears the
            // result list.
            etSearch.setText("");
            KeyboardUtils.showKeyboard(etSearch);
        } else {
            if (keyboardShown) {
                KeyboardUtils.hideKeyboard(etSearch);
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Null-checked because the presenter may report after the binding has cleared the views.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override public void setRecentAddressVisibility(int visibility) {
        if (tvRecentAddressSearched != null) {
            tvRecentAddressSearched.setVisibility(visibility);
        }
    }

    @Override
    public void showAddresses(List<AddressComponent> addresses) {
        // The query is stored before the items so that rows bound from the new list highlight the
        // current keySearch.
        addressSearchAdapter.setSearchText(keySearch);
        addressSearchAdapter.setItems(addresses);
    }

    @Override public void closeScreen() {
        finish();
    }

    @Override public void onItemClick(View v, int position) {
        // Rejects positions outside the current item count before hiding the keyboard or
        // scheduling anything.
        if (addressSearchAdapter != null && position >= 0 && position < addressSearchAdapter.getItemCount()) {
            KeyboardUtils.hideKeyboard(etSearch);
            //delayed click
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // validate address object
                    if (addressSearchAdapter == null || WeatherFormatter.isEmpty(addressSearchAdapter.getItems())
                            || position >= addressSearchAdapter.getItems().size())
                        return;

                    AddressComponent addressComponent = addressSearchAdapter.getItems().get(position);

                    // The presenter is checked for null because this runnable runs after the
                    // delay.
                    if (getPresenter() != null) {
                        getPresenter().selectPlace(addressComponent);
                    }
                }
            }, 100L);
        }
    }
}
