package unnamed;

import android.content.Context;

/**
 * A presenter as its hosting activity, fragment or dialog drives it.
 */
public interface MvpPresenter {
    /**
     * Hands the presenter its context once the view is set up.
     */
    void attachView(Context context);

    void onVisible();

    void onResume();

    void onPause();

    void onDestroy();
}
