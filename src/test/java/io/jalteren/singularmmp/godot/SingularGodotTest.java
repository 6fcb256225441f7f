/*
 * Tests the SingularMMP plugin through Engine.call after launching the host activity with a VIEW
 * intent, which may carry a link. launch() stores that intent in IntentHolder before launching.
 * The tests check the init success and failure signals and the deep link dictionary built from the
 * launch link. They also check the exact ordered list of SDK calls that Singular.sent() records
 * for events, revenue and user identity.
 */
package io.jalteren.singularmmp.godot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.singular.sdk.Singular;

import engine.Engine;
import engine.Start;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.IntentHolder;

@RunWith(RobolectricTestRunner.class)
public class SingularGodotTest {
    /**
     * The _dl value is URL-encoded and is expected back decoded as DEEP_LINK. The _p value becomes
     * PASSTHROUGH, and utm_source appears under URL_PARAMS.
     */
    private static final String LINK = "https://callbreak.sng.link/Dq1/x7?_dl=callbreak%3A%2F%2Ftable%2F9&_p=promo&utm_source=mail";

    private static void launch(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri == null ? null : Uri.parse(uri));
        IntentHolder.intent = intent; // as the game's activity does when it starts
        Engine.launch(Start.HostActivity.class, intent);
    }

    private static Object call(String method, String args) throws Exception {
        return Engine.call("SingularMMP", method, Engine.parseArgs(args));
    }

    @Test
    public void initWithALaunchLinkGivesTheDeepLinkDict() throws Exception {
        launch(LINK);
        call("init_config", "\"key\", \"secret\"");
        call("init_sdk", "");
        assertEquals(1, Engine.emitted("singular_init_success").size());
        assertEquals(1, Engine.emitted("singular_deeplink_handler_complete").size());
        Map<?, ?> dict = (Map<?, ?>) call("get_deep_link_dict", "");
        assertEquals("callbreak://table/9", dict.get("DEEP_LINK"));
        assertEquals("promo", dict.get("PASSTHROUGH"));
        assertEquals("mail", ((Map<?, ?>) dict.get("URL_PARAMS")).get("utm_source"));
    }

    @Test
    public void initWithoutKeysFailsAndNoLinkLeavesTheDictEmpty() throws Exception {
        launch(null);
        // Empty key and secret make init_sdk emit singular_init_failure. init_config is then
        // called again with values, and init_sdk runs once more.
        call("init_config", "\"\", \"\"");
        call("init_sdk", "");
        assertEquals("Singular.init needs a context, an SDK key and a secret",
                Engine.emitted("singular_init_failure").get(0).args()[0]);
        call("init_config", "\"key\", \"secret\"");
        call("init_sdk", "");
        // With no launch link, no deep link handler signal is emitted, and DEEP_LINK reads as an
        // empty string rather than being absent.
        assertTrue(Engine.emitted("singular_deeplink_handler_complete").isEmpty());
        assertEquals("", ((Map<?, ?>) call("get_deep_link_dict", "")).get("DEEP_LINK"));
    }

    @Test
    public void eventsRevenueAndIdentityReachTheSdk() throws Exception {
        launch(null);
        call("init_config", "\"key\", \"secret\"");
        call("init_sdk", "");
        // Takes the count before the calls so that the sublist below holds only what this test
        // sent, not what init recorded.
        int before = Singular.sent().size();
        call("send_event_only", "\"round_won\"");
        // An empty event name records nothing, so ten calls produce eight expected entries.
        call("send_event_only", "\"\"");
        call("send_json_event", "\"bid\", {\"tricks\": 5}");
        // A key-value event records its key and value as a list after the event name.
        call("send_key_value_event", "\"level\", \"5\"");
        call("track_ad_revenue", "\"admob\", \"USD\", 0.5");
        // An empty ad platform records no revenue entry.
        call("track_ad_revenue", "\"\", \"USD\", 0.5");
        call("track_in_app_purchase", "\"coins\", \"NPR\", 99.5, {\"sku\": \"coins_100\"}");
        call("set_custom_user_id", "\"player-42\"");
        call("unset_custom_user_id", "");
        call("set_fcm_token_for_uninstall_tracking", "\"fcm-token\"");
        List<String> sent = Singular.sent().subList(before, Singular.sent().size());
        assertEquals(List.of("event(round_won)", "eventJSON(bid, {\"tricks\":5})", "event(level, [level, 5])",
                "adRevenue({adPlatform=admob, currency=USD, revenue=0.5})",
                "customRevenue(coins, NPR, 99.5, {sku=coins_100})", "setCustomUserId(player-42)",
                "unsetCustomUserId()", "setFCMDeviceToken(fcm-token)"), sent);
    }
}
