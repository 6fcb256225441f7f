package loaders;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

/**
 * A banner that the custom mediation adapter loads through AdMob: the mediating SDK shows its
 * AdView, and gets the banner's events on the callback that it answered the load with.
 */
public final class BannerAdLoader implements MediationBannerAd {
    public final MediationBannerAdConfiguration configuration;
    public final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback;
    public AdView adView;
    public MediationBannerAdCallback bannerAdCallback;

    public BannerAdLoader(MediationBannerAdConfiguration configuration,
            MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback) {
        this.configuration = configuration;
        this.loadCallback = loadCallback;
    }

    @Override
    public View getView() {
        return adView;
    }
}
