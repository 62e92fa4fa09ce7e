/*
 * Serves one PagerWidgetGuideItem fragment per GuideItem, in list order, and reports the list's
 * size as the page count.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peldario.app.ui.widgets.widget_guide.PagerWidgetGuideItem;

import java.util.List;

/**
 * One guide page per step.
 */
public class WidgetGuidePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Read on every getItem and getCount call, so the list must not shrink while the pager shows
     * pages.
     */
    public List<GuideItem> items;

    public WidgetGuidePagerAdapter(FragmentManager fragmentManager, List<GuideItem> items) {
        super(fragmentManager);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return PagerWidgetGuideItem.newInstance(items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
