/*
 * Shows one page of the widget guide: a step description and its image, taken from a GuideItem
 * passed in through the fragment's arguments. newInstance stores the item under a key, and
 * onCreate reads it back. onViewCreated then puts its text and image into the bound views.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldario.weather.R;

import unnamed.ErrorLogger;
import unnamed.GuideItem;
import unnamed.ImageLoader;
import unnamed.Priority;

public class PagerWidgetGuideItem extends Fragment {
    @BindView(R.id.iv_step_of_guide)
    public AppCompatImageView ivStepOfGuide;
    @BindView(R.id.tv_step_description)
    public TextView tvStepDescription;

    /**
     * This is set only in onCreate from the arguments, and onViewCreated reads it without a null
     * check, so instances must come from newInstance.
     */
    public GuideItem guideItem;

    public Unbinder binding;

    public static PagerWidgetGuideItem newInstance(GuideItem guideItem) {
        Bundle args = new Bundle();
        // This key must match the one read back in onCreate.
        args.putParcelable("widgetGuide", guideItem);

        PagerWidgetGuideItem fragment = new PagerWidgetGuideItem();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvStepDescription.setText(guideItem.description);
        loadImage(getContext(), guideItem.imageResId, ivStepOfGuide);
    }

    /**
     * The same resource is given as the image, the placeholder and the error image, so the step
     * picture is requested in every case. Any exception is logged and not passed on into the
     * fragment lifecycle.
     */
    public void loadImage(Context context, int imgRes, ImageView imageView) {
        try {
            ImageLoader.with(context)
                    .load(imgRes)
                    .build()
                    .placeholder(imgRes)
                    .error(imgRes)
                    .priority(Priority.IMMEDIATE)
                    .into(imageView);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment framework keeps arguments across recreation, so the item can be read again
        // here after a configuration change.
        if (getArguments() != null) {
            guideItem = getArguments().getParcelable("widgetGuide");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_widget_guide_item, container, false);
        binding = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }
}
