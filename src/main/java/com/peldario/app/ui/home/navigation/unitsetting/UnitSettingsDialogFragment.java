/*
 * Shows a dialog of unit settings: temperature, time format, date format, precipitation, pressure
 * and wind speed. A presenter of the class named by getPresenterClass pushes current values in
 * through the UnitSettingsView setters, and user actions go back to it through the click handlers
 * and the two toggle listeners. onCreateView binds the views before onViewCreated attaches the
 * toggle listeners, so that order must be kept. Done forwards to the presenter and then closes the
 * dialog.
 */
package com.peldario.app.ui.home.navigation.unitsetting;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldario.weather.R;

import unnamed.BaseMvpDialogFragment;
import unnamed.BasePresenter;
import unnamed.UnitSettingsPresenter;
import unnamed.UnitSettingsPresenterImpl;
import unnamed.UnitSettingsView;

public class UnitSettingsDialogFragment extends BaseMvpDialogFragment<UnitSettingsPresenter>
        implements UnitSettingsView {

    @BindView(R.id.tg_temperature)
    public ToggleButton tgTemperature;

    @BindView(R.id.tg_time_format)
    public ToggleButton tgTimeFormat;

    @BindView(R.id.tv_date_format)
    public TextView tvDateFormat;

    @BindView(R.id.tv_precipitation)
    public TextView tvPrecipitation;

    @BindView(R.id.tv_precipitation_format)
    public TextView tvPrecipitationFormat;

    @BindView(R.id.tv_pressure_format)
    public TextView tvPressureFormat;

    /**
     * This field is bound to the tv_distance_format view, which shows the wind speed unit.
     */
    @BindView(R.id.tv_distance_format)
    public TextView tvWindSpeedFormat;

    public static UnitSettingsDialogFragment newInstance() {
        return new UnitSettingsDialogFragment();
    }

    @Override
    public void onViewCreated(View source, Bundle savedInstanceState) {
        super.onViewCreated(source, savedInstanceState);

        setupListeners();
    }

    @Override
    public void setTimeFormatChecked(boolean is24HoursFormat) {
        // If the toggle listeners are already attached and the value changes, setChecked fires
        // onTimeFormatChanged back into the presenter.
        tgTimeFormat.setChecked(is24HoursFormat);
    }

    @Override
    public void setPrecipitationFormat(String format) {
        tvPrecipitationFormat.setText(format);
    }

    @Override
    public void setTemperatureChecked(boolean isFahrenheit) {
        // As with the time toggle, a changed value here calls onTemperatureChanged on the
        // presenter.
        tgTemperature.setChecked(isFahrenheit);
    }

    @Override
    public void setDateFormat(String format) {
        tvDateFormat.setText(format);
    }

    @Override
    public Class<? extends BasePresenter> getPresenterClass() {
        return UnitSettingsPresenterImpl.class;
    }

    @OnClick(R.id.btn_done)
    public void onClickDone(){
        // With no presenter, Done does nothing and the dialog stays open, because dismiss sits
        // inside this check.
        if (getPresenter() != null) {
            getPresenter().onDoneClicked();
            dismiss();
        }
    }

    @OnClick(R.id.rl_date_format)
    public void onClickDateFormat(){
        if (getPresenter() != null) {
            getPresenter().onDateFormatClicked();
        }
    }

    @OnClick(R.id.rl_precipitation_format)
    public void onClickPrecipitation(){
        if (getPresenter() != null) {
            getPresenter().onPrecipitationClicked();
        }
    }

    @OnClick(R.id.rl_pressure_format)
    public void onClickPressure(){
        if (getPresenter() != null) {
            getPresenter().onPressureClicked();
        }
    }

    @OnClick(R.id.rl_distance_format)
    public void onClickWindSpeed(){
        if (getPresenter() != null) {
            getPresenter().onWindSpeedClicked();
        }
    }

    /**
     * Runs from onViewCreated, after onCreateView has bound the views, so the toggles are not null
     * here.
     */
    public final void setupListeners() {
        tgTemperature.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unlike the click handlers, this call has no null check, so a presenter must
                // exist whenever a toggle changes.
                getPresenter().onTemperatureChanged(isChecked);
            }
        });

        tgTimeFormat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getPresenter().onTimeFormatChanged(isChecked);
            }
        });

        //remove colons from the precipitation label
        tvPrecipitation.setText(getString(R.string.details_weather_precipitation).
                replaceAll(":", ""));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The normal dialog style; only the theme is changed.
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    @Override
    public void setWindSpeedFormat(String format) {
        tvWindSpeedFormat.setText(format);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Both calls need the dialog window, and the feature request has to happen before the
        // dialog receives its content view, which is why it sits in onCreateView.
        if (getDialog() != null) {
            if (getDialog().getWindow() != null) {
                getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
                // With a transparent window background, only the inflated layout's own background
                // is visible.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        View view = inflater.inflate(R.layout.dialog_unit_settings, container, false);

        // The fields must be bound here, before onViewCreated calls setupListeners on them.
        ButterKnife.bind(this, view);

        // The base method's return value is ignored, and the view inflated above is returned.
        super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void setPressureFormat(String format) {
        tvPressureFormat.setText(format);
    }
}
