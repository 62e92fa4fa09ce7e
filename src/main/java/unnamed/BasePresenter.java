package unnamed;

import android.content.Context;

import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.weathersdk.models.Address;

/**
 * Base of every presenter. The view is set by {@link PresenterManager}, the context by attach.
 *
 * @param <V> the view contract
 */
public abstract class BasePresenter<V> implements MvpPresenter {
    protected Context context;
    private V view;

    public V getView() {
        return view;
    }

    public void setView(V view) {
        this.view = view;
    }

    public void attach(Context context) {
        this.context = context;
    }

    /** The place the home pager was handed, possibly before this tab was made; null if none. */
    protected Address pagerAddress() {
        HomePagerAdapter pager = context instanceof MainActivity ? MainActivity.getPagerAdapter((MainActivity) context) : null;
        return pager != null ? pager.getAddress() : null;
    }

    @Override
    public final void attachView(Context context) {
        attach(context);
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * Drops the view; later calls see getView() == null.
     */
    @Override
    public void onDestroy() {
        view = null;
    }
}
