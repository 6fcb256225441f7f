/*
 * Bridges a Godot game to Android ad SDKs. Godot calls the @UsedByGodot methods, and most of them
 * post a helper runnable to the UI thread; the static invoke methods at the end give those helpers
 * a route into the private call methods that drive each ad object. The constructor creates the
 * open, splash open and splash non-video ads, and initializeAds creates every other ad slot. Until
 * initializeAds has run, loading or showing those slots hits a null field and ends in a logged
 * error or an ad_load_fail signal. Results go back to the game as Godot signals through the
 * emitSignal overloads. Consent state lives in a shared ConsentManager, and its canRequestAds
 * answer is forwarded both to mediation partners and to the game.
 */
package np.com.jalteren.admobgodot;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.syvora.game.BuildConfig;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.smaato.sdk.core.SmaatoSdk;
import com.unity3d.mediation.LevelPlay;
import com.vungle.ads.VunglePrivacySettings;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.godotengine.androidplugin.firebase.Firebase;
import org.godotengine.godot.Dictionary;
import org.godotengine.godot.Godot;
import org.godotengine.godot.plugin.GodotPlugin;
import org.godotengine.godot.plugin.SignalInfo;
import org.godotengine.godot.plugin.UsedByGodot;

import unnamed.AdFunnelData;
import unnamed.AdLoadRunnable;
import unnamed.AdaptiveBannerAd;
import unnamed.AdmobActionRunnable;
import unnamed.BannerAd2;
import unnamed.ConsentCallbackRunnable;
import unnamed.ConsentInfoListener;
import unnamed.ConsentManager;
import unnamed.ConsentResultCallback;
import unnamed.ConsentResultHandler;
import unnamed.ErrorLogger;
import unnamed.FunnelEventRunnable;
import unnamed.HideAdRunnable;
import unnamed.MobileAdsInitRunnable;
import unnamed.NativeAdManager;
import unnamed.NativeBannerAd;
import unnamed.NativeShowRunnable;
import unnamed.OpenAd;
import unnamed.RewardedInterstitialAd;
import unnamed.RewardedVideoAd;
import unnamed.SplashNonVideoAd;
import unnamed.VideoAd;

/**
 * Godot plugin that keeps one ad object per slot. Each slot's adName and adType are overwritten on
 * every load, so a slot reports the identity of its most recent load request.
 */
public class AdmobGodot extends GodotPlugin {
    /**
     * Log tag used by nearly every message here. The memory, native and adaptive-banner logs
     * append a suffix to it or use their own tag.
     */
    public static final String TAG = "Admob";
    /**
     * Static flag written only by set_can_show_open_ad. It is separate from the canShowOpenAd()
     * method, which reads the ad-free status instead.
     */
    public static boolean canShowOpenAd = false;
    /**
     * Static, so it is shared by every plugin instance. Set true on construction and resume, and
     * false on pause.
     */
    public static boolean isForeground = true;
    /**
     * Stored as a long but written only from the int that set_open_ad_elapsed_duration receives.
     */
    public static long openAdElapsedDuration = 0L;
    /**
     * Passed unchanged to SmaatoSdk.init by smato_init.
     */
    public static final String SMAATO_PUBLISHER_ID = "YOUR_SMAATO_PUBLISHER_ID";
    /**
     * Last constructed plugin. getInstance returns it and may return null before any construction.
     */
    private static AdmobGodot instance;
    // Signals
    public static final SignalInfo adEndedSignal = new SignalInfo("ad_ended", String.class);
    /**
     * Every SignalInfo declared here appears in getPluginSignals. A new signal must be added there
     * too, or Godot will not know it.
     */
    public static final SignalInfo appToForeground = new SignalInfo("app_to_foreground", Integer.class);
    protected static final SignalInfo adRewardEarned = new SignalInfo("user_earned_rewarded", String.class, String.class);
    protected static final SignalInfo sendEvents = new SignalInfo("plugin_state_custom_message_admob", String.class);
    protected static final SignalInfo adLoadReq = new SignalInfo("ad_load_req", String.class, String.class);
    protected static final SignalInfo adLoadSuccess = new SignalInfo("ad_load_success", String.class, String.class);
    protected static final SignalInfo adLoadFail = new SignalInfo("ad_load_fail", String.class, String.class, String.class);
    protected static final SignalInfo adShownSuccess = new SignalInfo("ad_shown_success", String.class, String.class);
    protected static final SignalInfo adShownFail = new SignalInfo("ad_shown_fail", String.class, String.class, String.class);
    protected static final SignalInfo adDisplayed = new SignalInfo("ad_displayed", String.class);
    protected static final SignalInfo adDismiss = new SignalInfo("ad_dismiss", String.class, String.class);
    protected static final SignalInfo adClick = new SignalInfo("ad_click", String.class, String.class);
    protected static final SignalInfo adNotReady = new SignalInfo("ad_not_ready", String.class, String.class, String.class);
    protected static final SignalInfo adImpressionInfo = new SignalInfo("ad_impression_info", Dictionary.class);
    protected static final SignalInfo mobileAdsInitSuccess = new SignalInfo("mobile_ads_init_success");
    protected static final SignalInfo adsSetupCompleted = new SignalInfo("ads_setup_completed");
    protected static final SignalInfo gdprConsentReceived = new SignalInfo("gdpr_consent_received", Boolean.class);
    protected static final SignalInfo ceWasAdRequested = new SignalInfo("ce_was_ad_requested", Dictionary.class);
    protected static final SignalInfo ceWasAdLoaded = new SignalInfo("ce_was_ad_loaded", Dictionary.class);
    protected static final SignalInfo ceAdShowInitiated = new SignalInfo("ce_ad_show_initiated", Dictionary.class);
    protected static final SignalInfo ceAdShownSuccess = new SignalInfo("ce_ad_shown_success", Dictionary.class);
    protected static final SignalInfo advertisingIdReceived = new SignalInfo("advertising_id_received", String.class);
    // Ad instances
    private final Godot godot;
    /**
     * Captured once in the constructor. runOnMainThread instead asks Godot for its current
     * activity each time.
     */
    private final Activity activity;
    /**
     * Taken from the static ConsentManager.instance when one exists, so several plugin instances
     * share a single consent state.
     */
    private final ConsentManager consentManager;

    private RewardedVideoAd rewardedVideoAd;
    private RewardedInterstitialAd rewardedInterstitial;
    /**
     * Typed as the common callback base, but initializeAds fills both videoAd and nonVideoAd with
     * VideoAd objects. The two are independent instances with their own names and types.
     */
    private AbstractFullAdCallback videoAd;
    private AbstractFullAdCallback nonVideoAd;
    private OpenAd openAd;
    /**
     * A second OpenAd, separate from openAd, so a splash load and a regular open-ad load do not
     * overwrite each other's name, type or loaded ad.
     */
    private OpenAd splashOpenAd;
    private SplashNonVideoAd splashNonVideoAd;
    private BannerAd2 bannerAd;
    /**
     * Shares positionedBannerLayout with bannerAd and nativeBannerAd.
     */
    private BannerAd2 trophyAd;
    private AdaptiveBannerAd adaptiveBanner;
    private NativeAdManager nativeVideoAd;
    private NativeAdManager nativeNonVideoAd;
    private NativeBannerAd nativeBannerAd;

    // State flags
    private final AtomicBoolean isMobileAdsInitCalled = new AtomicBoolean(false);
    /**
     * Set only by set_ad_free_status. It is true only for the exact string enable_ad_free.
     */
    private boolean isAdFreeEnabled = false;
    private boolean isAdmobInitialized = false;
    /**
     * Guard that makes initializeAds run once. A second call would otherwise replace every ad
     * object and drop whatever it had loaded.
     */
    private boolean areAdsInitialized = false;

    // Layouts
    private FrameLayout adaptiveBannerLayout;
    /**
     * Parent of the position-driven banners. It is built in onMainCreate, which must run before
     * initializeAds hands it to the banner objects.
     */
    private FrameLayout positionedBannerLayout;

    // Resources
    private String advertisingId = "";
    /**
     * Filled by initializeAds in the order bannerAd, trophyAd, adaptiveBanner. pauseBannerAds and
     * resumeBannerAds walk this list.
     */
    private final List<AbstractFullAdCallback> bannerAds = new ArrayList<>();

    /**
     * Only the open and splash ads are built here; the other slots wait for initializeAds. The
     * cast to FragmentActivity requires Godot's host activity to be one, or construction throws
     * ClassCastException.
     */
    public AdmobGodot(Godot godot) {
        super(godot);
        this.godot = godot;
        this.activity = godot.getActivity();
        ConsentManager manager = ConsentManager.instance;
        if (manager == null) {
            manager = new ConsentManager((FragmentActivity) activity);
            ConsentManager.instance = manager;
        }
        this.consentManager = manager;
        instance = this;
        isForeground = true;
        openAd = new OpenAd(this);
        splashOpenAd = new OpenAd(this);
        splashNonVideoAd = new SplashNonVideoAd(this);
        Log.d("Admob", "AdmobGodot: Init");
    }

    // ==========================================================================
    // MAIN LIFECYCLE METHODS
    // ==========================================================================

    @Override
    public View onMainCreate(Activity activity) {
        // Main container (for banners)
        FrameLayout mainLayout = new FrameLayout(activity);
        // Adaptive banner layout
        adaptiveBannerLayout = new FrameLayout(activity);
        // Full width with content height and Gravity.BOTTOM, so the adaptive banner spans the
        // bottom edge whatever height the ad needs.
        FrameLayout.LayoutParams adaptiveBannerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, // Full width
                FrameLayout.LayoutParams.WRAP_CONTENT  // Height based on content
        );
        adaptiveBannerParams.gravity = Gravity.BOTTOM;
        adaptiveBannerLayout.setLayoutParams(adaptiveBannerParams);
        // This layout gets no gravity, so FrameLayout places it at the top-start corner. The
        // banners inside it are positioned from the coordinates passed to show_banner_ad.
        positionedBannerLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams positionedBannerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, // Width based on content
                FrameLayout.LayoutParams.WRAP_CONTENT  // Height based on content
        );
        positionedBannerLayout.setLayoutParams(positionedBannerParams);
        // Children added later draw above earlier ones. Adding the adaptive layout second keeps it
        // on top where the two overlap.
        mainLayout.addView(positionedBannerLayout);
        mainLayout.addView(adaptiveBannerLayout);
        return mainLayout;
    }

    @Override
    public void onMainResume() {
        // Set before the banner hook runs, so anything that reads isForeground during resume
        // already sees true.
        isForeground = true;
        resumeBannerAds();
    }

    @Override
    public void onMainPause() {
        isForeground = false;
        pauseBannerAds();
    }

    @Override
    public void onMainActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 9999 is handled; every other activity result is ignored.
        if (requestCode == 9999) {
            try {
                AbstractFullAdCallback adInstance = null;
                // Result code 0 selects the native video ad and 1 the native non-video ad.
                // Android's RESULT_OK is -1, so it falls through to the generic VideoAd signal.
                if (resultCode == 0) {
                    adInstance = this.nativeVideoAd;
                }
                if (resultCode == 1) {
                    adInstance = this.nativeNonVideoAd;
                }
                // Also null when initializeAds has not run yet. In that case the game still gets
                // ad_ended with the name VideoAd, so it is never left waiting.
                if (adInstance != null) {
                    adInstance.sendAdEndedSignal();
                } else {
                    emitSignal(AdmobGodot.adEndedSignal, "VideoAd");
                }
            } catch (ClassCastException unused) {
                emitSignal(AdmobGodot.adEndedSignal, "VideoAd");
            }
        }

    }

    @Override
    public void onGodotMainLoopStarted() {
        // Consent is checked only once the Godot main loop is running, so the
        // gdpr_consent_received signal fires when a script can receive it.
        super.onGodotMainLoopStarted();
        performConsentTask();
    }

    @Override
    public void onMainDestroy() {

    }

    // ==========================================================================
    // CONSENT MANAGEMENT
    // ==========================================================================
    private void performConsentTask(){
        // Posts helper action 2 to the UI thread and then reads canRequestAds right away on the
        // calling thread. The value emitted is whatever was stored before that action runs.
        Log.d("Admob","performConsentTask: ");
        if (this.activity == null) {
            return;
        }
        activity.runOnUiThread(new AdmobActionRunnable(this,2));
        boolean consentReceived = isConsentReceived();
        Log.d("Admob","canRequestAds " + consentReceived);
        onConsentReceived(consentReceived);
    }

    private void requestConsentUpdate() {
        // Passes a callback with selector 0 into the overload below, which builds the consent
        // request around it.
        performConsentTask(new ConsentCallbackRunnable(this, 0));
    }

    /**
     * Runs a consent-information update with default request parameters. The listener object
     * handles success, and the second ConsentCallbackRunnable handles failure. Both wrap the same
     * ConsentResultHandler, so either outcome ends at the given callback.
     */
    private void performConsentTask(ConsentResultCallback consentResultCallback) {
        ConsentManager consentManager = this.consentManager;
        Activity activity = this.activity;
        ConsentResultHandler consentResultHandler = new ConsentResultHandler(2, this, consentResultCallback);
        ConsentRequestParameters build = new ConsentRequestParameters.Builder().build();
        ConsentInformation consentInformation = consentManager.consentInformation;
        consentInformation.requestConsentInfoUpdate(activity, build, new ConsentInfoListener(consentManager, activity, consentResultHandler, 9), new ConsentCallbackRunnable(consentResultHandler, 28));
    }

    private boolean isConsentReceived() {
        // Read straight from the UMP ConsentInformation cache, so it reflects the last completed
        // update rather than a fresh request.
        return this.consentManager.consentInformation.canRequestAds();
    }

    private void onConsentReceived(boolean result) {
        // The same boolean goes to the game, to LevelPlay and to Vungle, so the three always agree
        // for one call.
        emitSignal(AdmobGodot.gdprConsentReceived, result);
        Log.d("Admob","onConsentReceived: ");
        setIronSourceConsent(result);
        setLiftOffConsent(result);
        Log.d("Admob", "gdprConsentReceived: Signal Emitted");
    }

    private void setIronSourceConsent(boolean consentGiven) {
        LevelPlay.setConsent(consentGiven);
        // The do_not_sell metadata is written as the text true or false, mirroring the consent
        // flag. For example, consent true gives do_not_sell = "true".
        LevelPlay.setMetaData("do_not_sell", String.valueOf(consentGiven));
    }

    private void setLiftOffConsent(boolean consentGiven) {
        // Sets GDPR status with a fixed consent-message version string and uses the same flag for
        // CCPA.
        VunglePrivacySettings.setGDPRStatus(consentGiven, "v1.0.0");
        VunglePrivacySettings.setCCPAStatus(consentGiven);
    }

    // ==========================================================================
    // AD MANAGEMENT
    // ==========================================================================

    private void initializeMobileAdSdk(String appId) {
        // getAndSet flips the flag atomically, so only the first caller starts initialization,
        // even when several threads race. Later calls return even if that first attempt failed.
        if (this.isMobileAdsInitCalled.getAndSet(true)) {
            return;
        } else {
            Log.d(TAG, "Initializing MobileAds SDK");
            // Initialization runs on a fresh background thread, so init_mobile_sdk returns to
            // Godot at once.
            new Thread(new MobileAdsInitRunnable(2, this, appId)).start();
        }
    }

    private void initializeAds() {
        // Makes repeated calls harmless. The flag is a plain boolean, so the calls are expected to
        // come from one thread.
        if (areAdsInitialized) {
            Log.d(TAG, "initializeAds: already initialized, skipping");
            return;
        }
        Log.d(TAG, "initializeAds: onStart");
        // Must run after onMainCreate, because the adaptive and positioned layouts are handed to
        // the banner objects here.
        adaptiveBanner = new AdaptiveBannerAd(this, adaptiveBannerLayout);
        bannerAd = new BannerAd2(this, positionedBannerLayout);
        trophyAd = new BannerAd2(this, positionedBannerLayout);
        // Cleared first so that the list holds exactly these three banners.
        bannerAds.clear();
        bannerAds.add(bannerAd);
        bannerAds.add(trophyAd);
        bannerAds.add(adaptiveBanner);
        rewardedVideoAd = new RewardedVideoAd(this);
        rewardedInterstitial = new RewardedInterstitialAd(this);
        nativeBannerAd = new NativeBannerAd(this, positionedBannerLayout);
        nativeVideoAd = new NativeAdManager(this);
        nativeNonVideoAd = new NativeAdManager(this);
        videoAd = new VideoAd(this);
        nonVideoAd = new VideoAd(this);
        areAdsInitialized = true;
        Log.d(TAG, "initializeAds: onComplete");
    }

    // Ad Showing Methods
    private void callShowAdaptiveBannerAd() {
        try {
            // Throws NullPointerException before initializeAds has run; that exception is only
            // logged here.
            adaptiveBanner.runSafely();
        } catch (Exception e) {
            Log.e(TAG, "Failed to show adaptive banner ad", e);
        }
    }

    // Ad Loading Methods
    private void callLoadBannerAd(String adName, String adType, String adUnitId) {
        try {
            // Unlike the other loaders, this one checks for null explicitly. Either path emits
            // ad_load_fail with the name and type, so the game can retry.
            if (bannerAd != null) {
                // Name and type are written onto the shared slot before loadAd, so the later
                // callbacks of this load report them.
                bannerAd.adName = adName;
                bannerAd.adType = adType;
                bannerAd.loadAd(bannerAd, adUnitId);
            } else {
                Log.d(TAG, "load_banner_ad: is null");
                emitSignal(adLoadFail, new String[]{adName, adType, "Ad instance is null"});
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to load banner ad", e);
            emitSignal(adLoadFail, new String[]{adName, adType, "Ad instance is null"});
        }
    }

    /**
     * Any exception, including a null slot before initializeAds, becomes ad_load_fail with the
     * same fixed message. The real cause goes only to the log.
     */
    private void callLoadAdaptiveBannerAd(String adName, String adType, String adUnitId) {
        try {
            adaptiveBanner.adName = adName;
            adaptiveBanner.adType = adType;
            adaptiveBanner.loadAd(adaptiveBanner, adUnitId);
        } catch (Exception e) {
            Log.e(TAG, "Failed to load adaptive banner ad", e);
            emitSignal(adLoadFail, new String[]{adName, adType, "Ad instance is null"});
        }
    }

    private void callLoadNativeBannerAd(String adName, String adType, String adUnitId) {
        try {
            nativeBannerAd.adName = adName;
            nativeBannerAd.adType = adType;
            nativeBannerAd.loadAd(nativeBannerAd, adUnitId);
        } catch (Exception e) {
            Log.e(TAG, "Failed to load native banner ad", e);
            emitSignal(adLoadFail, new String[]{adName, adType, "Ad instance is null"});
        }
    }

    /**
     * All loaders follow one pattern: tag the slot with name and type, call loadAd on it, and turn
     * any exception into ad_load_fail.
     */
    private void callLoadNativeNonVideoAd(String adName, String adType, String adUnitId) {
        try {
            Log.d(TAG + "_Native", "load_native_non_video_ad: " + adName);
            nativeNonVideoAd.adName = adName;
            nativeNonVideoAd.adType = adType;
            nativeNonVideoAd.loadAd(nativeNonVideoAd, adUnitId);
        } catch (Exception e) {
            Log.e(TAG, "Failed to load native interstitial ad", e);
            emitSignal(adLoadFail, new String[]{adName, adType, "Ad instance is null"});
        }
    }

    private void callLoadNativeVideoAd(String adName, String adType, String adUnitId) {
        try {
            nativeVideoAd.adName = adName;
            nativeVideoAd.adType = adType;
            nativeVideoAd.loadAd(nativeVideoAd, adUnitId);
        } catch (Exception e) {
            Log.e(TAG, "Failed to load native interstitial ad", e);
            emitSignal(adLoadFail, new String[]{adName, adType, "Ad instance is null"});
        }
    }

    private void callLoadNonVideoAd(String adName, String adType, String adUnitId) {
        try {
            nonVideoAd.adName = adName;
            nonVideoAd.adType = adType;
            nonVideoAd.loadAd(nonVideoAd, adUnitId);
        } catch (Exception e) {
            Log.e(TAG, "Failed to load non-video ad", e);
            emitSignal(adLoadFail, new String[]{adName, adType, "Ad instance is null"});
        }
    }

    /**
     * Static so that a helper runnable can call it through invokeHideAd without a plugin
     * reference. It delegates to reset on the ad object.
     */
    private static void callHideAd(AbstractFullAdCallback adInstance) {
        try {
            adInstance.reset();
        } catch (Exception e) {
            Log.e(TAG, "Failed to hide ad", e);
        }
    }

    private void hideAd(AbstractFullAdCallback adInstance) {
        // A null slot, such as one not yet built by initializeAds, is skipped silently instead of
        // posting work.
        if (adInstance == null) {
            return;
        }
        runOnMainThread(new HideAdRunnable(adInstance, 1));
    }

    /**
     * Uses the activity Godot holds now rather than the cached activity field.
     */
    private void runOnMainThread(Runnable action) {
        // Read on each call, so a recreated host activity is picked up.
        Activity activity = this.godot.getActivity();
        activity.runOnUiThread(action);
    }

    /**
     * Called from onMainPause after isForeground is cleared. Any exception raised while walking
     * bannerAds is logged and swallowed.
     */
    private void pauseBannerAds() {
        try {
            Iterator<AbstractFullAdCallback> it = this.bannerAds.iterator();
            while (it.hasNext()) {
                it.next();
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to pause banner ads", e);
        }
    }

    private void resumeBannerAds() {
        try {
            Iterator<AbstractFullAdCallback> it = this.bannerAds.iterator();
            while (it.hasNext()) {
                it.next();
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to resume banner ads", e);
        }
    }

    private void setAdvertisingId() {
        // Action 14 runs on a new background thread. AdvertisingIdClient.getAdvertisingIdInfo
        // blocks and must not be called on the main thread.
        new Thread(new AdmobActionRunnable(this, 14)).start();
    }

    private void callSetAdvertisingId() {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.activity.getApplicationContext());
            // A null ID keeps the previous value, which is empty at first. The signal is emitted
            // either way, so the game can get an empty string.
            if (adInfo.getId() != null) {
                this.advertisingId = adInfo.getId();
            }
            Log.d(TAG, "advertising id is:  " + this.advertisingId);
            emitSignal(advertisingIdReceived,this.advertisingId);
        } catch (NullPointerException | IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            // On any of these failures no advertising_id_received signal is emitted, and
            // advertisingId keeps its last value.
            ErrorLogger.logException(e, TAG, e);
        }
    }

    private void callLoadVideoAd(String adName, String adType, String adUnitId) {
        try {
            videoAd.adName = adName;
            videoAd.adType = adType;
            // The same VideoAd class backs nonVideoAd too. Which one is affected depends only on
            // the field used here.
            videoAd.loadAd(videoAd, adUnitId);
        } catch (Exception e) {
            Log.e(TAG, "Failed to load video ad", e);
            emitSignal(adLoadFail, new String[]{adName, adType, "Ad instance is null"});
        }
    }

    private void callCheckForConsent() {
        try {
            boolean consentReceived = isConsentReceived();
            // Read directly from the shared ConsentManager.
            boolean formShowing = consentManager.isFormShowing;
            Log.d(TAG,"check_for_consent: runOnMainThread");
            // If ads may be requested, or a consent form is already on screen, the current status
            // is re-emitted; that status can be false while the form is showing. Otherwise the
            // full consent task runs again.
            if (consentReceived || formShowing) {
                Log.d(TAG,"check_for_consent: isConsentReceived "+isConsentReceived());
                emitSignal(gdprConsentReceived,isConsentReceived());
            }else{

                Log.d(TAG,"check_for_consent: consentNotReceived && formNotShowing");
                performConsentTask();
            }
        } catch (Exception e) {
            Log.e(TAG, "Consent check failed", e);
        }
    }

    private void callDestroyAdaptiveBannerAd() {
        // Returns early when the slot is absent or not loaded, so repeated destroy calls are
        // harmless.
        if(adaptiveBanner == null) return;
        AdaptiveBannerAd adaptiveAd  = adaptiveBanner;
        if (!adaptiveAd.isAdLoaded) return;
        // Cleared before the view is torn down, so isAdLoaded is false from here on even if a
        // later step throws.
        adaptiveAd.isAdLoaded = false;
        ViewGroup adContainer = adaptiveAd.container;
        adContainer.removeAllViews();
        com.google.android.libraries.ads.mobile.sdk.banner.AdView adView = adaptiveAd.adView;
        adContainer.removeView(adView);
        adView.setVisibility(View.GONE);
        // After destroy, the adaptive banner slot needs a new load before it can show again.
        adView.destroy();
    }

    /**
     * Same teardown as the adaptive banner, applied to the positioned bannerAd only. trophyAd,
     * which shares the same layout, is not touched.
     */
    private void callDestroyBannerAd() {
        if(bannerAd == null) return;
        BannerAd2 banner  = bannerAd;
        if (!banner.isAdLoaded) return;
        banner.isAdLoaded = false;
        ViewGroup adContainer = banner.adContainer;
        adContainer.removeAllViews();
        AdView adView = banner.adView;
        adContainer.removeView(adView);
        adView.setVisibility(View.GONE);
        adView.destroy();
    }

    private void callDestroyNativeBannerAd() {
    }

    private void callShowNativeVideoAd(int orientation) {
        try {
            // The orientation goes into a static field on NativeAdManager before showing, so it
            // applies to the class as a whole rather than to this instance alone.
            NativeAdManager.videoAdOrientation = orientation;
            nativeVideoAd.runSafely();
        } catch (final Exception ex2) {
            Log.e(TAG, "Failed to show native interstitial ad", ex2);
        }
    }

    private void callShowNativeNonVideoAd(int orientation) {
        try {
            // Uses a separate static field from the video variant, so the two native slots keep
            // their own orientation.
            NativeAdManager.nonVideoAdOrientation = orientation;
            nativeNonVideoAd.runSafely();
        } catch (final Exception ex2) {
            Log.e(TAG, "Failed to show native interstitial ad", ex2);
        }
    }

    private void callShowSplashNonVideoAd(){
        try {
            splashNonVideoAd.runSafely();
            // ad_ended is emitted as soon as runSafely returns, not when the user closes the ad.
            emitSignal(AdmobGodot.adEndedSignal, "SplashNonVideoAd");
        }catch (Exception e){
            Log.e(TAG, "Failed to show splash non-video ad", e);
            // When showing throws, the game gets ad_dismiss with the type Interstitial instead of
            // ad_ended, so it can continue past the splash.
            emitSignal(AdmobGodot.adDismiss, "SplashNonVideoAd","Interstitial");
        }
    }

    /**
     * Takes the unit ID first, unlike the banner and video loaders. The open-ad loaders use this
     * same order.
     */
    private void callLoadSplashNonVideoAd(String adUnitId,String adName,String adType){
        try {
            Log.d(TAG, "load_splash_non_video_ad: Loading splash non-video ad unit id = " + adUnitId);
            splashNonVideoAd.adName = adName;
            splashNonVideoAd.adType = adType;
            splashNonVideoAd.loadAd(splashNonVideoAd, adUnitId);
        } catch (Exception e) {
            Log.e(TAG, "Failed to load splash non-video ad", e);
            emitSignal(adLoadFail, new String[]{adName, adType,"Ad instance is null"});
        }
    }

    private void callLoadOpenAd(String adUnitId,String adName,String adType) {
        try {
            Log.d(TAG, "load_open_ad: Loading open ad unit id = " + adUnitId);
            openAd.adName=adName;
            openAd.adType=adType;
            openAd.loadAd(openAd, adUnitId);
        } catch (Exception e) {
            Log.e(TAG, "Failed to load open ad", e);
            emitSignal(adLoadFail, new String[]{adName, adType,"Ad instance is null"});
        }
    }

    private void callShowOpenAd(){
        try {
            // Shows on the activity cached by the plugin. The splash variant below uses the
            // activity held by its own OpenAd.
            openAd.showAdIfAvailable(this.activity);
        } catch (Exception e) {
            Log.e(TAG, "Failed to show open ad", e);
        }
    }

    private void callLoadSplashOpenAd(String adUnitId,String adName,String adType) {
        try {
            Log.d(TAG, "load_splash_open_ad: Loading splash open ad unit id = " + adUnitId);
            splashOpenAd.adName = adName;
            splashOpenAd.adType = adType;
            splashOpenAd.loadAd(splashOpenAd, adUnitId);
        } catch (Exception e) {
            // Here the failure signal is emitted before logging. Other loaders log first; the
            // observable result is the same.
            emitSignal(adLoadFail, new String[]{adName, adType,"Ad instance is null"});
            Log.e(TAG, "Failed to load splash open ad", e);
        }
    }

    private void callShowSplashOpenAd() {
        try {
            splashOpenAd.showAdIfAvailable(splashOpenAd.activity);
        } catch (Exception e) {
            Log.e(TAG, "Failed to show splash open ad", e);
        }
    }

    private void callLoadTrophyAd(String adName,String adType,String adUnitId) {
        try {
            trophyAd.adName = adName;
            trophyAd.adType = adType;
            trophyAd.loadAd(trophyAd, adUnitId);
        } catch (Exception e) {
            Log.e(TAG, "Failed to load banner ad", e);
            emitSignal(adLoadFail, new String[]{adName, adType,"Ad instance is null"});
        }
    }

    private void callShowTrophyAd() {
        try {
            trophyAd.runSafely();
        } catch (Exception e) {
            Log.e(TAG, "Failed to show banner ad", e);
        }
    }

    private void callInitializeMobileAdSdk(String appId) {
        try {
            // The plugin itself goes to AdapterInitListener. Exceptions from initialize are only
            // logged.
            MobileAds.initialize(this.activity, new InitializationConfig.Builder(appId).build(), new AdapterInitListener(this));
        } catch (Exception e) {
            Log.e(TAG, "MobileAds initialization failed", e);
        }
    }

    private void callShowNonVideoAd() {
        try {
            nonVideoAd.runSafely();
        } catch (Exception e) {
            Log.e(TAG, "Failed to show non-video ad", e);
        }
    }

    private void callLoadRewardedInterstitial(String adName,String adType,String adUnitId){
        try {
            rewardedInterstitial.adName = adName;
            rewardedInterstitial.adType = adType;
            rewardedInterstitial.loadAd(rewardedInterstitial, adUnitId);
        } catch (Exception e) {
            Log.e(TAG, "Failed to load rewarded interstitial", e);
            emitSignal(adLoadFail, new String[]{adName, adType,"Ad instance is null"});
        }
    }

    private void callShowRewardedInterstitial() {
        try {
            rewardedInterstitial.runSafely();
        } catch (Exception e) {
            Log.e(TAG, "Failed to show rewarded interstitial", e);
        }
    }

    private void callLoadRewardedAd(String adName,String adType,String adUnitId){
        try {
            rewardedVideoAd.adName = adName;
            rewardedVideoAd.adType = adType;
            rewardedVideoAd.loadAd(rewardedVideoAd, adUnitId);
        } catch (Exception e) {
            Log.e(TAG, "Failed to load rewarded ad", e);
            emitSignal(adLoadFail, new String[]{adName, adType,"Ad instance is null"});
        }
    }

    private void callShowRewardedAd() {
        try {
            rewardedVideoAd.runSafely();
        } catch (Exception e) {
            Log.e(TAG, "Failed to show rewarded ad", e);
        }
    }

    private void callShowNativeBannerAd(){
        try {
            nativeBannerAd.display();
        } catch (Exception e) {
            Log.e(TAG, "Failed to show native banner ad", e);
        }
    }

    private void callShowVideoAd() {
        try {
            videoAd.runSafely();
        } catch (Exception e) {
            Log.e(TAG, "Failed to show video ad", e);
        }
    }

    /**
     * Returns total device RAM in mebibytes, rounded up, despite the variable name. For example,
     * 4,000,000,000 bytes / 1,048,576 = 3814.7, which becomes 3815. Returns 0 when there is no
     * activity or the query fails.
     */
    @UsedByGodot
    public int get_memory_size(){
        try {
            int totalMemoryBytes = 0;
            if (this.activity != null) {
                try {
                    ActivityManager am = (ActivityManager) this.activity.getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    am.getMemoryInfo(memoryInfo);
                    // Dividing by a double avoids integer truncation before ceil. The int cast
                    // holds any realistic RAM size once it is in mebibytes.
                    totalMemoryBytes = (int) Math.ceil(memoryInfo.totalMem / (double) 0x100000);
                } catch (final Exception ex) {
                    Log.e("Admob:Utils", ex.getLocalizedMessage(), ex);
                    ex.printStackTrace();
                }
            }
            return totalMemoryBytes;
        } catch (Exception e) {
            Log.e(TAG, "Failed to get memory size", e);
            return 0;
        }
    }

    /**
     * Returns the adaptive banner height in pixels for the banner's activity. It is 0 when the
     * slot, its AdSize or its activity is missing, so callers cannot tell "no banner" from a
     * zero-height one.
     */
    private int getAdaptiveBannerHeight(){
        try {
            if (adaptiveBanner != null) {
                final AdSize adSize = adaptiveBanner.adSize;
                if (adSize == null) {
                    Log.d("Admob_AdaptiveBanner", "getAdSize : adSize is null");
                    return 0;
                }
                FragmentActivity activity = adaptiveBanner.activity;
                if (activity == null) {
                    Log.d("Admob_AdaptiveBanner", "getAdHeight : activity is null");
                    return 0;
                }
                return adSize.getHeightInPixels(activity);
            }
            return 0;
        } catch (Exception e) {
            Log.e(TAG, "Failed to get adaptive banner height", e);
            return 0;
        }
    }

    public int getAppVersionCode(){
        try {
            // Reads the static VERSION_CODE field by reflection. If the field is missing or not an
            // Integer, the exception ends in a return of 0.
            Field field = BuildConfig.class.getField("VERSION_CODE");
            return (int) field.get(null);
        } catch (Exception e) {
            Log.e(TAG, "Failed to get app version code", e);
            return 0;
        }
    }

    // ==========================================================================
    // UTILITY METHODS
    // ==========================================================================

    public void emitSignal(SignalInfo signal, String arg1, String arg2) {
        // The only overload that logs its arguments. A call with exactly two Strings picks it over
        // the varargs forms.
        emitSignal(signal.getName(), arg1, arg2);
        Log.d(TAG, "emitSignal: Signal Emitted = " + signal.getName());
        Log.d(TAG, "emitSignal: Signal Emitted PARAM 1 = "+arg1);
        Log.d(TAG, "emitSignal: Signal Emitted PARAM 2 = "+arg2);
    }

    /**
     * Chosen for a single String argument, because Java prefers a fixed-arity overload over
     * varargs.
     */
    public void emitSignal(SignalInfo signal, String arg) {
        emitSignal(signal.getName(), arg);
    }

    public void emitSignal(SignalInfo signal, String... args) {
        // The cast to Object[] spreads the strings as separate signal arguments. Without it, the
        // array would be passed as one argument. ad_load_fail calls arrive here with three
        // strings.
        emitSignal(signal.getName(), (Object[]) args);
    }

    /**
     * Reached from sendAppToForegroundSignal: the int is boxed to Integer, which Java tries before
     * any varargs overload.
     */
    public void emitSignal(SignalInfo signal, Integer arg) {
        emitSignal(signal.getName(), arg);
    }

    public void emitSignal(SignalInfo signal, Object... args) {
        emitSignal(signal.getName(), args);
    }

    public void emitSignal(SignalInfo signal, boolean arg) {
        emitSignal(signal.getName(), arg);
    }

    public void emitSignal(SignalInfo signal, Dictionary adTypeDictionary) {
        emitSignal(signal.getName(), adTypeDictionary);
    }

    public void emitSignal(SignalInfo signal) {
        emitSignal(signal.getName());
    }

    @Override
    public Activity getActivity() {
        // Returns the activity captured at construction, not Godot's current one.
        return this.activity;
    }

    public void logEvent(String eventName) {
        try {
            // Does nothing when no Firebase plugin instance exists. Any exception from the logging
            // call is swallowed.
            if (Firebase.getInstance() != null) {
                Firebase.getInstance().log_custom_crashlytics_event_message(eventName);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to log event", e);
        }
    }

    public void logMessageForCrashlytics(String eventName, String value) {
        // The event name is used directly as the Godot signal name, and the value is its single
        // argument.
        emitSignal(eventName, value);
    }

    public static AdmobGodot getInstance() {
        // Only warns. Callers must handle the null return themselves.
        if (instance == null) {
            Log.w(TAG, "AdmobGodot instance is not created yet");
        }
        return instance;
    }

// ==========================================================================
// GODOT PLUGIN INTERFACE
// ==========================================================================

    @Override
    public String getPluginName() {
        return "AdmobGodot";
    }

    @Override
    public Godot getGodot() {
        return godot;
    }

    @Override
    public Set<SignalInfo> getPluginSignals() {
        // All 22 SignalInfo constants declared above are registered here. A new HashSet is built
        // on each call.
        return new HashSet<>(Arrays.asList(
                adEndedSignal,
                adRewardEarned,
                sendEvents,
                adLoadReq,
                adLoadSuccess,
                adLoadFail,
                adShownSuccess,
                adShownFail,
                adDisplayed,
                adDismiss,
                adClick,
                adNotReady,
                adImpressionInfo,
                mobileAdsInitSuccess,
                adsSetupCompleted,
                gdprConsentReceived,
                ceWasAdRequested,
                ceWasAdLoaded,
                ceAdShowInitiated,
                ceAdShownSuccess,
                appToForeground,
                advertisingIdReceived
        ));
    }

    /**
     * cause is added only for a non-null msgCode. Success dictionaries therefore carry just
     * ad_name, ad_type and response.
     */
    private Dictionary createFunnelDictionary(String adName, String adType, boolean success, String msgCode) {
        Dictionary dic = new Dictionary();
        dic.put("ad_name", adName);
        dic.put("ad_type", adType);
        dic.put("response", success);
        if (msgCode != null) {
            dic.put("cause", msgCode);
        }
        return dic;
    }

// ==========================================================================
// FUNNEL EVENT HANDLING
// ==========================================================================

    public void sendAdFunnelEvents(String adName, String adType, AdFunnelData funnelData) {
        // Each call starts its own thread, so funnel events from separate calls can reach Godot in
        // any order.
        new Thread(new FunnelEventRunnable(this, adName, adType, funnelData, 0)).start();
    }

    public void sendAdShownSuccessEventForFunnel(String adName, String adType, AdFunnelData funnelData) {
        new Thread(new FunnelEventRunnable(this, adName, adType, funnelData, 1)).start();
    }

    private void dispatchAdFunnelEvents(String adName, String adType, AdFunnelData funnelData) {
        // The show outcome decides every stage after loading. The requested and loaded stages
        // below always report true.
        boolean isSuccessful = funnelData.adShownSuccess;
        emitSignal(AdmobGodot.ceWasAdRequested, createFunnelDictionary(adName, adType, true, null));
        emitSignal(AdmobGodot.ceWasAdLoaded, createFunnelDictionary(adName, adType, true, null));

        String failureMsg = null;
        if (!isSuccessful) {
            failureMsg = funnelData.failureMessageCode;
        }

        // On failure, this is the only stage that carries the failure code as cause.
        emitSignal(AdmobGodot.ceAdShowInitiated, createFunnelDictionary(adName, adType, isSuccessful, failureMsg));

        // Only Banner and AdaptiveBanner report shown success at this point. For example, a
        // successful Banner emits requested, loaded, initiated and shown-success, all with
        // response true. A successful Interstitial emits only the first three here.
        if("Banner".equals(adType) || "AdaptiveBanner".equals(adType)) {
            if (isSuccessful) {
                emitSignal(AdmobGodot.ceAdShownSuccess, createFunnelDictionary(adName, adType, true, null));
            }
        }
        // Any failure also closes the funnel with shown-success false, without a cause. For
        // example, an Interstitial with code X emits requested true, loaded true, initiated false
        // with cause X, and shown-success false.
        if(!isSuccessful){
            emitSignal(AdmobGodot.ceAdShownSuccess, createFunnelDictionary(adName, adType, false, null));
        }
    }

    private void dispatchShownSuccessFunnel(String adName, String adType, AdFunnelData adFunnelData) {
        // Uses adShown rather than adShownSuccess for the response, so the two funnel paths can
        // read different flags of the same data.
        Dictionary dic1 = createFunnelDictionary(adName, adType, adFunnelData.adShown, null);
        emitSignal(AdmobGodot.ceAdShownSuccess, dic1);
    }

// ==========================================================================
// MAIN THREAD EXECUTION
// ==========================================================================

    @UsedByGodot
    public void init_mobile_sdk(String appAdmobKey){
        // Initialization happens at most once per plugin instance, but the advertising ID is
        // fetched again on every call.
        initializeMobileAdSdk(appAdmobKey);
        setAdvertisingId();
    }

    /**
     * Posts consent re-check action 13 to the UI thread, so the method returns before the check
     * runs.
     */
    @UsedByGodot
    public void check_for_consent() {
        Log.d(TAG, "check_for_consent: Inside");
        runOnMainThread(new AdmobActionRunnable(this, 13));
    }

    @UsedByGodot
    public void load_rewarded_interstitial(String unitId, String placement, String adType) {
        // The three strings are forwarded in the order received, ending with selector 3 for the
        // helper.
        runOnMainThread(new AdLoadRunnable(this, unitId, placement, adType, 3));
    }

    @UsedByGodot
    public void show_rewarded_interstitial() {
        runOnMainThread(new AdmobActionRunnable(this, 3));
    }

    @UsedByGodot
    public void load_rewarded_ad(String adName, String adType, String adUnitId) {
        runOnMainThread(new AdLoadRunnable(this, adName, adType, adUnitId, 7));
    }

    @UsedByGodot
    public void show_rewarded_ad() {
        runOnMainThread(new AdmobActionRunnable(this, 9));
    }

    @UsedByGodot
    public void load_banner_ad(String adName, String adType, String adUnitId) {
        runOnMainThread(new AdLoadRunnable(this, adName, adType, adUnitId, 11));
    }

    @UsedByGodot
    public boolean is_banner_ad_visible() {
        // Always false, whatever state the banner is in.
        return false;
    }

    @UsedByGodot
    public void show_banner_ad(float x, float y, float width, float height) {
        // The lambda captures the four floats and writes them onto bannerAd on the UI thread, just
        // before runSafely reads them.
        runOnMainThread(() -> {
            try {
                if (bannerAd != null) {
                    bannerAd.positionX = x;
                    bannerAd.positionY = y;
                    bannerAd.bannerWidth = width;
                    bannerAd.bannerHeight = height;
                    bannerAd.runSafely();
                } else {
                    Log.w(TAG, "show_banner_ad: bannerAd is null");
                }
            } catch (Exception e) {
                Log.e(TAG, "Failed to show banner ad", e);
            }
        });
    }

    @UsedByGodot
    public void destroy_banner_ad() {
        runOnMainThread(new AdmobActionRunnable(this, 0));
    }

    @UsedByGodot
    public void set_central_banner_width_and_height(float width, float height) {
        // Runs on the calling thread, not posted. The values are stored on bannerAd for later use.
        if (bannerAd != null) {
            bannerAd.centralBannerWidth = width;
            bannerAd.centralBannerHeight = height;
        } else {
            Log.w(TAG, "set_central_banner_width_and_height: bannerAd is null");
        }
    }

    @UsedByGodot
    public void load_adaptive_banner_ad(String adName, String adType, String adUnitId) {
        runOnMainThread(new AdLoadRunnable(this, adName, adType, adUnitId, 12));
    }

    @UsedByGodot
    public void show_adaptive_banner_ad() {
        runOnMainThread(new AdmobActionRunnable(this, 5));
    }

    @UsedByGodot
    public void hide_adaptive_banner() {
        // Hiding goes through hideAd, which resets the ad object and does not destroy its view.
        hideAd(adaptiveBanner);
    }

    @UsedByGodot
    public int get_adaptive_banner_height() {
        return getAdaptiveBannerHeight();
    }

    @UsedByGodot
    public void destroy_adaptive_banner_ad() {
        runOnMainThread(new AdmobActionRunnable(this, 11));
    }

    @UsedByGodot
    public void load_non_video_ad(String adName, String adType, String adUnitId) {
        runOnMainThread(new AdLoadRunnable(this, adName, adType, adUnitId, 10));
    }

    @UsedByGodot
    public void show_non_video_ad() {
        runOnMainThread(new AdmobActionRunnable(this, 1));
    }

    @UsedByGodot
    public void load_video_ad(String adName, String adType, String adUnitId) {
        runOnMainThread(new AdLoadRunnable(this, adName, adType, adUnitId, 6));
    }

    @UsedByGodot
    public void show_video_ad() {
        runOnMainThread(new AdmobActionRunnable(this, 10));
    }

    @UsedByGodot
    public void show_trophyAd() {
        runOnMainThread(new AdmobActionRunnable(this, 4));
    }

    @UsedByGodot
    public void load_trophy_ad(String adName, String adType, String adUnitId) {
        // Arguments are forwarded as name, type, unit ID with selector 0.
        runOnMainThread(new AdLoadRunnable(this, adName, adType, adUnitId, 0));
    }

    @UsedByGodot
    public void load_splash_open_ad(String adName, String adType, String adUnitId) {
        Log.d(TAG, "load_splash_open_ad: Loading splash open ad unit id = " + adUnitId);
        // Here the unit ID is forwarded first, matching the parameter order of
        // invokeLoadSplashOpenAd and callLoadSplashOpenAd.
        runOnMainThread(new AdLoadRunnable(this, adUnitId, adName, adType, 2));
    }

    @UsedByGodot
    public void load_open_ad(String adName, String adType, String adUnitId) {
        // Same reordering as the splash open ad: the unit ID goes first.
        runOnMainThread(new AdLoadRunnable(this, adUnitId, adName, adType, 5));
    }

    @UsedByGodot
    public void show_open_ad() {
        runOnMainThread(new AdmobActionRunnable(this, 6));
    }

    @UsedByGodot
    public void load_splash_non_video_ad(String adName, String adType, String adUnitId) {
        Log.d(TAG, "load_splash_non_video_ad: Consent Available");
        // Again forwarded with the unit ID first, matching callLoadSplashNonVideoAd.
        runOnMainThread(new AdLoadRunnable(this, adUnitId, adName, adType, 9));
    }

    @UsedByGodot
    public void show_splash_non_video_ad() {
        runOnMainThread(new AdmobActionRunnable(this, 12));
    }

    @UsedByGodot
    public void show_splash_open_ad() {
        runOnMainThread(new AdmobActionRunnable(this, 8));
    }

    @UsedByGodot
    public void load_native_video_ad(String adName, String adType, String adUnitId) {
        runOnMainThread(new AdLoadRunnable(this, adName, adType, adUnitId, 1));
    }

    @UsedByGodot
    public void load_native_non_video_ad(String adName, String adType, String adUnitId) {
        runOnMainThread(new AdLoadRunnable(this, adName, adType, adUnitId, 4));
    }

    @UsedByGodot
    public void show_native_video_ad(int orientation) {
        // The orientation travels with the runnable, and the final 0 or 1 tells video and
        // non-video apart.
        runOnMainThread(new NativeShowRunnable(this, orientation, 0));
    }

    @UsedByGodot
    public void show_native_non_video_ad(int orientation) {
        runOnMainThread(new NativeShowRunnable(this, orientation, 1));
    }

    @UsedByGodot
    public void hide_native_non_video_ad() {
        hideAd(this.nativeNonVideoAd);
    }

    @UsedByGodot
    public void hide_native_video_ad() {
        hideAd(this.nativeVideoAd);
    }

    @UsedByGodot
    public void load_native_banner_ad(String adName, String adType, String adUnitId) {
        runOnMainThread(new AdLoadRunnable(this, adName, adType, adUnitId, 8));
    }

    @UsedByGodot
    public void show_native_banner_ad() {
        runOnMainThread(new AdmobActionRunnable(this, 7));
    }

    @UsedByGodot
    public void hide_banner_ad() {
        hideAd(this.bannerAd);
    }

    @UsedByGodot
    public void hide_native_banner_ad() {
        hideAd(this.nativeBannerAd);
    }

    @UsedByGodot
    public void destroy_native_banner_ad() {
        runOnMainThread(new AdmobActionRunnable(this, 15));
    }

    @UsedByGodot
    public String get_advertising_id() {
        // Empty until the background fetch started by init_mobile_sdk has stored an ID.
        return this.advertisingId;
    }

    @UsedByGodot
    public void smato_init() {
        try {
            // Uses the application object rather than the activity.
            SmaatoSdk.init(activity.getApplication(), SMAATO_PUBLISHER_ID);
        } catch (Exception e) {
            Log.e(TAG, "Smaato initialization failed ", e);
        }
    }

    @UsedByGodot
    public void set_open_ad_elapsed_duration(int duration) {
        openAdElapsedDuration = duration;
    }

    @UsedByGodot
    public void set_ad_free_status(String status) {
        // Any other value, including null, turns ad-free off, because equals is called on the
        // literal.
        isAdFreeEnabled = "enable_ad_free".equals(status);
    }

    @UsedByGodot
    public void set_can_show_open_ad(boolean canShow) {
        canShowOpenAd = canShow;
    }

// ==========================================================================
// PUBLIC API
// ==========================================================================

    public void sendAppToForegroundSignal(int duration) {
        Log.d(TAG, "sendAppToForegroundSignal: " + duration);
        // The int duration is boxed and goes through the Integer overload.
        emitSignal(AdmobGodot.appToForeground, duration);
    }

    public boolean canShowOpenAd() {
        // Inverts the ad-free flag. It does not consult the static canShowOpenAd field.
        return !this.isAdFreeEnabled;
    }

    public AbstractFullAdCallback getOpenAdInstance() {
        // Returns a new OpenAd on each call, so the result never shares state with openAd or
        // splashOpenAd.
        return new OpenAd(this);
    }

// ==========================================================================
// ENTRY POINTS FOR HELPER RUNNABLES AND CALLBACKS
// ==========================================================================

    // Called from the runnable and callback helpers, which cannot reach the private members directly.

    public static void invokeShownSuccessFunnel(AdmobGodot plugin, String adName, String adType, AdFunnelData funnelData) {
        // Each invoke method below only forwards to its private counterpart and adds no checks of
        // its own.
        plugin.dispatchShownSuccessFunnel(adName, adType, funnelData);
    }

    public static void invokeLoadRewardedInterstitial(AdmobGodot plugin, String adName, String adType, String adUnitId) {
        plugin.callLoadRewardedInterstitial(adName, adType, adUnitId);
    }

    public static void invokeLoadTrophyAd(AdmobGodot plugin, String adName, String adType, String adUnitId) {
        plugin.callLoadTrophyAd(adName, adType, adUnitId);
    }

    public static void invokeLoadVideoAd(AdmobGodot plugin, String adName, String adType, String adUnitId) {
        plugin.callLoadVideoAd(adName, adType, adUnitId);
    }

    public static void invokeLoadNonVideoAd(AdmobGodot plugin, String adName, String adType, String adUnitId) {
        plugin.callLoadNonVideoAd(adName, adType, adUnitId);
    }

    public static void invokeShowSplashNonVideoAd(AdmobGodot plugin) {
        plugin.callShowSplashNonVideoAd();
    }

    public static void invokeAdFunnelEvents(AdmobGodot plugin, String adName, String adType, AdFunnelData funnelData) {
        plugin.dispatchAdFunnelEvents(adName, adType, funnelData);
    }

    public static void invokeLoadSplashOpenAd(AdmobGodot plugin, String adUnitId, String adName, String adType) {
        plugin.callLoadSplashOpenAd(adUnitId, adName, adType);
    }

    public static void invokeShowNativeNonVideoAd(AdmobGodot plugin, int orientation) {
        plugin.callShowNativeNonVideoAd(orientation);
    }

    public static void invokeDestroyBannerAd(AdmobGodot plugin) {
        plugin.callDestroyBannerAd();
    }

    public static void invokeLoadNativeVideoAd(AdmobGodot plugin, String adName, String adType, String adUnitId) {
        plugin.callLoadNativeVideoAd(adName, adType, adUnitId);
    }

    public static void invokeShowNonVideoAd(AdmobGodot plugin) {
        plugin.callShowNonVideoAd();
    }

    public static ConsentManager getConsentManager(AdmobGodot plugin) {
        // Lets helpers reach the same shared ConsentManager the plugin uses.
        return plugin.consentManager;
    }

    public static void markAdmobInitialized(AdmobGodot plugin) {
        // Sets the flag that records completed SDK initialization.
        plugin.isAdmobInitialized = true;
    }

    public static void invokeInitializeAds(AdmobGodot plugin) {
        plugin.initializeAds();
    }

    public static boolean hasConsent(AdmobGodot plugin) {
        // Same cached canRequestAds value that performConsentTask emits.
        return plugin.isConsentReceived();
    }

    public static void invokeLoadNativeNonVideoAd(AdmobGodot plugin, String adName, String adType, String adUnitId) {
        plugin.callLoadNativeNonVideoAd(adName, adType, adUnitId);
    }

    public static void invokeCheckForConsent(AdmobGodot plugin) {
        plugin.callCheckForConsent();
    }

    public static void invokeShowRewardedInterstitial(AdmobGodot plugin) {
        plugin.callShowRewardedInterstitial();
    }

    public static void invokeLoadSplashNonVideoAd(AdmobGodot plugin, String adUnitId, String adName, String adType) {
        plugin.callLoadSplashNonVideoAd(adUnitId, adName, adType);
    }

    public static void invokeShowVideoAd(AdmobGodot plugin) {
        plugin.callShowVideoAd();
    }

    public static void invokeInitializeMobileAdSdk(AdmobGodot plugin, String appId) {
        plugin.callInitializeMobileAdSdk(appId);
    }

    public static void invokeShowNativeVideoAd(AdmobGodot plugin, int orientation) {
        plugin.callShowNativeVideoAd(orientation);
    }

    public static void invokeShowOpenAd(AdmobGodot plugin) {
        plugin.callShowOpenAd();
    }

    public static void invokeLoadAdaptiveBannerAd(AdmobGodot plugin, String adName, String adType, String adUnitId) {
        plugin.callLoadAdaptiveBannerAd(adName, adType, adUnitId);
    }

    public static void invokeLoadOpenAd(AdmobGodot plugin, String adUnitId, String adName, String adType) {
        plugin.callLoadOpenAd(adUnitId, adName, adType);
    }

    public static void invokeDestroyNativeBannerAd(AdmobGodot plugin) {
        plugin.callDestroyNativeBannerAd();
    }

    public static void invokeShowTrophyAd(AdmobGodot plugin) {
        plugin.callShowTrophyAd();
    }

    public static void invokeLoadNativeBannerAd(AdmobGodot plugin, String adName, String adType, String adUnitId) {
        plugin.callLoadNativeBannerAd(adName, adType, adUnitId);
    }

    public static void invokeShowNativeBannerAd(AdmobGodot plugin) {
        plugin.callShowNativeBannerAd();
    }

    public static void invokeRequestConsent(AdmobGodot plugin) {
        plugin.requestConsentUpdate();
    }

    public static void invokeDestroyAdaptiveBannerAd(AdmobGodot plugin) {
        plugin.callDestroyAdaptiveBannerAd();
    }

    public static void invokeShowAdaptiveBannerAd(AdmobGodot plugin) {
        plugin.callShowAdaptiveBannerAd();
    }

    public static void invokeShowRewardedAd(AdmobGodot plugin) {
        plugin.callShowRewardedAd();
    }

    public static void invokeHideAd(AbstractFullAdCallback adInstance) {
        // Static like callHideAd, so a hide helper needs only the ad object.
        callHideAd(adInstance);
    }

    public static void invokeSetAdvertisingId(AdmobGodot plugin) {
        plugin.callSetAdvertisingId();
    }

    public static void invokeLoadBannerAd(AdmobGodot plugin, String adName, String adType, String adUnitId) {
        plugin.callLoadBannerAd(adName, adType, adUnitId);
    }

    public static void invokeConsentReceived(AdmobGodot plugin, boolean result) {
        // Routes a consent result from a helper into the same signal and partner updates used at
        // startup.
        plugin.onConsentReceived(result);
    }

    public static void invokeLoadRewardedAd(AdmobGodot plugin, String adName, String adType, String adUnitId) {
        plugin.callLoadRewardedAd(adName, adType, adUnitId);
    }

    public static void invokeShowSplashOpenAd(AdmobGodot plugin) {
        plugin.callShowSplashOpenAd();
    }
}
