/*
 * Robolectric tests of the Lorletro SDK's static public calls against a local DecisionServer. Each
 * test starts the server and initializes the SDK from an option builder, then reads
 * DecisionServer.lastRequest() to check what the SDK sent. Inference is turned into a blocking
 * call by decide. SDK state is static, so later initializeSDK calls run on top of what earlier
 * calls left, and the enable and disable checks depend on that.
 */
package ai.lorletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ai.lorletro.common.LorletroError;
import ai.lorletro.common.LorletroErrorCode;
import ai.lorletro.common.LorletroUser;

import android.app.Activity;

import engine.Engine;


import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import lorletro.DecisionServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LorletroTest {
    private static final String DECISION = "v2/ads/interstitial/decision";

    /**
     * Asserts that requestInference returned true, then waits up to five seconds for either the
     * label or the error object, because both callbacks complete the same future and tests can
     * assert on either outcome.
     */
    private static Object decide(Map<String, Object> parameters) throws Exception {
        CompletableFuture<Object> answer = new CompletableFuture<>();
        assertTrue(Lorletro.requestInference(DECISION, parameters, (label, p) -> answer.complete(label), answer::complete));
        return answer.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void publicCallsWorkForAPlainCaller() throws Exception {
        DecisionServer.startOnce();
        Lorletro.initializeSDK(RuntimeEnvironment.getApplication(),
                new LorletroOptionBuilder("callbreak", "t").setAllowEveryCountryEnabled(true).build());
        CompletableFuture<String> first = new CompletableFuture<>();
        CompletableFuture<String> second = new CompletableFuture<>();
        assertTrue(Lorletro.fetchDeviceUUID(first::complete));
        // Both overloads of fetchDeviceUUID must hand back the same value, and that value is later
        // sent as deviceUUID.
        assertTrue(Lorletro.fetchDeviceUUID(second::complete, null));
        assertEquals(first.get(5, TimeUnit.SECONDS), second.get(5, TimeUnit.SECONDS));

        Lorletro.setContext("level", 3L);
        Lorletro.setUser(LorletroUser.ID, "u-1");
        // The context and user set just above must reach the request under the server's names:
        // level becomes currentLevel and the user ID becomes externalUserId.
        assertEquals("defaultAdPolicy", decide(Map.of("adPlacementID", "menu")));
        JSONObject contexts = DecisionServer.lastRequest().getJSONObject("contexts");
        assertEquals(3, contexts.getLong("currentLevel"));
        assertEquals("u-1", contexts.getString("externalUserId"));
        assertEquals(first.get(), DecisionServer.lastRequest().getString("deviceUUID"));

        Lorletro.clearUser();
        Lorletro.clearContext("level");
        assertEquals("showAd", decide(Map.of("adCooldownSeconds", 30, "adType", "plain")));
        contexts = DecisionServer.lastRequest().getJSONObject("contexts");
        assertFalse(contexts.has("externalUserId") || contexts.has("currentLevel"));

        Lorletro.startTracking();
        assertTrue(Lorletro.isTrackingEnabled());
        Lorletro.stopTracking();
        assertFalse(Lorletro.isTrackingEnabled());
        // After disableSDK, inference is refused at call time. Re-initializing does not enable the
        // SDK again, though the auto-start option still turns tracking on, and only enableSDK
        // brings it back.
        Lorletro.disableSDK();
        assertFalse(Lorletro.isSDKEnabled());
        assertFalse(Lorletro.requestInference(DECISION, (label, p) -> {}, e -> {}));
        Lorletro.initializeSDK(RuntimeEnvironment.getApplication(),
                new LorletroOptionBuilder("callbreak", "t").setAutoStartTrackingEnabled(true).build());
        assertFalse(Lorletro.isSDKEnabled());
        assertTrue(Lorletro.isTrackingEnabled());
        Lorletro.enableSDK();
        assertTrue(Lorletro.isSDKEnabled());
    }

    @Test
    public void aCountryOutsideTheAllowlistIsRefusedAndHttpErrorsAreTold() throws Exception {
        DecisionServer.startOnce();
        Lorletro.initializeSDK(RuntimeEnvironment.getApplication(), new LorletroOptionBuilder("callbreak", "t").build());
        // Without setAllowEveryCountryEnabled, the request goes to the error callback with the
        // allowlist code instead of a label.
        Object refused = decide(Map.of());
        assertEquals(LorletroErrorCode.InferenceCountryNotInAllowlist, ((LorletroError) refused).getCode());

        Lorletro.initializeSDK(RuntimeEnvironment.getApplication(),
                new LorletroOptionBuilder("callbreak", "t").setAllowEveryCountryEnabled(true).build());
        // The forceResponse value makes the request end in an InferenceHTTP4XX error on the error
        // callback.
        Object failed = decide(Map.of("forceResponse", "bogus"));
        assertEquals(LorletroErrorCode.InferenceHTTP4XX, ((LorletroError) failed).getCode());
    }

    /**
     * Backgrounds the activity for about 200 ms, brings it back, then returns the sessionCount
     * sent with the next decision.
     */
    private static long sessionCountAfterABreak(ActivityController<Activity> app) throws Exception {
        app.pause().stop();
        Engine.await(200);
        app.restart().start().resume();
        decide(Map.of("adPlacementID", "x"));
        return DecisionServer.lastRequest().getJSONObject("contexts").getLong("sessionCount");
    }

    @Test
    public void aBreakLongerThanTheSessionTimeoutStartsANewSession() throws Exception {
        DecisionServer.startOnce();
        ActivityController<Activity> app = Robolectric.buildActivity(Activity.class).setup();
        LorletroOptionBuilder option = new LorletroOptionBuilder("callbreak", "t").setAllowEveryCountryEnabled(true);
        // With a timeout of 1800, a 200 ms break keeps the session, so two breaks report the same
        // count. With a timeout of 0, the next break starts a new session and the count rises by
        // one.
        Lorletro.initializeSDK(RuntimeEnvironment.getApplication(), option.setSessionTimeout(1800).build());
        long sessions = sessionCountAfterABreak(app);
        assertEquals(sessions, sessionCountAfterABreak(app));
        Lorletro.initializeSDK(RuntimeEnvironment.getApplication(), option.setSessionTimeout(0).build());
        assertEquals(sessions + 1, sessionCountAfterABreak(app));
    }
}
