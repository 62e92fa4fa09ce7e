/*
 * Shows one row per forecast day in a RecyclerView. Setting an address hands it to the
 * DailyPresenterImpl presenter, which answers through setTimeZone, setMoonPhase and showDailyData;
 * each of these passes its value straight to the adapter. The adapter is created in initViews and
 * attached in initListeners, so initViews has to run first. The three callbacks also assume it has
 * already run, since they use the adapter without a null check.
 */
package com.peldario.app.ui.home.tabdaily;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldario.app.ui.base.mvp.core.fragment.MVPFragment;
import com.peldario.app.ui.home.tabdaily.adapter.DailyAdapter;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.DataDay;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.BasePresenter;
import unnamed.DailyPresenter;
import unnamed.DailyPresenterImpl;
import unnamed.DailyView;

public class DailyFragment extends MVPFragment<DailyPresenter> implements DailyView {

    @BindView(R.id.rv_day)
    public RecyclerView rvDaily;

    public DailyAdapter adapter;

    public static DailyFragment newInstance() {
        // The arguments are an empty Bundle; nothing is read from them.
        Bundle args = new Bundle();
        DailyFragment fragment = new DailyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Class<? extends BasePresenter> getPresenterClass() {
        return DailyPresenterImpl.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_day;
    }

    @Override
    public void initViews(View view) {
        // Starts with an empty list; rows arrive later through showDailyData.
        adapter = new DailyAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    public void initListeners() {
        // Rows stack vertically, and auto-measure lets the list size itself to its content.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setAutoMeasureEnabled(true);
        rvDaily.setLayoutManager(mLayoutManager);
        rvDaily.setNestedScrollingEnabled(false);
        rvDaily.setAdapter(adapter);
    }

    public void setAddress(Address currentAddress){
        // Unlike the radar tab, the address is not stored, so it is dropped if no presenter exists
        // yet.
        if (getPresenter() != null) {
            getPresenter().setAddress(currentAddress);
        }
    }

    @Override
    public void setTimeZone(String timeZone) {
        adapter.setTimeZone(timeZone);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Registration is undone in onDestroy, so it outlives a view that is destroyed and made
        // again. Keep the two in step if either moves.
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

    @Override
    public void showDailyData(List<DataDay> dataDays) {
        adapter.setItems(dataDays);
    }

    public void onMessageEventSettings() {
        // Jumps back to the first row; this is skipped once the binding has cleared the list.
        if(rvDaily!= null){
            rvDaily.scrollToPosition(0);
        }
    }

}
