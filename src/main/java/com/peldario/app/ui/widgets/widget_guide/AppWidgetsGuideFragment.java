/*
 * Shows a four-step guide to adding app widgets as pages, with a circle indicator and one button
 * that moves to the next page or, on the last page, finishes. onViewCreated fills guideItems and
 * hands that list to the pager adapter. It then attaches the indicator and keeps the button in
 * step with the selected page through a listener. onNextGuide checks the same list size to choose
 * between moving forward and leaving. View fields exist only between onCreateView and
 * onDestroyView.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldario.app.ui.customviews.CirclePageIndicatorLockScreen;
import com.peldario.weather.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideItem;
import unnamed.WidgetGuidePagerAdapter;

public class AppWidgetsGuideFragment extends Fragment {
    @BindView(R.id.circle_pager)
    public CirclePageIndicatorLockScreen circlePager;
    @BindView(R.id.iv_next_guide)
    public AppCompatImageView ivNextGuide;
    @BindView(R.id.pager_widget_guide)
    public ViewPager pagerWidgetGuide;
    @BindView(R.id.tv_next_guide)
    public TextView tvNextGuide;

    public WidgetGuidePagerAdapter adapter;
    /**
     * The list outlives the view; loadGuideItems clears it before refilling, so coming back to
     * this fragment does not double the pages.
     */
    public List<GuideItem> guideItems = new ArrayList<>();

    public Unbinder binding;

    public static AppWidgetsGuideFragment newInstance() {
        Bundle args = new Bundle();
        AppWidgetsGuideFragment fragment = new AppWidgetsGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        circlePager.setStrokeColor(Color.BLUE);
        circlePager.setFillColor(Color.BLUE);

        // This must run before the adapter is built, because the adapter receives this list.
        loadGuideItems();
        adapter = new WidgetGuidePagerAdapter(getActivity().getSupportFragmentManager(), guideItems);
        pagerWidgetGuide.setAdapter(adapter);

        circlePager.setViewPager(pagerWidgetGuide);
        // The listener below fires only on later page changes, so the button for the first page is
        // set here by hand.
        updateNavButtons(0);

        pagerWidgetGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateNavButtons(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public final void loadGuideItems() {
        guideItems.clear();

        guideItems.add(new GuideItem(getString(R.string.lbl_guide_app_widgets_step_0), R.drawable.guide_step_0));
        guideItems.add(new GuideItem(getString(R.string.lbl_guide_app_widgets_step_1), R.drawable.guide_step_1));
        guideItems.add(new GuideItem(getString(R.string.lbl_guide_app_widgets_step_2), R.drawable.guide_step_2));
        guideItems.add(new GuideItem(getString(R.string.lbl_guide_app_widgets_step_3), R.drawable.guide_step_3));
    }

    /**
     * With four items, position 3 is the last index and shows the got-it text with a check icon;
     * positions 0 to 2 show next with an arrow.
     */
    public final void updateNavButtons(int position) {
        if (position == guideItems.size() - 1) {
            tvNextGuide.setText(R.string.abc_got_it);
            ivNextGuide.setImageResource(R.drawable.ic_check_black_24dp);
        } else {
            tvNextGuide.setText(R.string.abc_next);
            ivNextGuide.setImageResource(R.drawable.ic_arrow_right_black_24dp);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_widget_guide, container, false);
        binding = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    /**
     * On the last page (item 3 of four) the guide closes through the activity's back handling.
     * Otherwise the pager moves forward one page, and the page listener then updates the button.
     */
    @OnClick(R.id.ll_next_page)
    public void onNextGuide() {
        if (pagerWidgetGuide.getCurrentItem() == guideItems.size() - 1) {
            getActivity().onBackPressed();
        } else {
            pagerWidgetGuide.setCurrentItem(pagerWidgetGuide.getCurrentItem() + 1);
        }
    }

    /**
     * Any click handler makes the container clickable. Taps on its empty areas are therefore
     * consumed here instead of reaching views behind the fragment.
     */
    @OnClick(R.id.rl_container)
    public void fakeClick() {
        //prevent outer clicks when interacting with fragment
    }
}
