// Stand-in for the maker's private library class com.google.android.utils.base.LBaseFragment (not
// published). Written from its subclasses (MVPFragment and the home tab and drawer fragments).
package com.google.android.utils.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment template: the view is inflated from {@link #getLayoutId()} into {@link #rootView},
 * bound with ButterKnife, and then {@link #onCreated(Bundle)} runs. The binding is released in
 * onDestroyView.
 */
public abstract class LBaseFragment extends Fragment {

    public View rootView;
    public WeakReference<Activity> activityReference = new WeakReference<>(null);
    private Unbinder unbinder;

    /**
     * @return the layout this fragment shows
     */
    public abstract int getLayoutId();

    /**
     * Runs when the view is inflated and bound, before onCreateView returns it.
     */
    public void onCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activityReference = new WeakReference<>((Activity) context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        onCreated(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
