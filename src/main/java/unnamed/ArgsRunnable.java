/*
 * Defers one of twenty fixed static calls into ad SDK code until run is invoked, so the call can
 * be handed to anything that accepts a Runnable. The constructor records an integer selector and
 * two untyped values. Run switches on the selector, casts the two values to the parameter types
 * that the chosen call expects and passes them on. The instance holds only its three final fields
 * and returns nothing.
 */
package unnamed;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.ironsource.Bg;
import com.ironsource.J9;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.interstitial.InterstitialAd;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import com.vungle.ads.BidTokenCallback;

import java.util.Map;

/**
 * The caller must pair each kind with a target and argument of the matching types, because
 * mismatches only surface as a ClassCastException when run casts them.
 */
public final class ArgsRunnable implements Runnable {

    /**
     * Selects the call. Each value from 0 to 18 picks one case, and any other value, including
     * negatives, falls to the default call.
     */
    public final int kind;

    /**
     * Usually the receiver-like first parameter of the chosen call. For kinds 12, 13 and 15 it
     * holds a value such as an error or ad, and argument holds the owning object.
     */
    public final Object target;

    /**
     * Second parameter of the chosen call, cast at run time to a type that depends on kind.
     */
    public final Object argument;

    public ArgsRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        // Each case casts, calls and then breaks, so exactly one call runs per invocation.
        switch (kind) {
            case 0: {
                com.applovin.impl.x2.B((AppLovinPostbackListener) target, (String) argument);
                break;
            }
            case 1: {
                com.applovin.impl.x2.o((AppLovinNativeAdEventListener) target, (AppLovinNativeAd) argument);
                break;
            }
            case 2: {
                com.applovin.impl.x2.n((com.applovin.impl.p2) target, (String) argument);
                break;
            }
            case 3: {
                com.applovin.impl.x2.A((AppLovinAdVideoPlaybackListener) target, (AppLovinAd) argument);
                break;
            }
            case 4: {
                com.applovin.impl.x4.d((com.applovin.impl.x4) target, (com.applovin.impl.x4.b) argument);
                break;
            }
            case 5: {
                com.ironsource.x9.c((com.ironsource.x9) target, (IronSourceError) argument);
                break;
            }
            case 6: {
                com.ironsource.x9.b((com.ironsource.x9) target, (J9) argument);
                break;
            }
            case 7: {
                com.inmobi.media.xd.a((com.inmobi.media.f3) target, (com.inmobi.media.xd) argument);
                break;
            }
            case 8: {
                com.vungle.ads.internal.y2.a((BidTokenCallback) target, (BidTokenInfo) argument);
                break;
            }
            case 9: {
                com.vungle.ads.internal.ui.z.a((com.vungle.ads.internal.ui.view.n) target, (String) argument);
                break;
            }
            case 10: {
                com.ironsource.z2.K((com.ironsource.z2) target, (Map) argument);
                break;
            }
            case 11: {
                com.ironsource.z2.Q((com.ironsource.z2) target, (Bg) argument);
                break;
            }
            case 12: {
                // Parameter roles differ from neighbouring cases: the error comes from target and
                // the owning z9 comes from argument.
                com.ironsource.z9.b((IronSourceError) target, (com.ironsource.z9) argument);
                break;
            }
            case 13: {
                com.ironsource.z9.c((InterstitialAd) target, (com.ironsource.z9) argument);
                break;
            }
            case 14: {
                com.ironsource.za.r((com.ironsource.za) target, (LevelPlayImpressionDataListener) argument);
                break;
            }
            case 15: {
                com.ironsource.za.q((LevelPlayAdError) target, (com.ironsource.za) argument);
                break;
            }
            case 16: {
                com.ironsource.za.t((com.ironsource.za) target, (LevelPlayBannerAdViewListener) argument);
                break;
            }
            case 17: {
                // Kinds 17 and 18 cast target to re and ue, while the default casts target to ze,
                // so keep that split in mind when reordering these cases.
                com.ironsource.ze.g((com.ironsource.re) target, (com.ironsource.ne) argument);
                break;
            }
            case 18: {
                com.ironsource.ze.e((com.ironsource.ue) target, (com.ironsource.ze) argument);
                break;
            }
            default: {
                // Reached for every kind outside 0 to 18, so an unrecognised selector is not
                // ignored but calls ze.f with target and argument cast as shown.
                com.ironsource.ze.f((com.ironsource.ze) target, (com.ironsource.ne) argument);
            }
        }
    }
}
