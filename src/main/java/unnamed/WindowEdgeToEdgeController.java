/*
 * Switches a window's edge-to-edge drawing on or off using raw window flags and system UI flags.
 * Enabling clears window flag 134217728, turns on FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and sets
 * system UI flag 16.
 */
package unnamed;

import android.view.Window;
import android.view.WindowManager;

public final class WindowEdgeToEdgeController extends WindowEdgeToEdgeBase {

    public WindowEdgeToEdgeController(Window window, ReferrerCallbackHandler windowInsetsControllerCompat) {
        super(window, windowInsetsControllerCompat);
    }

    @Override public final void setEdgeToEdgeEnabled(boolean enabled) {
        if (enabled) {
            window.clearFlags(134217728);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            setSystemUiFlag(16);
        } else {
            // Disabling only unsets system UI flag 16. The window flags changed when enabling are
            // left as they are.
            unsetSystemUiFlag(16);
        }
    }
}
