package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.peldario.app.ui.home.tabRadar.TabRadarFragment;
import com.peldario.app.ui.home.tabdaily.DailyFragment;
import com.peldario.app.ui.home.tabhourly.HourlyFragment;
import com.peldario.app.ui.home.tabnow.NowFragment;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;

/**
 * The four tabs of the main screen: Now, Hourly, Daily and Radar. Only the shown tab is resumed,
 * so the radar pauses while another tab is shown. The selected place is handed to every tab.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    private static final int[] TITLES = {R.string.tab_now, R.string.tab_hourly, R.string.tab_daily, R.string.tab_radar};

    private final Context context;
    private final Fragment[] fragments = new Fragment[TITLES.length];
    private Address address;

    public HomePagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return NowFragment.newInstance();
            case 1:
                return HourlyFragment.newInstance();
            case 2:
                return DailyFragment.newInstance();
            default:
                return TabRadarFragment.newInstance();
        }
    }

    /** Keeps the page's fragment, also when the fragment manager restored it instead of getItem. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        fragments[position] = (Fragment) fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }

    public Address getAddress() {
        return address;
    }

    /** Shows the place on every tab. A tab not made yet takes it from getAddress when it is. */
    public void setAddress(Address address) {
        this.address = address;
        if (fragments[0] instanceof NowFragment) ((NowFragment) fragments[0]).selectAddress(address);
        if (fragments[1] instanceof HourlyFragment) ((HourlyFragment) fragments[1]).fetchWeatherByAddress(address);
        if (fragments[2] instanceof DailyFragment) ((DailyFragment) fragments[2]).setAddress(address);
        if (fragments[3] instanceof TabRadarFragment) ((TabRadarFragment) fragments[3]).setAddress(address);
    }

    /** Draws the tabs again, e.g. after a unit or format change. */
    public void refreshFragments() {
        setAddress(address);
    }
}
