/*
 * Base activity for the app's screens: subclasses supply initViews and initListeners, which
 * onAfterCreate calls in that order before it looks up the optional dark-background image and
 * shows or hides it from a stored preference. Sub-views register through addSubView, which creates
 * the manager on first use. Each lifecycle callback then passes the matching LifecycleEvent to
 * that manager. Pause and resume also report to BaseApplication, and onPreCreate sets the slide-in
 * entry animation before the base class runs.
 */
package com.peldario.app.ui.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.peldario.app.BaseApplication;
import com.peldario.app.ui.base.subview.BaseSubView;
import com.peldario.weather.R;
import com.google.android.utils.base.LBaseSupportActivity;

import unnamed.LifecycleEvent;
import unnamed.PreferencesManager;
import unnamed.SubViewManager;

/**
 * The app base activity
 */
public abstract class AppBaseActivity extends LBaseSupportActivity {

    /**
     * Set in onAfterCreate. It stays null when the layout has no iv_dark_background view, and
     * updateDarkBackgroundVisibility then does nothing.
     */
    public ImageView darkBackgroundView;
    /**
     * Null until the first addSubView call, so activities without sub-views never create one;
     * dispatchLifecycleEvent checks for null.
     */
    public SubViewManager subViewManager;

    /**
     * Init views in page
     */
    public abstract void initViews();

    /**
     * Add listeners
     */
    public abstract void initListeners();

    /**
     * Called from the BaseSubView constructors, so the manager exists as soon as the first
     * sub-view is built.
     */
    public void addSubView(BaseSubView baseSubView) {
        if (subViewManager == null) {
            subViewManager = new SubViewManager();
        }
        subViewManager.add(baseSubView);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden background takes no layout space. Can be called
     * again after the preference changes.
     */
    public void updateDarkBackgroundVisibility() {
        if (darkBackgroundView != null)
            if (PreferencesManager.getInstance().isDarkBackgroundEnable())
                darkBackgroundView.setVisibility(View.VISIBLE);
            else
                darkBackgroundView.setVisibility(View.GONE);
    }

    @Override
    public boolean onPreCreate(Bundle savedInstanceState) {
        // The transition is set before the base pre-create step runs.
        applySlideTransition();
        return super.onPreCreate(savedInstanceState);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void applySlideTransition() {
        // Runtime check that goes with the TargetApi annotation, so older devices skip the
        // override.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out);
        }
    }

    /**
     * -------------------- Life cycle implements ----------------------
     */
    public final void dispatchLifecycleEvent(LifecycleEvent lifecycle) {
        if (subViewManager != null) subViewManager.dispatch(lifecycle);
    }

    @Override
    public void onDestroy() {
        // Dispatched before super.onDestroy so sub-views get the event while the activity is still
        // intact; the other callbacks dispatch after super.
        dispatchLifecycleEvent(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchLifecycleEvent(LifecycleEvent.ON_PAUSE);
        // Pairs with BaseApplication.activate in onResume.
        BaseApplication.deactivate();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchLifecycleEvent(LifecycleEvent.ON_RESUME);
        BaseApplication.activate();
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatchLifecycleEvent(LifecycleEvent.ON_START);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchLifecycleEvent(LifecycleEvent.ON_STOP);
    }
    /** ----------------------------------------------------------------*/

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Init views & events
        initViews();
        initListeners();

        // Looked up only after initViews and initListeners have run.
        darkBackgroundView = findViewById(R.id.iv_dark_background);
        updateDarkBackgroundVisibility();

    }
}
