/*
 * Checks the Firebase plugin under Robolectric. Each test launches the manifest's launcher
 * activity, or Start.HostActivity when the manifest names none, with an intent of its choosing. It
 * then drives the plugin through Engine.call and simulated pushes, tokens and network changes, and
 * reads the recorded signals and analytics log. launch() and the @After hook destroy the previous
 * activity, and each Engine.launch clears earlier signals and analytics, so a second launch starts
 * with empty lists.
 */
package org.godotengine.androidplugin.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;


import org.godotengine.godot.Dictionary;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import engine.Engine;
import engine.Start;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {
    private ActivityController<?> app;

    private void launch(Intent intent) throws Exception {
        // Engine.launch alone only marks an earlier activity destroyed without running its
        // lifecycle. Destroying it here runs pause, stop and destroy before a test's second
        // launch.
        if (app != null) app.pause().stop().destroy();
        app = Engine.launch(Engine.launcher(Start.HostActivity.class), intent);
    }

    /** The app's activity ends with the test, so the next launch is not a second instance. */
    @After
    public void closeTheApp() {
        if (app != null) app.pause().stop().destroy();
    }

    /**
     * Returns the first argument of the index-th signal with this name. It throws when fewer than
     * index + 1 such signals were emitted, so it also checks that the signal arrived.
     */
    private static Object arg(String signal, int index) {
        return Engine.emitted(signal).get(index).args()[0];
    }

    @Test
    public void initialisesTheServicesAndRegistersTheSignals() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        // FirebaseApp.getInstance throws when no default app was initialised, so reaching this
        // assertion shows the setup ran.
        assertNotNull(com.google.firebase.FirebaseApp.getInstance());
        assertEquals(1, Engine.emitted("firebaseInitialized").size());
        assertTrue(Engine.registeredSignals().get("Firebase").containsKey("jobScheduled"));
    }

    @Test
    public void scriptEventsReachAnalyticsWithTheirValuesAsStrings() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        Dictionary params = new Dictionary();
        // The Long 5 reaches analytics as the string "5". The ad-event call turns the NonVideoAd
        // type into the non_vid_ad_event event, with the value under interstitial_event_type.
        params.put("bid", 5L);
        Engine.call("Firebase", "analytics_send_events", "bid_made", params);
        Engine.call("Firebase", "analytics_send_ad_events_log", "NonVideoAd", "shown");
        assertEquals(List.of("analytics event bid_made {\"bid\": \"5\"}",
                "analytics event non_vid_ad_event {\"interstitial_event_type\": \"shown\"}"), Engine.analytics());
    }

    @Test
    public void aDataMessageIsScheduledAndOnlyOneWithIdAndCtaIsANotification() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        // Each push schedules a job, so two pushes give two jobScheduled signals. Only the message
        // that carries both notificationId and cta reaches notification_received.
        Engine.push(Map.of("notificationId", "n-1"));
        Engine.push(Map.of("notificationId", "n-2", "cta", "open"));
        // The issued token reaches scripts as the first argument of sendNewToken.
        Engine.newToken("t-1");
        assertEquals(2, Engine.emitted("jobScheduled").size());
        assertEquals(List.of("n-2"), names(Engine.emitted("notification_received")));
        assertEquals("t-1", arg("sendNewToken", 0));
    }

    @Test
    public void aTopicSubscriptionReportsItsResult() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        Engine.call("Firebase", "cloudmessaging_subscribe_to_topic", "news");
        // A topic name with spaces fails, so the second cloudSubscribe carries false.
        Engine.call("Firebase", "cloudmessaging_subscribe_to_topic", "no spaces allowed");
        assertEquals(true, arg("cloudSubscribe", 0));
        assertEquals(false, Engine.emitted("cloudSubscribe").get(1).args()[0]);
    }

    @Test
    public void crashlyticsCallsReachTheAppsListener() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        List<String> heard = new ArrayList<>();
        // The listener is set on the instance that initialize() returns. The three script calls
        // below land in it in call order.
        CrashlyticsLogManger.initialize().setEventListenerForCrashlytics(new CrashlyticsLogManger.CrashlyticsEventListener() {
            public void onCrashlyticsEventOccurred(String event) { heard.add(event); }
            public void onCrashlyticsLogCustomException(String exception) { heard.add("exception " + exception); }
            public void onCrashlyticsEventWithKeyValueOccurred(String key, String value) { heard.add(key + "=" + value); }
            public void onCrashlyticsSetUserId(String userId) { heard.add("user " + userId); }
        });
        Engine.call("Firebase", "log_custom_crashlytics_event_message", "round_started");
        Engine.call("Firebase", "log_custom_crashlytics_event_key_value", "table", "classic");
        Engine.call("Firebase", "set_crashlytics_user_id", "p-7");
        assertEquals(List.of("round_started", "table=classic", "user p-7"), heard);
    }

    @Test
    public void losingAndRegainingTheNetworkIsSignalled() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        // Losing the network and then gaining Wi-Fi gives exactly one off signal and one on
        // signal.
        Engine.network("none");
        Engine.network("wifi");
        assertEquals(1, Engine.emitted("wifiTurnedOffSignal").size());
        assertEquals(1, Engine.emitted("wifiTurnedOnSignal").size());
        // a second network comes and goes while the first stays: the game is still online
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Calling the callbacks directly skips Engine.network's idle, so Engine.idle flushes any
        // work they posted. The off count staying at one shows that losing a second network is not
        // reported as going offline.
        Network cellular = ShadowNetwork.newInstance(102);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(cellular);
            callback.onLost(cellular);
        }
        Engine.idle();
        assertEquals(1, Engine.emitted("wifiTurnedOffSignal").size());
    }

    @Test
    public void aPrivateMatchLinkReachesTheScriptsAndACampaignLinkReachesAnalytics() throws Exception {
        // A link on the match host counts as a deep link: the launch mode is deep_link and the URL
        // is forwarded. The relaunch on the attribution host starts with cleared signals and emits
        // no deepLinkReceived, and the URI is logged as an ad_campaign_event instead.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.game.example/match?id=42")));
        assertEquals("deep_link", arg("launchModeReceived", 0));
        assertEquals("https://play.game.example/match?id=42", arg("deepLinkReceived", 0));
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://attribution.game.example/c/1")));
        assertEquals(0, Engine.emitted("deepLinkReceived").size());
        assertTrue(Engine.analytics().contains("analytics event ad_campaign_event {\"ad_campaign_uri\": \"https://attribution.game.example/c/1\"}"));
    }

    @Test
    public void aNotificationsDataReachesTheScriptsAtLaunch() throws Exception {
        // The notification_data extra reaches scripts unchanged as a string inside a Dictionary,
        // and the launch mode becomes notification.
        launch(new Intent(Intent.ACTION_MAIN).putExtra("notification_data", "{\"id\":7}"));
        assertEquals("{\"id\":7}", ((Dictionary) arg("notificationPayloadReceived", 0)).get("notification_data"));
        assertEquals("notification", arg("launchModeReceived", 0));
    }

    @Test
    public void googleSignInLinksTheAnonymousUserAndSignOutEndsIt() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN));
        // Before any sign-in the user is anonymous, and the token field reads NaN.
        Engine.call("Firebase", "authentication_get_id_token");
        assertEquals("NaN", ((Dictionary) arg("idTokenReceived", 0)).get("token"));
        assertEquals(true, Engine.call("Firebase", "authentication_is_anonymous_user"));
        // Google sign-in links the anonymous account and reports success, and the user JSON then
        // includes the signed-in email. After sign-out, neither a Google connection nor any user
        // remains.
        Engine.call("Firebase", "authentication_google_sign_in");
        assertEquals(true, arg("googleAccountLinkStatus", 0));
        assertEquals(true, ((Dictionary) arg("googleSignedInResponseReceived", 0)).get("success"));
        assertTrue(((String) Engine.call("Firebase", "authentication_google_get_user")).contains("\"email\":\"player@example.com\""));
        Engine.call("Firebase", "authentication_google_sign_out");
        assertEquals(false, Engine.call("Firebase", "authentication_google_is_connected"));
        assertEquals(false, Engine.call("Firebase", "authentication_is_user_present"));
    }

    /**
     * Collects the first argument of each signal, keeping their order.
     */
    private static List<Object> names(List<Engine.Signal> signals) {
        List<Object> out = new ArrayList<>();
        for (Engine.Signal s : signals) out.add(s.args()[0]);
        return out;
    }
}
