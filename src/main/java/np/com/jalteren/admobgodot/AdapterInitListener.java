package np.com.jalteren.admobgodot;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

public final class AdapterInitListener implements OnAdapterInitializationCompleteListener {
    public final AdmobGodot admobGodot;

    public AdapterInitListener(AdmobGodot admobGodot) {
        this.admobGodot = admobGodot;
    }

    @Override
    public final void onAdapterInitializationComplete(final InitializationStatus initializationStatus) {
        final AdmobGodot admobGodot = this.admobGodot;
        // The mark step runs before the success signal and before invokeInitializeAds, so handlers
        // of either already see initialization as done.
        AdmobGodot.markAdmobInitialized(admobGodot);
        admobGodot.emitSignal(AdmobGodot.mobileAdsInitSuccess);
        AdmobGodot.invokeInitializeAds(admobGodot);
    }
}
