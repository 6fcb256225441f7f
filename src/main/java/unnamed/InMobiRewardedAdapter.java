/*
 * Loads a rewarded ad from a bid response through the InMobiInterstitial held in the AdHolder. It
 * applies extras built from the mediation configuration, sets empty keywords, then loads with the
 * bid bytes.
 */
package unnamed;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.inmobi.ads.InMobiInterstitial;

import java.util.HashMap;

public final class InMobiRewardedAdapter extends RewardedAdapterBase {

    public InMobiRewardedAdapter(
            MediationAdLoadCallback mediationAdLoadCallback,
            AdapterConfig adapterConfig,
            AdCallbackHelper callbackHelper) {
        super(mediationAdLoadCallback, adapterConfig, callbackHelper);
    }


    @Override
    public final void loadRewardedAd(AdHolder adHolder, MediationRewardedAdConfiguration mediationRewardedAdConfiguration) {
        // Extras are built from the context, the fixed tag "c_google" and the mediation extras,
        // and only the resulting extras map is used.
        HashMap map = PluginHooks.createExtras(mediationRewardedAdConfiguration.getContext(), "c_google", mediationRewardedAdConfiguration.getMediationExtras()).extras;
        InMobiInterstitial inMobiInterstitial = (InMobiInterstitial) adHolder.ad;
        inMobiInterstitial.setExtras(map);
        // Both casts read the same adHolder.ad, so extras and keywords go to one object.
        InMobiInterstitial inMobiInterstitial2 = (InMobiInterstitial) adHolder.ad;
        inMobiInterstitial2.setKeywords("");
        String bidResponse = mediationRewardedAdConfiguration.getBidResponse();
        // getBytes uses the platform default charset; a null bid response would throw here.
        inMobiInterstitial2.load(bidResponse.getBytes());
    }
}
