/*
 * Tests the AdmobGodot plugin through Engine.call. launch() starts the host activity, initializes
 * the mobile ads SDK and idles up to 50 times until mobile_ads_init_success appears. Each test
 * loads and shows ad formats and checks the resulting signals, analytics lines, views and dialogs.
 * arg() reads one argument of the latest signal with a given name, and names() lists every emitted
 * signal name. Full-screen ads appear as a dialog, and tests click or dismiss its placeholder view
 * to drive clicks and closes.
 */
package np.com.jalteren.admobgodot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.common.Placeholder;

import engine.Engine;
import engine.Mediation;
import engine.Start;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import np.com.jalteren.admobgodot.nativeAd.NativeAdActivity;
import np.com.jalteren.admobgodot.silverpush.AdMobMultiCallAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import unnamed.ConsentManager;
import unnamed.NativeAdManager;

@RunWith(RobolectricTestRunner.class)
public class AdmobGodotTest {
    private static final String INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
    private static final String BANNER = "ca-app-pub-3940256099942544/6300978111";

    @Before
    public void newProcess() {
        // A new process starts without the process-wide consent manager of an earlier test.
        ConsentManager.instance = null;
    }

    private static ActivityController<Start.HostActivity> launch() throws Exception {
        ActivityController<Start.HostActivity> app = Engine.launch(Start.HostActivity.class, new Intent(Intent.ACTION_MAIN));
        call("init_mobile_sdk", "\"ca-app-pub-3940256099942544~3347511713\"");
        // The SDK starts on its own thread; the ad instances exist once it reports back.
        for (int i = 0; i < 50 && Engine.emitted("mobile_ads_init_success").isEmpty(); i++) Engine.idle();
        return app;
    }

    private static Object call(String method, String args) throws Exception {
        return Engine.call("AdmobGodot", method, Engine.parseArgs(args));
    }

    private static List<String> names() {
        return Engine.emitted().stream().map(Engine.Signal::name).toList();
    }

    /**
     * Reads argument i of the most recent signal with this name. If none was emitted, get throws,
     * so the test fails with an exception rather than an assertion message.
     */
    private static Object arg(String signal, int i) {
        List<Engine.Signal> s = Engine.emitted(signal);
        return s.get(s.size() - 1).args()[i];
    }

    /**
     * Expects a dialog to be showing; the ad view is the first child of its android.R.id.content.
     */
    private static View placeholder() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Counts AdView instances in the tree without descending into an AdView, so a banner whose
     * second load replaced the first still counts as one.
     */
    private static int adViews(View view) {
        if (view instanceof AdView) return 1;
        int n = 0;
        if (view instanceof ViewGroup group) for (int i = 0; i < group.getChildCount(); i++) n += adViews(group.getChildAt(i));
        return n;
    }

    @Test
    public void initSetsUpTheSdkAndTheAdInstances() throws Exception {
        // Launched without launch(), so the SDK is not yet initialized when the first load runs.
        Engine.launch(Start.HostActivity.class, new Intent(Intent.ACTION_MAIN));
        // Before the SDK is set up there are no ad instances to load into.
        call("load_video_ad", "\"VideoAd\", \"Interstitial\", \"" + INTERSTITIAL + "\"");
        assertEquals("Ad instance is null", arg("ad_load_fail", 2));
        call("init_mobile_sdk", "\"ca-app-pub-3940256099942544~3347511713\"");
        // Initializing twice must still emit only one success signal.
        call("init_mobile_sdk", "\"ca-app-pub-3940256099942544~3347511713\"");
        assertEquals(1, Engine.emitted("mobile_ads_init_success").size());
        call("load_video_ad", "\"VideoAd\", \"Interstitial\", \"" + INTERSTITIAL + "\"");
        assertEquals(List.of("VideoAd", "Interstitial"), List.of(Engine.emitted("ad_load_success").get(0).args()));
        // The 36-character length matches a hyphenated UUID string, and the same id is emitted as
        // advertising_id_received.
        String id = (String) call("get_advertising_id", "");
        assertEquals(36, id.length());
        assertEquals(id, arg("advertising_id_received", 0));
    }

    @Test
    public void consentIsAskedAtStartAndPassedOn() throws Exception {
        launch();
        // The stored state goes out at once, the gathered one when the form is dismissed.
        List<Engine.Signal> consent = Engine.emitted("gdpr_consent_received");
        assertEquals(false, consent.get(0).args()[0]);
        assertEquals(true, consent.get(1).args()[0]);
        call("check_for_consent", "");
        // check_for_consent emits a third consent signal, and it carries true.
        assertEquals(3, Engine.emitted("gdpr_consent_received").size());
        assertEquals(true, arg("gdpr_consent_received", 0));
    }

    @Test
    public void positionedAndTrophyBannersShowWhereTheScriptSays() throws Exception {
        launch();
        // The central banner's size is set before it loads. After destroy, the same show_banner_ad
        // call emits ad_not_ready instead of showing a banner.
        call("set_central_banner_width_and_height", "300, 250");
        call("load_banner_ad", "\"CentralBanner\", \"Banner\", \"" + BANNER + "\"");
        call("show_banner_ad", "10, 20, 600, 500");
        assertEquals("CentralBanner", arg("ad_shown_success", 0));
        assertEquals("CentralBanner", arg("ad_displayed", 0));
        call("hide_banner_ad", "");
        assertEquals("CentralBanner", arg("ad_dismiss", 0));
        call("destroy_banner_ad", "");
        call("show_banner_ad", "10, 20, 600, 500");
        assertEquals("CentralBanner", arg("ad_not_ready", 0));
        call("load_trophy_ad", "\"TrophyBanner\", \"Banner\", \"" + BANNER + "\"");
        call("show_trophyAd", "");
        assertEquals("TrophyBanner", arg("ad_shown_success", 0));
    }

    @Test
    public void adaptiveAndNativeBannersShowHideAndDestroy() throws Exception {
        View screen = launch().get().getWindow().getDecorView();
        // Height is 0 before any adaptive banner loads and positive once one is shown.
        assertEquals(0, call("get_adaptive_banner_height", ""));
        for (int load = 0; load < 2; load++) { // the second load, as on a refresh, takes the first one's place
            call("load_adaptive_banner_ad", "\"AdaptiveBanner\", \"AdaptiveBanner\", \"ca-app-pub-3940256099942544/9214589741\"");
            call("show_adaptive_banner_ad", "");
        }
        assertEquals(1, adViews(screen));
        assertEquals("AdaptiveBanner", arg("ad_shown_success", 0));
        assertTrue((Integer) call("get_adaptive_banner_height", "") > 0);
        call("hide_adaptive_banner", "");
        assertEquals("AdaptiveBanner", arg("ad_dismiss", 0));
        call("destroy_adaptive_banner_ad", "");
        call("show_adaptive_banner_ad", "");
        assertEquals("AdaptiveBanner", arg("ad_not_ready", 0));
        call("load_native_banner_ad", "\"NativeBanner\", \"NativeBanner\", \"ca-app-pub-3940256099942544/2247696110\"");
        call("show_native_banner_ad", "");
        assertEquals("NativeBanner", arg("ad_shown_success", 0));
        // The pattern match yields null when the argument is not a map, which fails the equality
        // instead of throwing a cast error.
        assertEquals("NativeBanner", arg("ad_impression_info", 0) instanceof Map<?, ?> m ? m.get("ad_name") : null);
        call("hide_native_banner_ad", "");
        assertEquals("NativeBanner", arg("ad_dismiss", 0));
        call("destroy_native_banner_ad", "");
    }

    @Test
    public void interstitialShowsOnceAndReportsEachStep() throws Exception {
        launch();
        call("load_non_video_ad", "\"NonVideoAd\", \"Interstitial\", \"not-a-unit\"");
        assertEquals("Invalid ad unit ID: not-a-unit", arg("ad_load_fail", 2));
        // Firebase hears of an instance's first load failure only.
        call("load_non_video_ad", "\"NonVideoAd\", \"Interstitial\", \"not-a-unit\"");
        // Both failed loads emit ad_load_fail; only the analytics entry for the failure is limited
        // to one.
        assertEquals(2, Engine.emitted("ad_load_fail").size());
        assertEquals(1, Engine.analytics().stream().filter(l -> l.contains("ad_failed")
                && l.contains("ERROR_CODE_INVALID_REQUEST")).count());
        call("load_video_ad", "\"VideoAd\", \"Interstitial\", \"" + INTERSTITIAL + "\"");
        call("show_video_ad", "");
        // Clicking the placeholder and dismissing its dialog drive the click and close callbacks.
        // idle then lets the resulting signals be emitted.
        placeholder().performClick();
        ShadowDialog.getLatestDialog().dismiss();
        Engine.idle();
        List<String> names = names();
        for (String s : List.of("ad_load_req", "ad_load_success", "ad_shown_success", "ad_displayed", "ad_impression_info",
                "ad_click", "ad_dismiss", "ad_ended", "ce_was_ad_requested", "ce_ad_show_initiated", "ce_ad_shown_success")) {
            assertTrue(s, names.contains(s));
        }
        assertTrue(Engine.analytics().stream().anyMatch(l -> l.startsWith("analytics event vid_ad_event")
                && l.contains("AD_SHOW_SUCCESS")));
        Map<?, ?> impression = (Map<?, ?>) arg("ad_impression_info", 0);
        assertEquals(INTERSTITIAL, impression.get("ad_unit_id"));
        // value_micros equals the placeholder's constant, so the impression map passes on the
        // value the ad reported.
        assertEquals(Placeholder.VALUE_MICROS, impression.get("value_micros"));
        assertEquals(true, ((Map<?, ?>) arg("ce_ad_shown_success", 0)).get("response"));
        // The ad is used up: a second show without a new load is not ready, and still ends.
        int ended = Engine.emitted("ad_ended").size();
        call("show_video_ad", "");
        // The failed show is reported twice: as ad_not_ready with the cause in its third argument,
        // and as ce_ad_show_initiated with response false and the same cause.
        assertEquals("Ad not loaded", arg("ad_not_ready", 2));
        assertEquals(ended + 1, Engine.emitted("ad_ended").size());
        Map<?, ?> failed = (Map<?, ?>) arg("ce_ad_show_initiated", 0);
        assertEquals(false, failed.get("response"));
        assertEquals("Ad not loaded", failed.get("cause"));
    }

    @Test
    public void rewardedAdsEarnTheirRewardBeforeTheyClose() throws Exception {
        launch();
        call("load_rewarded_ad", "\"RewardedAd\", \"Rewarded\", \"ca-app-pub-3940256099942544/5224354917\"");
        call("show_rewarded_ad", "");
        // Waiting past the placeholder's display time lets the rewarded ad run to its end, which
        // emits the reward as the strings Reward and 1.
        Engine.await(Placeholder.DISPLAY_MILLIS + 200);
        assertEquals(List.of("Reward", "1"), List.of(Engine.emitted("user_earned_rewarded").get(0).args()));
        assertEquals("RewardedAd", arg("ad_ended", 0));
        call("load_rewarded_interstitial", "\"RewardedInterstitialAd\", \"RewardedInterstitial\", \"ca-app-pub-3940256099942544/5354046379\"");
        call("show_rewarded_interstitial", "");
        // Closed early: no reward, but the ad ends.
        ShadowDialog.getLatestDialog().dismiss();
        Engine.idle();
        assertEquals(1, Engine.emitted("user_earned_rewarded").size());
        assertEquals("RewardedInterstitialAd", arg("ad_ended", 0));
    }

    @Test
    public void nativeFullScreenAdShowsInItsActivityAndEndsOnItsResult() throws Exception {
        ActivityController<Start.HostActivity> app = launch();
        call("load_native_non_video_ad", "\"native_non_video\", \"NativeInterstitial\", \"ca-app-pub-3940256099942544/2247696110\"");
        call("show_native_non_video_ad", "1");
        // The plugin starts NativeAdActivity for a result. Robolectric only records that start, so
        // the test builds the activity itself from the recorded intent.
        Intent started = shadowOf(app.get()).getNextStartedActivityForResult().intent;
        assertEquals(NativeAdActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<NativeAdActivity> shown = Robolectric.buildActivity(NativeAdActivity.class, started).setup();
        Engine.idle();
        NativeAdActivity activity = shown.get();
        // The headline contains the loaded ad unit's trailing number, which ties the shown ad to
        // the unit that was loaded.
        assertTrue(((TextView) activity.findViewById(np.com.jalteren.admobgodot.nativeAd.R.id.tv_headline)).getText().toString().contains("2247696110"));
        assertEquals("native_non_video", arg("ad_shown_success", 0));
        activity.findViewById(np.com.jalteren.admobgodot.nativeAd.R.id.close_button).performClick();
        assertTrue(activity.isFinishing());
        // Closing clears the static native ad reference before any result reaches the host.
        assertNull(NativeAdManager.nativeNonVideoAd);
        // The native activity's result code is delivered to the host by hand, and ad_ended follows
        // only after this result.
        shadowOf(app.get()).receiveResult(started, shadowOf(activity).getResultCode(), null);
        Engine.idle();
        assertEquals("native_non_video", arg("ad_ended", 0));
        call("hide_native_non_video_ad", "");
    }

    @Test
    public void hidingANativeFullScreenAdFinishesItsActivityAndEndsTheAd() throws Exception {
        ActivityController<Start.HostActivity> app = launch();
        call("load_native_video_ad", "\"native_video\", \"NativeInterstitial\", \"ca-app-pub-3940256099942544/1044960115\"");
        call("show_native_video_ad", "1");
        // No activity result is delivered here, unlike the previous test. ad_ended is expected
        // after hide_native_video_ad and Start.system alone.
        Start.system(app.get());
        assertEquals("native_video", arg("ad_shown_success", 0));
        call("hide_native_video_ad", "");
        Start.system(app.get());
        assertEquals("native_video", arg("ad_ended", 0));
    }

    @Test
    public void customMediationAdapterLoadsThroughAdMobAndFailsWithoutAnAdUnit() throws Exception {
        ActivityController<Start.HostActivity> app = Engine.launch(Start.HostActivity.class, new Intent(Intent.ACTION_MAIN));
        String adapter = AdMobMultiCallAdapter.class.getName();
        // System.out is swapped for a buffer so the adapter's printed mediation lines can be
        // checked. The finally block restores it even if a load throws.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            Mediation.load(app.get(), adapter, "banner", BANNER);
            Mediation.load(app.get(), adapter, "interstitial", INTERSTITIAL);
            Engine.idle();
            placeholder().performClick();
            ShadowDialog.getLatestDialog().dismiss();
            // Empty, null and invalid ad units each fail to load. The first two fail with code
            // 100, and the invalid one with code 1 from the SDK, as the expected lines show.
            Mediation.load(app.get(), adapter, "banner", "");
            Mediation.load(app.get(), adapter, "interstitial", null);
            Mediation.load(app.get(), adapter, "interstitial", "not-a-unit");
            Engine.idle();
        } finally {
            System.setOut(console);
        }
        for (String line : List.of("initialized, adapter 22.0.0, sdk 22.0.0", "banner loaded", "banner impression",
                "interstitial loaded", "interstitial opened", "interstitial impression", "interstitial clicked", "interstitial closed",
                "banner failed to load: 100  ()", "interstitial failed to load: 100 server parameter is null (Silverpush)",
                "interstitial failed to load: 1 Invalid ad unit ID: not-a-unit (com.google.android.gms.ads)")) {
            // Each expected text must appear as a whole line with the mediation prefix and a
            // trailing newline.
            assertTrue(line, out.toString().contains("mediation " + line + "\n"));
        }
    }

    @Test
    public void openAndSplashAdsShowAndTheOpenAdStateIsKept() throws Exception {
        launch();
        // The two setters write static fields, which the asserts read directly.
        call("set_can_show_open_ad", "true");
        call("set_open_ad_elapsed_duration", "30");
        assertTrue(AdmobGodot.canShowOpenAd);
        assertEquals(30L, AdmobGodot.openAdElapsedDuration);
        AdmobGodot plugin = AdmobGodot.getInstance();
        // The enable_ad_free status stops open ads, and any other status value allows them again.
        call("set_ad_free_status", "\"enable_ad_free\"");
        assertFalse(plugin.canShowOpenAd());
        call("set_ad_free_status", "\"other\"");
        assertTrue(plugin.canShowOpenAd());
        call("load_open_ad", "\"OpenAd\", \"AppOpen\", \"ca-app-pub-3940256099942544/9257395921\"");
        call("show_open_ad", "");
        assertEquals("OpenAd", arg("ad_shown_success", 0));
        call("load_splash_open_ad", "\"SplashOpenAd\", \"AppOpen\", \"ca-app-pub-3940256099942544/9257395921\"");
        call("show_splash_open_ad", "");
        assertEquals("SplashOpenAd", arg("ad_shown_success", 0));
        call("load_splash_non_video_ad", "\"SplashNonVideoAd\", \"Interstitial\", \"" + INTERSTITIAL + "\"");
        call("show_splash_non_video_ad", "");
        assertEquals("SplashNonVideoAd", arg("ad_shown_success", 0));
        assertEquals("SplashNonVideoAd", arg("ad_ended", 0));
        // The argument is passed straight through as the app_to_foreground signal's value.
        plugin.sendAppToForegroundSignal(65);
        assertEquals(65, arg("app_to_foreground", 0));
    }

    @Test
    public void deviceInfoAndSmaato() throws Exception {
        launch();
        ActivityManager manager = AdmobGodot.getInstance().getActivity().getSystemService(ActivityManager.class);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3,865,470,566 bytes divided by 1,048,576 is about 3686.4 mebibytes, so rounding up gives
        // the 3687 expected.
        memory.totalMem = 3_865_470_566L;
        shadowOf(manager).setMemoryInfo(memory);
        // Whole mebibytes, rounded up.
        assertEquals(3687, call("get_memory_size", ""));
        assertEquals(com.syvora.game.BuildConfig.VERSION_CODE, AdmobGodot.getInstance().getAppVersionCode());
        call("smato_init", "");
        // The first SmaatoSdk log line ends with the publisher id constant, which shows smato_init
        // passes that id on.
        assertTrue(ShadowLog.getLogsForTag("SmaatoSdk").get(0).msg.endsWith(AdmobGodot.SMAATO_PUBLISHER_ID));
    }
}
