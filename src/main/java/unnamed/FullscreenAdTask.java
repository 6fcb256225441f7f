/*
 * Runs one of two static MaxFullscreenAdImpl calls on a stored ad when executed.
 */
package unnamed;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;

public final class FullscreenAdTask implements Runnable {

    public final int kind;

    public final MaxFullscreenAdImpl ad;

    public FullscreenAdTask(MaxFullscreenAdImpl ad, int kind) {
        this.kind = kind;
        this.ad = ad;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MaxFullscreenAdImpl ad = this.ad;
        // Kind 0 calls o; any other value, not only 1, calls l.
        switch (kind) {
            case 0: {
                MaxFullscreenAdImpl.o(ad);
                break;
            }
            default: {
                MaxFullscreenAdImpl.l(ad);
            }
        }
    }
}
