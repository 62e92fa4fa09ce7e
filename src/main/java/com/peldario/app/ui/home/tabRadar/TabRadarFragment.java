/*
 * Hosts a radar map as a tab. The radar view is bound from the layout, the address is handed to a
 * RadarPresenterImpl presenter, and the presenter's callbacks showAddress and setLocation load a
 * place into the radar view. The radar view follows the fragment's lifecycle: it is paused in
 * onPause, resumed in onResume and destroyed in onDestroy. The fragment stays registered with
 * AnalyticsTracker from onCreate until onDestroy. Every call on the radar view is guarded by a
 * null check, because the binding class sets that field back to null on unbind.
 */
package com.peldario.app.ui.home.tabRadar;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.peldario.app.ui.base.mvp.core.fragment.MVPFragment;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.google.android.utils.bus.MessageEvent;
import com.myweather.radar.AmberRadarView;

import unnamed.AnalyticsTracker;
import unnamed.BasePresenter;
import unnamed.RadarPresenter;
import unnamed.RadarPresenterImpl;
import unnamed.RadarView;

public class TabRadarFragment extends MVPFragment<RadarPresenter> implements RadarView {
    @BindView(R.id.radar_detail) public AmberRadarView mAmberRadarView;

    /**
     * Last non-null address passed to setAddress or showAddress; it is kept even when no presenter
     * exists yet to receive it.
     */
    public Address address;

    public static Fragment newInstance() {
        return new TabRadarFragment();
    }

    @Override
    public Class<? extends BasePresenter> getPresenterClass() {
        return RadarPresenterImpl.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_radar;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void initListeners() {

    }

    public void setAddress(Address addressCurrent) {
        // A null address is ignored, so the previous one stays in place and the presenter is not
        // called.
        if (addressCurrent == null)
            return;
        address = addressCurrent;
        if (getPresenter() != null) {
            getPresenter().setAddress(address);
        }
    }


    @Override
    public void setRadarVisibility(int visibility) {
        if (mAmberRadarView != null)
            mAmberRadarView.setVisibility(visibility);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.register(this);
    }

    @Override
    public void onDestroy() {
        AnalyticsTracker.unregister(this);
        // The tracker is unregistered before super.onDestroy, while the radar view is destroyed
        // after it.
        super.onDestroy();

        if (mAmberRadarView != null)
            mAmberRadarView.destroy();

    }

    @Override
    public void showAddress(Address addressCurrent) {
        if (addressCurrent == null)
            return;
        address = addressCurrent;
        if (mAmberRadarView != null)
            mAmberRadarView.loadLocation(address.getAddressName(), address.getLatitude(), address.getLongitude());
    }

    /**
     * Refreshes the radar whatever the event holds; the event itself is never read.
     */
    public void onMessageEvent(MessageEvent event) {

        if (mAmberRadarView != null)
            mAmberRadarView.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mAmberRadarView != null)
            mAmberRadarView.pause();
    }

    @Override
    public void setLocation(String name, double latitude, double longitude) {
        if (mAmberRadarView != null)
            mAmberRadarView.loadLocation(name, latitude, longitude);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAmberRadarView != null)
            mAmberRadarView.resume();

    }
}
