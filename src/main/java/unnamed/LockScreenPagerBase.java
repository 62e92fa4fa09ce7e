package unnamed;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Lock-screen pager base: refreshViews makes the pager build every page again with the adapter's
 * current data.
 */
public abstract class LockScreenPagerBase extends PagerAdapter {

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void refreshViews() {
        notifyDataSetChanged();
    }
}
