package com.peldario.app.ui.base.mvp.core.activity;

import android.os.Bundle;

import com.peldario.app.ui.base.AppBaseActivity;

import unnamed.ErrorLogger;
import unnamed.MvpPresenter;
import unnamed.MvpView;
import unnamed.PresenterManager;

/**
 * The base activity with MVP pattern
 *
 *
 * @param <P> The presenter type implement {@link MvpPresenter}
 */
public abstract class MVPActivity<P extends MvpPresenter> extends AppBaseActivity implements MvpView {
    /**
     * Static, so it holds the key of the most recently created instance of any subclass: the
     * simple class name followed by the creation time in milliseconds.
     */
    public static String presenterKey;

    /**
     * The view's {@link MvpPresenter}
     */
    public P presenter;

    /**
     * Will be register when activity is initialized
     *
     * @return The corresponding presenter class
     */
    public abstract Class<? extends MvpPresenter> getPresenterClass();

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
        PresenterManager.getInstance().register(presenterKey, getPresenterClass());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The timestamp normally gives each instance its own key, so registration and lookup
            // use a fresh entry rather than one left by an earlier instance.
            presenterKey = this.getClass().getSimpleName() + System.currentTimeMillis();

            // Registration must come first, because attachPresenter looks the presenter up under
            // the same key.
            registerPresenterClass();
            attachPresenter();

            // The presenter already exists when the superclass creation step runs, but its view is
            // attached only after that step.
            super.onCreate(savedInstanceState);

            // Attach this view as its presenter's view
            if (presenter != null) {
                presenter.attachView(this);
            }
        } catch (Exception e) {
            // Any exception during creation, including one from super.onCreate, is logged and
            // rethrown, so the activity does not go on half-created.
            ErrorLogger.log(e);
            throw e;
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed after sub views and the activity itself have been torn down.
        super.onDestroy();
        if (presenter != null) presenter.onDestroy();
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
}
