/*
 * Lets the user preview and apply an opacity for the app widgets. onCreateView sets the seek bar
 * and the preview image from getWidgetOpacity. onViewCreated then makes later seek bar moves
 * change only the preview's alpha. onApply passes the chosen value to setWidgetOpacity and
 * refreshes the widgets, so nothing is written until apply is pressed.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldario.weather.R;

import unnamed.LocationPermissionUtils;
import unnamed.ToastHelper;
import unnamed.WeatherFormatter;

public class ChangeOpacityFragment extends Fragment {
    @BindView(R.id.iv_background_preview)
    public ImageView ivBackgroundPreview;
    @BindView(R.id.seek_bar_opacity)
    public AppCompatSeekBar seekBarOpacity;

    /**
     * This is captured in onCreate and reused for every opacity read and write below.
     */
    public Context context;
    public Unbinder binding;

    public static ChangeOpacityFragment newInstance() {
        Bundle args = new Bundle();
        ChangeOpacityFragment fragment = new ChangeOpacityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        seekBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is divided by 100 to get the alpha, so progress 40 gives 0.4.
                ivBackgroundPreview.setAlpha(seekBarOpacity.getProgress() / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_widget_opacity, container, false);
        binding = ButterKnife.bind(this, rootView);
        // Opacity is scaled by 100 for the seek bar, so 0.75 becomes 75; the cast truncates, so
        // 0.757 also becomes 75. The change listener is attached only later, in onViewCreated, so
        // the preview alpha has to be set directly on the next line.
        seekBarOpacity.setProgress((int) (LocationPermissionUtils.getWidgetOpacity(context) * 100));
        ivBackgroundPreview.setAlpha(LocationPermissionUtils.getWidgetOpacity(context));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    @OnClick(R.id.btn_apply)
    public void onApply() {
        // This uses the same divide-by-100 mapping as the preview, so the applied value matches
        // what the preview showed.
        LocationPermissionUtils.setWidgetOpacity(context, seekBarOpacity.getProgress() / 100f);
        WeatherFormatter.updateWidgets(context);
        ToastHelper.showToast(R.string.msg_set_opacity_successfully);
    }

    @OnClick(R.id.rl_container)
    public void fakeClick() {
        // Prevent outer clicks when interacting with fragment
    }

}
