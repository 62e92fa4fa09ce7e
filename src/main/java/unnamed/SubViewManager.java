/*
 * Forwards an activity's lifecycle steps to each registered sub view; after ON_DESTROY each is
 * detached and the list is emptied.
 */
package unnamed;

import com.peldario.app.ui.base.subview.BaseSubView;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub views of one activity, told of its lifecycle steps.
 */
public class SubViewManager {
    private final List<BaseSubView> subViews = new ArrayList<>();

    public void add(BaseSubView subView) {
        // A sub view already present is not added again, so it is never told of a step twice.
        if (!subViews.contains(subView)) subViews.add(subView);
    }

    public void dispatch(LifecycleEvent event) {
        // Loops over a copy, so a sub view that adds another during its callback causes no
        // ConcurrentModificationException; the new one hears only later steps.
        for (BaseSubView subView : new ArrayList<>(subViews)) {
            switch (event) {
                case ON_PAUSE:
                    subView.onHostPause();
                    break;
                case ON_RESUME:
                    subView.onHostResume();
                    break;
                case ON_START:
                    subView.onHostStart();
                    break;
                case ON_STOP:
                    subView.onHostStop();
                    break;
                case ON_DESTROY:
                    subView.detach();
                    break;
            }
        }
        if (event == LifecycleEvent.ON_DESTROY) subViews.clear();
    }
}
