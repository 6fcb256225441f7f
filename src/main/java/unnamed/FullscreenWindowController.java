/*
 * Toggles a window's fullscreen styling. Enabling it clears translucent navigation, makes the
 * window draw system bar backgrounds and sets the light navigation bar flag. Disabling it only
 * unsets that light navigation bar flag.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class FullscreenWindowController extends EdgeToEdgeBase {
  @Override
  public final void setFullscreen(boolean fullscreen) {
    if (fullscreen) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

      setSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    } else {
      unsetSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }
  }

  public FullscreenWindowController(Window window, WindowCallbackBase callback) {
    super(window, callback);
  }
}
