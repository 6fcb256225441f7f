/*
 * Packages an enabled flag, a MaxAdViewAdListener and a MaxAd so run can hand all three to a
 * static method of com.applovin.impl.x2: C when kind is 0, L for any other value.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public final class MaxAdViewEventRunnable implements Runnable {
    public final int kind;
    public final boolean enabled;
    public final MaxAdViewAdListener listener;
    public final MaxAd ad;

    public MaxAdViewEventRunnable(boolean enabled, MaxAdViewAdListener listener, MaxAd ad, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MaxAd ad = this.ad;
        MaxAdViewAdListener listener = this.listener;
        boolean enabled = this.enabled;
        // Fields are copied to locals first; both branches pass the same three values.
        switch (kind) {
            case 0:
                com.applovin.impl.x2.C(enabled, listener, ad);
                return;
            default:
                com.applovin.impl.x2.L(enabled, listener, ad);
                return;
        }
    }
}
