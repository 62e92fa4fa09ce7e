package com.peldario.app.ui.home.hourly;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peldario.app.ui.home.tabhourly.HourlyFragment;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.weather.DataDay;

import unnamed.TimeFormatter;
import unnamed.WeatherFormatter;

/**
 * The hours of one day of a place, opened over the tabs by tapping a day on the Now tab. It is the
 * Hourly tab's list in its second row layout (display mode 1), under a title with the day.
 */
public class HourlyByTimeFragment extends HourlyFragment {
    private static final String ADDRESS_ID = "ADDRESS_ID";
    private static final String DAY_TIME = "DAY_TIME";

    public static Fragment newInstance(Long addressId, DataDay dataDay) {
        Bundle args = new Bundle();
        args.putLong(ADDRESS_ID, addressId);
        args.putLong(DAY_TIME, dataDay.getTime());
        HourlyByTimeFragment fragment = new HourlyByTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hourly_by_time;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        rootView.findViewById(R.id.tv_back_hourly_by_time).setOnClickListener(v -> requireFragmentManager().popBackStack());
        if (getPresenter() != null) {
            getPresenter().loadWeatherByDay(getArguments().getLong(ADDRESS_ID), getArguments().getLong(DAY_TIME));
        }
    }

    @Override
    public void setTimezone(String timezone) {
        super.setTimezone(timezone);
        long dayTime = getArguments().getLong(DAY_TIME);
        ((TextView) rootView.findViewById(R.id.tv_hourly_by_time_title)).setText(WeatherFormatter.formatDay(dayTime, timezone, getContext())
                + ", " + TimeFormatter.formatDate(getContext(), dayTime * 1000L, WeatherFormatter.getTimezoneOffset(timezone)));
    }
}
