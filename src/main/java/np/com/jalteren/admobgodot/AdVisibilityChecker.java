/*
 * Checks whether a banner's container is really on screen and, only then, emits the ad-displayed
 * signal and sends a new funnel event set for that banner.
 */
package np.com.jalteren.admobgodot;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import unnamed.AdmobAdaptiveBanner;
import unnamed.FunnelEvents;

public final class AdVisibilityChecker implements Runnable {
    public final AdmobAdaptiveBanner slot;

    public AdVisibilityChecker(AdmobAdaptiveBanner slot) {
        this.slot = slot;
    }

    @Override
    public void run() {
        final AdmobAdaptiveBanner banner = slot;
        final var godot = banner.plugin;
        final var name = banner.adName;
        final View container = banner.container;

        // The container must be non-null and shown along with its ancestors, and some part of it
        // must lie inside the window; otherwise nothing is emitted.
        boolean visible =
                container != null
                        && container.isShown()
                        && container.getGlobalVisibleRect(new Rect());

        if (visible) {
            Log.d("Admob_AdaptiveBanner", "render: AD IS SHOWING...");
            godot.emitSignal(AdmobGodot.adDisplayed, name);
            godot.sendAdFunnelEvents(name, banner.adType, FunnelEvents.create());
        }
    }
}
