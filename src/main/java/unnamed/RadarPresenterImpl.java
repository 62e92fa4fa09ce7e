package unnamed;

import android.content.Context;
import android.view.View;

import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.weathersdk.models.Address;

/**
 * Presenter of the Radar tab: centres the radar on the selected place.
 */
public class RadarPresenterImpl extends BasePresenter<RadarView> implements RadarPresenter {

    @Override
    public void attach(Context context) {
        super.attach(context);
        // The pager may have been handed the place before this tab was made.
        if (context instanceof MainActivity && MainActivity.getPagerAdapter((MainActivity) context) != null) {
            setAddress(MainActivity.getPagerAdapter((MainActivity) context).getAddress());
        }
    }

    @Override
    public void setAddress(Address address) {
        if (getView() == null) return;
        if (address == null) {
            getView().setRadarVisibility(View.GONE);
            return;
        }
        getView().setRadarVisibility(View.VISIBLE);
        getView().showAddress(address);
    }
}
