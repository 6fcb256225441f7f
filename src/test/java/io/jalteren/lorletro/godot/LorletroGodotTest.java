/*
 * Tests the Lorletro plugin through Engine.call. Before each test the decision server is started
 * and the host activity is launched. Each call passes script-style argument text, and the test
 * then inspects the signals the plugin emitted. Inference results arrive asynchronously, so
 * result() polls the emitted signals for the matching request id. The tests cover initialize
 * validation, the decisions the server reports, timeout and failure outcomes, and which context,
 * user and event data reach the server's last request.
 */
package io.jalteren.lorletro.godot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import engine.Engine;
import engine.Start;

import java.util.List;

import lorletro.DecisionServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LorletroGodotTest {
    /**
     * A dictionary that passes validation. The failure test builds invalid variants from it by
     * string replacement, so the replaced substrings must stay exactly as written here.
     */
    private static final String INIT = "{\"app_name\": \"callbreak\", \"app_token\": \"t\", \"sdk_enabled\": true,"
            + " \"auto_start_tracking_enabled\": false, \"every_country_enabled\": true, \"session_timeout\": 1800}";

    @Before
    public void launch() throws Exception {
        DecisionServer.startOnce();
        Engine.launch(Start.HostActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    private static Object call(String method, String args) throws Exception {
        return Engine.call("Lorletro", method, Engine.parseArgs(args));
    }

    /**
     * Polls up to 100 times, sleeping 50 ms and calling Engine.idle() between checks, which is
     * about 5 s in all. It returns the second argument of the first result signal whose first
     * argument matches id, or null if none appears. The id is compared as a Number's long value,
     * so an Integer or a Long both match.
     */
    private static String result(long id) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Engine.Signal s : Engine.emitted("lorletro_inference_result_received")) {
                if (((Number) s.args()[0]).longValue() == id) return (String) s.args()[1];
            }
            Thread.sleep(50);
            Engine.idle();
        }
        return null;
    }

    @Test
    public void initializeValidatesTheDictionary() throws Exception {
        // Three invalid calls in a row: one missing app_token, one with a string for sdk_enabled,
        // and one with a string for session_timeout. Each emits one failure, in this order, which
        // the indexed asserts below depend on.
        call("initialize_lorletro", "{\"app_name\": \"callbreak\", \"sdk_enabled\": true}");
        call("initialize_lorletro", INIT.replace("\"sdk_enabled\": true", "\"sdk_enabled\": \"yes\""));
        call("initialize_lorletro", INIT.replace("1800", "\"long\""));
        List<Engine.Signal> failures = Engine.emitted("lorletro_init_failure");
        assertEquals("app token missing or not a valid string", failures.get(0).args()[0]);
        assertEquals("SDK_ENABLED must be Boolean", failures.get(1).args()[0]);
        assertEquals("SESSION_TIMEOUT must be Int", failures.get(2).args()[0]);
        call("initialize_lorletro", INIT);
        assertEquals(1, Engine.emitted("lorletro_init_success").size());
    }

    @Test
    public void requestInferenceReportsTheServicesDecision() throws Exception {
        call("initialize_lorletro", INIT);
        call("start_tracking", "");
        // The first request with these parameters yields show. After an ad_impression for the same
        // ad_type is tracked, the identical request yields skip, so the tracked impression feeds
        // the next decision.
        call("request_inference", "1, 3000, {\"ad_cooldown_seconds\": 60, \"ad_type\": \"decided\"}");
        assertEquals("show", result(1));
        call("track_event", "{\"category\": \"ad_impression\", \"semantic_attribute\": {\"ad_type\": \"decided\"}}");
        call("request_inference", "2, 3000, {\"ad_cooldown_seconds\": 60, \"ad_type\": \"decided\"}");
        assertEquals("skip", result(2));
        // A request carrying only a placement id, without the cooldown parameters, yields default.
        call("request_inference", "3, 3000, {\"ad_placement_id\": \"round_end\"}");
        assertEquals("default", result(3));
    }

    @Test
    public void lateEmptyAndRefusedRequestsEndInTimeoutOrFailureOnce() throws Exception {
        call("initialize_lorletro", INIT);
        // Request 4 allows 300 ms while the server is told to answer late. Request 5 forces an
        // unknown response, and request 6 passes an unknown parameter.
        call("request_inference", "4, 300, {\"force_response\": \"late\"}");
        call("request_inference", "5, 3000, {\"force_response\": \"bogus\"}");
        call("request_inference", "6, 3000, {\"not_a_parameter\": 1}");
        assertEquals("timeout", result(4));
        assertEquals("failure", result(5));
        assertEquals("failure", result(6));
        // Waits out the server's late delay so that any late reply to request 4 would have
        // arrived. The count of 3 then shows that each request ended exactly once.
        Engine.await(DecisionServer.LATE_MS);
        assertEquals(3, Engine.emitted("lorletro_inference_result_received").size());
    }

    @Test
    public void contextUserAndTrackedEventsAreSentWithTheNextRequest() throws Exception {
        call("initialize_lorletro", INIT);
        // Only level should reach the request. The unknown key and the non-integer soft_currency
        // are dropped, which the absent currentSoftCurrencies confirms.
        call("set_context", "{\"level\": 7, \"no_such_context\": 2, \"soft_currency\": \"not an int\"}");
        call("set_custom_context", "{\"suit\": \"spades\"}");
        call("set_user_id", "\"player-42\"");
        // A blank user id must not replace player-42, as the externalUserId assertion shows.
        call("set_user_id", "\"   \"");
        call("start_tracking", "");
        call("track_event", "{\"category\": \"finish_stage\", \"semantic_attribute\": {\"stage_type\": \"round\", \"stage\": 4}}");
        // Only the event tracked between start and stop counts. Stage 4 is recorded; stage 9 after
        // stopping and the unknown category are not, which leaves a round count of 1.
        call("stop_tracking", "");
        call("track_event", "{\"category\": \"finish_stage\", \"semantic_attribute\": {\"stage_type\": \"round\", \"stage\": 9}}");
        call("track_event", "{\"category\": \"no_such_category\", \"semantic_attribute\": {\"stage\": 1}}");
        call("request_inference", "7, 3000, {\"ad_placement_id\": \"x\"}");
        // The returned value is ignored. The call only waits for request 7 to finish so that
        // lastRequest holds its body.
        result(7);
        JSONObject contexts = DecisionServer.lastRequest().getJSONObject("contexts");
        assertEquals(7, contexts.getLong("currentLevel"));
        assertEquals("player-42", contexts.getString("externalUserId"));
        assertEquals("spades", contexts.getJSONObject("attributes").getString("suit"));
        assertFalse(contexts.has("currentSoftCurrencies"));
        assertEquals(4, contexts.getJSONObject("currentFinishedStages").getLong("round"));
        assertEquals(1, contexts.getJSONObject("eventFinishedStageCounts").getLong("round"));
    }
}
