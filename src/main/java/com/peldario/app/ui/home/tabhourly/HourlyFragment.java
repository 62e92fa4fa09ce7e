/*
 * Shows hourly forecast rows in a RecyclerView and serves as the view side of an MVP pair.
 * fetchWeatherByAddress hands an address to the presenter, and the results come back through
 * setTimezone, setMoonPhase and setHourlyData into the single HourlyAdapter. initViews must create
 * the adapter before initListeners attaches it, with a layout manager, to rvHour. The fragment is
 * registered with AnalyticsTracker from onCreate to onDestroy.
 */
package com.peldario.app.ui.home.tabhourly;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldario.app.ui.base.mvp.core.fragment.MVPFragment;
import com.peldario.app.ui.home.tabhourly.adapter.HourlyAdapter;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.DataHour;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.BasePresenter;
import unnamed.HourlyPresenter;
import unnamed.HourlyPresenterImpl;
import unnamed.HourlyView;
import unnamed.UiUtils;

/**
 * Hourly tab. The HourlyView setters (setTimezone, setMoonPhase, setHourlyData) all forward to the
 * adapter, which they use without a null check.
 */
public class HourlyFragment extends MVPFragment<HourlyPresenter> implements HourlyView {

    @BindView(R.id.rvHour)
    public RecyclerView rvHour;
    public HourlyAdapter adapter;

    public static HourlyFragment newInstance() {
        return new HourlyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_hourly;
    }

    @Override
    public Class<? extends BasePresenter> getPresenterClass() {
        return HourlyPresenterImpl.class;
    }

    @Override
    public void initViews(View view) {
        // The adapter starts with an empty list, so rows appear only after setHourlyData passes
        // items in.
        adapter = new HourlyAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    public void initListeners() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvHour.setLayoutManager(linearLayoutManager);
        rvHour.setNestedScrollingEnabled(false);
        rvHour.setAdapter(adapter);
    }

    /**
     * Does nothing when no presenter is attached, so a call made before one exists is dropped, not
     * queued.
     */
    public void fetchWeatherByAddress(Address address) {
        if (getPresenter() != null) {
            getPresenter().loadWeather(address);
        }
    }

    @Override
    public void setTimezone(String timezone) {
        adapter.setTimezone(timezone);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; keep the two calls matched.
        AnalyticsTracker.register(this);
    }

    @Override
    public void onDestroy() {
        AnalyticsTracker.unregister(this);
        super.onDestroy();
    }

    @Override
    public void setMoonPhase(double moonPhase) {
        adapter.setMoonPhase(moonPhase);
    }

    /**
     * Returns the list to its first row, and is skipped when rvHour is not bound.
     */
    public void onMessageEventSettings() {
        if (rvHour != null) {
            rvHour.scrollToPosition(0);
        }
    }

    @Override
    public void setHourlyData(List<DataHour> dataHours, int displayMode) {
        try {
            // Mode 0 gets 10 dp on each side and any other mode, such as 1, gets none. The cast or
            // a null rvHour can throw, and the catch then only logs, skipping the adapter updates
            // below so the old rows stay.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rvHour.getLayoutParams();
            if (displayMode == 0) {
                layoutParams.rightMargin = layoutParams.leftMargin = UiUtils.dpToPx(10);
            } else {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            }
            rvHour.setLayoutParams(layoutParams);
            // The mode is set before the items, so the adapter already holds the new mode when it
            // receives them.
            adapter.setDisplayMode(displayMode);
            adapter.setItems(dataHours);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
