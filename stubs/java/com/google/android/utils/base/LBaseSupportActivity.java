// Stand-in for the maker's private library class com.google.android.utils.base.LBaseSupportActivity
// (not published). Written from its subclasses (AppBaseActivity, MVPActivity, MainActivity,
// SettingsActivity, SearchLocationActivity, AppWidgetsGuideActivity, AppWidgetSettingActivity).
package com.google.android.utils.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.utils.language.LocaleManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity template: onPreCreate, then the layout from {@link #getLayoutId()}, the ButterKnife
 * binding, onAfterCreate, onViewReady and initData. The binding is released in onDestroy.
 */
public abstract class LBaseSupportActivity extends AppCompatActivity {

    private Unbinder unbinder;

    /**
     * @return the layout this activity shows
     */
    public abstract int getLayoutId();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.i(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean carryOn = onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        if (!carryOn) {
            return;
        }
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        onAfterCreate(savedInstanceState);
        onViewReady();
        initData();
    }

    /**
     * Runs before the activity is created; returning false stops the template after
     * super.onCreate (no layout, no binding, no hooks).
     */
    public boolean onPreCreate(Bundle savedInstanceState) {
        return true;
    }

    /**
     * Runs once the layout is set and bound.
     */
    public void onAfterCreate(Bundle savedInstanceState) {
    }

    /**
     * Runs after onAfterCreate, when the views are ready.
     */
    public void onViewReady() {
    }

    /**
     * Runs last in onCreate, to load the screen's data.
     */
    public void initData() {
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void beforeSubViewDetach() {
    }

    public void afterSubViewDetach() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
