/*
 * Wraps fragment transactions. replace and addFragment can put the step on the back stack under
 * the fragment's class name, and clearBackStack pops all of it.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentNavigator {

    public static void replace(Fragment fragment, boolean addToBackStack, FragmentManager fragmentManager, int containerId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, fragment);
        if (addToBackStack)
            transaction.addToBackStack(fragment.getClass().getName());
        // commitAllowingStateLoss lets this run after the activity has saved its state, but the
        // change may then be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public static void addFragment(Fragment fragment, boolean addToBackStack, FragmentManager fragmentManager, int containerId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().add(containerId, fragment);
        if (addToBackStack)
            transaction.addToBackStack(fragment.getClass().getName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pops every back stack entry.
     */
    public static void clearBackStack(FragmentManager fragmentManager) {
        // A null name with INCLUSIVE pops every entry. The pop is queued, not run at once.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
