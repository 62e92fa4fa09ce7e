/*
 * DialogFragment that gets its presenter from PresenterManager in onViewCreated, then forwards
 * resume, pause and view destruction to it. The key is the fragment's simple class name, so two
 * dialogs of the same class share a key.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment with a presenter, made like MVPFragment's once the dialog's view exists.
 *
 * @param <P> the presenter contract
 */
public abstract class BaseMvpDialogFragment<P extends MvpPresenter> extends DialogFragment implements MvpView {
    private P presenter;

    public abstract Class<? extends BasePresenter> getPresenterClass();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String key = getClass().getSimpleName();
        // Registering first tells the manager which presenter class to build for this key.
        PresenterManager.getInstance().register(key, getPresenterClass());
        presenter = (P) PresenterManager.getInstance().getOrCreate(key, this);
        // The activity, not the fragment, becomes the presenter's context. The presenter is null
        // before onViewCreated, which is why every callback checks for null.
        if (presenter != null) presenter.attachView(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) presenter.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tied to the view rather than the fragment, so the presenter lets go of its view when the
        // dialog's view is destroyed.
        if (presenter != null) presenter.onDestroy();
    }
}
