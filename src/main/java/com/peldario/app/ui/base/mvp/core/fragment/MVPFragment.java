package com.peldario.app.ui.base.mvp.core.fragment;

import android.os.Bundle;
import android.view.View;

import com.google.android.utils.base.LBaseFragment;

import unnamed.BasePresenter;
import unnamed.MvpPresenter;
import unnamed.MvpView;
import unnamed.PresenterManager;

/**
 * MVP Fragment implement base class for all view component
 *
 * Include the implement of {@link MvpView}
 *
 * @param <P> The class implement {@link MvpPresenter}
 */
public abstract class MVPFragment<P extends MvpPresenter> extends LBaseFragment implements MvpView {

    /**
     * Static and set to the plain simple class name, so every instance of one fragment class
     * registers and looks up under the same key.
     */
    public static String presenterKey;

    /**
     * The view's {@link MvpPresenter}
     */
    public P presenter;

    /**
     * Will be register when the fragment is initialized
     *
     * @return The corresponding presenter class
     */
    public abstract Class<? extends BasePresenter> getPresenterClass();

    /**
     * Init views in page
     */
    public abstract void initViews(View rootView);

    /**
     * Add listeners
     */
    public abstract void initListeners();

    public P getPresenter() {
        return presenter;
    }

    /**
     * Try to get the {@link MvpPresenter} object associated with current {@link MvpView}
     */
    public final void attachPresenter() {
        this.presenter = (P) PresenterManager.getInstance().getOrCreate(presenterKey, this);
    }

    /**
     * Register the presenter class of this {@link MvpView}
     */
    public final void registerPresenterClass() {
        // Uses the simple class name directly; this equals presenterKey as set in onCreated, so
        // registration and lookup agree.
        PresenterManager.getInstance().register(this.getClass().getSimpleName(), getPresenterClass());
    }

    @Override
    public void onCreated(Bundle savedInstanceState) {
        presenterKey = this.getClass().getSimpleName();

        // Register before attaching so getOrCreate finds the class under the key.
        registerPresenterClass();
        attachPresenter();

        // init view before attach presenter
        initViews(rootView);

        // Attach this view as its presenter's view
        if (presenter != null) {
            // The hosting activity is passed as the presenter's context; its view is this fragment.
            presenter.attachView(getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are added here, apart from initViews, which runs in onCreated.
        initListeners();
    }

    /**
     * ---------------------- Lifecycle implement ---------------------------
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (presenter != null) presenter.onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) presenter.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter ends with the fragment's view, so it is destroyed even when the fragment
        // instance itself is kept.
        if (presenter != null) presenter.onDestroy();
    }
    /** ------------------------------------------------------- */
}
