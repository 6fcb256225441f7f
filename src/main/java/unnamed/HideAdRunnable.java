package unnamed;

import np.com.jalteren.admobgodot.AbstractFullAdCallback;
import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * Hides an ad instance on the thread it is posted to.
 */
public final class HideAdRunnable implements Runnable {
    public final AbstractFullAdCallback ad;
    public final int action;

    public HideAdRunnable(AbstractFullAdCallback ad, int action) {
        this.ad = ad;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case 1 -> AdmobGodot.invokeHideAd(ad);
        }
    }
}
