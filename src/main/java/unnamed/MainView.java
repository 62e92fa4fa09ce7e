package unnamed;

/**
 * The main screen as its presenter drives it.
 */
public interface MainView extends MvpView, NavigationListener {
    void openDrawer();

    void hideSplash();

    void hideLoading();

    void openLocationSettings();

    void openWifiSettings();

    void exitApp(int code);

    void reloadData();

    void openWidgetSettings();

    void setLocationUpdatesEnabled(boolean requestLocationUpdate);
}
