package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator shared by the weather lists.
 */
public class LockScreenItemAnimator extends DefaultItemAnimator {
}
