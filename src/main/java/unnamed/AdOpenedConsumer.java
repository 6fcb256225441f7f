/*
 * Adapts the callback consumer type so that each accepted object, cast to an interstitial
 * listener, is told the ad opened.
 */
package unnamed;

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.smaato.sdk.core.util.fi.Consumer;

public final class AdOpenedConsumer implements Consumer {
    @Override
    public final void accept(Object object) {
        ((CustomEventInterstitialListener) object).onAdOpened();
    }
}
