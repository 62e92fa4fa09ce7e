/*
 * Calls the main screen makes into its presenter: the opening intent, the current-location request
 * and the results of the screens it opens.
 */
package unnamed;

import android.content.Intent;

/**
 * Presenter of the main screen.
 */
public interface MainPresenter extends MvpPresenter {
    void setIntent(Intent intent);

    void requestCurrentLocation();

    void onLocationSettingsResult();

    void onWifiSettingsResult();

    void onLocationPermissionResult(int[] grantResults);

    boolean isShowingNews();

    void setShowingNews(boolean showingNews);
}
