/*
 * Tests the PlaySuper plugin against a local WalletServer that is started before and stopped after
 * every test. The store is launched with a Godot Dictionary config through Engine.call. After a
 * short wait, its StoreWebDialogFragment is found by the "web_dialog" tag, and its WebView is
 * inspected through ShadowWebView for the loaded URL, the injected script and the link handling.
 * The tests also check the emitted signals, the activity's requested orientation, the per-player
 * DataStore file and the spend polling, which turns server-side spends into gems_deducted signals.
 */
package np.com.jalteren.playsuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import engine.Engine;
import engine.Start;

import org.godotengine.godot.Dictionary;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import playsuper.WalletServer;
import unnamed.DataStoreSingleton;
import unnamed.StoreWebDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class PlaySuperTest {
    /**
     * Local wallet and store server; its base URL feeds every config and POST.
     */
    private WalletServer wallet;
    /**
     * Host activity; the tests read its fragments, orientation and started activities.
     */
    private FragmentActivity activity;

    @Before
    public void launch() throws Exception {
        // Port 0 lets the system pick a free port, so url() is the only way to reach the server.
        wallet = WalletServer.start(0);
        activity = (FragmentActivity) Engine.launch(Engine.launcher(Start.HostActivity.class), new Intent(Intent.ACTION_MAIN)).get();
    }

    @After
    public void closeStore() throws Exception {
        // Runs before wallet.stop(), so the store is shut while its server still answers.
        Engine.call("PlaySuper", "close_web_view");
        wallet.stop();
    }

    private void post(String path) throws Exception {
        // Sends a bare POST with no body to the wallet server and requires HTTP 200, so setup
        // steps cannot fail silently.
        HttpURLConnection c = (HttpURLConnection) new URL(wallet.url() + path).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
    }

    private Dictionary config(Map<String, Object> values) {
        Dictionary d = new Dictionary();
        d.putAll(values);
        return d;
    }

    private Dictionary storeConfig() {
        // Full valid config. pollInterval is passed as a Long, and the polling test waits 2500 ms
        // against it.
        return config(Map.of("apiKey", "key-1", "accessToken", "jwt-1", "storeUrl", wallet.url() + "/store",
                "playerWalletUrl", wallet.url() + "/wallet", "coinId", "gems", "pollInterval", 1L));
    }

    private StoreWebDialogFragment openStore() throws Exception {
        Engine.call("PlaySuper", "launch_play_super_store", storeConfig());
        // The 700 ms wait lets the fragment transaction and the page load settle before the
        // lookup.
        Engine.await(700);
        return (StoreWebDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("web_dialog");
    }

    @Test
    public void setUidOpensThePerPlayerStoreFileEvenAfterAnEarlierGemCall() throws Exception {
        DataStoreSingleton.INSTANCE.dataStore = null; // as in a new process
        // A gem call is made before any uid is set, which is the case this test covers.
        assertEquals(0, Engine.call("PlaySuper", "fetch_gems_difference"));
        Engine.call("PlaySuper", "set_play_super_uid", "player-7");
        Engine.call("PlaySuper", "set_user_gems_count", 500L);
        // Gives the asynchronous preferences write time to reach disk.
        Engine.await(300);
        // The file name carries the uid, so the store must have switched to the player-specific
        // file after set_play_super_uid.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "datastore/player-7.preferences_pb").exists());
    }

    @Test
    public void launchShowsTheStoreOnItsUrlWithTheKeysInjectedInPortrait() throws Exception {
        StoreWebDialogFragment store = openStore();
        ShadowWebView web = shadowOf(store.webView);
        assertEquals(wallet.url() + "/store", web.getLastLoadedUrl());
        assertTrue(web.getLastEvaluatedJavascript().contains("localStorage.setItem('apiKey', 'key-1')"));
        // The token sits as a JSON value inside a JavaScript string, so its quotes appear escaped
        // twice in the evaluated script.
        assertTrue(web.getLastEvaluatedJavascript().contains("\\\"value\\\":\\\"jwt-1\\\""));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(1, Engine.emitted("play_super_web_view_loaded").size());
        // If injection ran for the page started below, the new apiKey would appear in the last
        // evaluated script.
        store.apiKey = "key-2"; // a link to another site gets no keys
        web.getWebViewClient().onPageStarted(store.webView, "https://other.example/", null);
        assertFalse(web.getLastEvaluatedJavascript().contains("key-2"));
    }

    @Test
    public void launchRefusesAConfigWithoutKeyTokenOrStoreUrl() throws Exception {
        // Each of these three configs lacks one required value; the expected reasons below follow
        // the same order.
        Engine.call("PlaySuper", "launch_play_super_store", config(Map.of("accessToken", "jwt-1", "storeUrl", "http://x")));
        Engine.call("PlaySuper", "launch_play_super_store", config(Map.of("apiKey", "key-1", "storeUrl", "http://x")));
        Engine.call("PlaySuper", "launch_play_super_store", config(Map.of("apiKey", "key-1", "accessToken", "jwt-1")));
        List<Object> reasons = Engine.emitted("play_super_web_view_load_fail").stream().map(s -> s.args()[0]).toList();
        assertEquals(List.of("API key is missing", "Access token is missing", "Playsuper store url is missing"), reasons);
        // Waits as long as openStore does, so a late-arriving fragment would still be caught.
        Engine.await(700);
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("web_dialog"));
    }

    @Test
    public void aSecondLaunchWhileTheStoreIsOpenKeepsTheOpenStore() throws Exception {
        StoreWebDialogFragment first = openStore();
        // Reference equality shows that the second launch reuses the open fragment and does not
        // replace it.
        assertTrue(openStore() == first && first.isAdded());
    }

    @Test
    public void closeWebViewClosesTheStoreAndGivesBackLandscape() throws Exception {
        openStore();
        Engine.call("PlaySuper", "close_web_view");
        assertEquals(1, Engine.emitted("store_closed").size());
        // Closing asks for sensor landscape, not the orientation that was in place before the
        // store opened.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void pollingReportsEachNewSpendOnceAndStoresIt() throws Exception {
        // The uid is set first so that the credit, the local count and the spend all refer to
        // player-8.
        Engine.call("PlaySuper", "set_play_super_uid", "player-8");
        // A server credit of 500 matched by a local count of 500 gives a zero difference before
        // the spend.
        post("/credit?uuid=player-8&coinId=gems&amount=500");
        Engine.call("PlaySuper", "set_user_gems_count", 500L);
        openStore();
        // The spend is made after the store is open, so only polling can report it.
        post("/spend?uuid=player-8&coinId=gems&amount=30");
        // 2500 ms spans several polls; a list holding a single 30 shows the spend is reported
        // once, not on every poll.
        Engine.await(2500);
        assertEquals(List.of(30), Engine.emitted("gems_deducted").stream().map(s -> s.args()[0]).toList());
        // The reported spend of 30 is also stored, and clear_gems_cache resets it to 0.
        assertEquals(30, Engine.call("PlaySuper", "fetch_gems_difference"));
        Engine.call("PlaySuper", "clear_gems_cache");
        assertEquals(0, Engine.call("PlaySuper", "fetch_gems_difference"));
    }

    @Test
    public void theWebViewClientKeepsWebLinksAndHandsOtherSchemesOn() throws Exception {
        StoreWebDialogFragment store = openStore();
        WebView view = store.webView;
        PlaySuperWebViewClient client = (PlaySuperWebViewClient) shadowOf(view).getWebViewClient();
        // false means plain https links stay inside the WebView.
        assertFalse(client.shouldOverrideUrlLoading(view, request("https://store.example/item/1")));

        PackageInfo upi = new PackageInfo();
        upi.packageName = "com.example.upi";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(upi);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.upi");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch, new android.content.pm.ResolveInfo() {{
            activityInfo = new ActivityInfo();
            activityInfo.packageName = "com.example.upi";
            activityInfo.name = "com.example.upi.Pay";
        }});
        // An intent URI naming an installed package is taken over by the client, and that package
        // is started.
        assertTrue(client.shouldOverrideUrlLoading(view, request("intent://pay?am=10#Intent;scheme=upi;package=com.example.upi;end")));
        assertEquals("com.example.upi", shadowOf(activity).getNextStartedActivity().getPackage());

        // The package is not installed, so the client decodes the percent-encoded
        // browser_fallback_url and loads it in the WebView.
        assertTrue(client.shouldOverrideUrlLoading(view, request(
                "intent://pay#Intent;scheme=upi;package=com.absent.app;S.browser_fallback_url=https%3A%2F%2Fpay.example%2F;end")));
        assertEquals("https://pay.example/", shadowOf(view).getLastLoadedUrl());

        // Other schemes are handed off as ACTION_VIEW with the URL as the data.
        assertTrue(client.shouldOverrideUrlLoading(view, request("mailto:help@store.example")));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:help@store.example", mail.getDataString());
    }

    private static WebResourceRequest request(String url) {
        // Minimal request stub: the URL comes from the argument, and the other answers describe a
        // main-frame GET made with a user gesture.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
