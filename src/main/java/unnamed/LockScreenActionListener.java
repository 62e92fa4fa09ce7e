package unnamed;

import android.view.View;

/**
 * Clicks on the lock-screen buttons; the service switches on the view id.
 */
public interface LockScreenActionListener {

    void onActionClick(View v, boolean isClicked);
}
