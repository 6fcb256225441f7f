/*
 * Runs one of two static MaxFullscreenAdImpl routines on a captured ad when executed, with the
 * stored mode picking which.
 */
package unnamed;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;

public final class FullscreenAdRunnable implements Runnable
{
    public final int mode;
    public final MaxFullscreenAdImpl ad;

    public FullscreenAdRunnable(MaxFullscreenAdImpl ad, int mode)
    {
        this.mode = mode;
        this.ad = ad;
    }

    @Override
    public final void run()
    {
        int mode = this.mode;
        MaxFullscreenAdImpl ad = this.ad;
        // Mode 0 calls o; any other value calls l.
        switch (mode)
        {
            case 0:
                MaxFullscreenAdImpl.o(ad);
                return;
            default:
                MaxFullscreenAdImpl.l(ad);
        }
    }
}
