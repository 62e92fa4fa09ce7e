/*
 * Looks up the dialog's seven view fields by id, then attaches click listeners to five views, each
 * calling one handler on the fragment. The constructor must run before the fragment touches those
 * fields, and unbind clears the fields, removes every listener and drops the link to the fragment.
 */
package com.peldario.app.ui.home.navigation.unitsetting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.peldario.weather.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UnitSettingsDialogFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null means the bindings have already been cleared.
     */
    public UnitSettingsDialogFragment target;

    /**
     * These views are kept so that unbind can remove the listeners set on them.
     */
    public View dateFormatView;
    public View windSpeedFormatView;
    public View pressureFormatView;
    public View precipitationFormatView;
    public View doneView;

    /**
     * target is final because the anonymous listeners below capture it.
     */
    public UnitSettingsDialogFragment_ViewBinding(final UnitSettingsDialogFragment target, View source) {
        this.target = target;

        target.tgTemperature = Utils.findRequiredViewAsType(source, R.id.tg_temperature, "field 'tgTemperature'", ToggleButton.class);
        target.tgTimeFormat = Utils.findRequiredViewAsType(source, R.id.tg_time_format, "field 'tgTimeFormat'", ToggleButton.class);
        target.tvDateFormat = Utils.findRequiredViewAsType(source, R.id.tv_date_format, "field 'tvDateFormat'", TextView.class);
        target.tvPrecipitation = Utils.findRequiredViewAsType(source, R.id.tv_precipitation, "field 'tvPrecipitation'", TextView.class);
        target.tvPrecipitationFormat = Utils.findRequiredViewAsType(source, R.id.tv_precipitation_format, "field 'tvPrecipitationFormat'", TextView.class);
        target.tvPressureFormat = Utils.findRequiredViewAsType(source, R.id.tv_pressure_format, "field 'tvPressureFormat'", TextView.class);
        target.tvWindSpeedFormat = Utils.findRequiredViewAsType(source, R.id.tv_distance_format, "field 'tvWindSpeedFormat'", TextView.class);

        // The quoted text only names the handler in the exception raised when this id is missing
        // from the layout.
        dateFormatView = Utils.findRequiredView(source, R.id.rl_date_format, "method 'onClickDateFormat'");
        // ButterKnife's debouncing listener filters rapid repeat clicks before it calls doClick.
        dateFormatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDateFormat();
            }
        });

        // The rl_distance_format row calls the wind speed handler.
        windSpeedFormatView = Utils.findRequiredView(source, R.id.rl_distance_format, "method 'onClickWindSpeed'");
        windSpeedFormatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWindSpeed();
            }
        });

        pressureFormatView = Utils.findRequiredView(source, R.id.rl_pressure_format, "method 'onClickPressure'");
        pressureFormatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPressure();
            }
        });


        precipitationFormatView = Utils.findRequiredView(source, R.id.rl_precipitation_format, "method 'onClickPrecipitation'");
        precipitationFormatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPrecipitation();
            }
        });

        doneView = Utils.findRequiredView(source, R.id.btn_done, "method 'onClickDone'");
        // Debouncing also keeps a fast double tap from calling onClickDone, which dismisses the
        // dialog, twice in a row.
        doneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDone();
            }
        });
    }

    @Override
    public void unbind() {
        UnitSettingsDialogFragment target = this.target;
        // A second unbind throws instead of clearing views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tgTemperature = null;
        target.tgTimeFormat = null;
        target.tvDateFormat = null;
        target.tvPrecipitation = null;
        target.tvPrecipitationFormat = null;
        target.tvPressureFormat = null;
        target.tvWindSpeedFormat = null;

        // Removing each listener breaks the link from the view to the captured fragment, not only
        // from this object.
        dateFormatView.setOnClickListener(null);
        dateFormatView = null;

        windSpeedFormatView.setOnClickListener(null);
        windSpeedFormatView = null;

        pressureFormatView.setOnClickListener(null);
        pressureFormatView = null;

        precipitationFormatView.setOnClickListener(null);
        precipitationFormatView = null;

        doneView.setOnClickListener(null);
        doneView = null;
    }
}
