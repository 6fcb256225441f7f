/*
 * Packs a native full-screen show request into a Runnable. The field which picks the AdmobGodot
 * entry point, and orientation is passed through unchanged.
 */
package unnamed;

import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * Shows the native video (0) or non-video (1) full-screen ad in the given orientation.
 */
public final class NativeShowRunnable implements Runnable {
    public final AdmobGodot plugin;
    public final int orientation;
    public final int which;

    public NativeShowRunnable(AdmobGodot plugin, int orientation, int which) {
        this.plugin = plugin;
        this.orientation = orientation;
        this.which = which;
    }

    @Override
    public final void run() {
        // Any value of which other than 0 or 1 does nothing.
        switch (which) {
            case 0 -> AdmobGodot.invokeShowNativeVideoAd(plugin, orientation);
            case 1 -> AdmobGodot.invokeShowNativeNonVideoAd(plugin, orientation);
        }
    }
}
