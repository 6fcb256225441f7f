// Host side: the example of the Lorletro SDK's public calls (ai.lorletro.Lorletro) as a plain app
// makes them, and of the event signature helpers (co.ab180.core.event.signature), which no plugin
// method reaches. Runs against the local decision service (DecisionServer) and prints each result
// as it arrives ("lorletro> ..." lines).
// Run: mvn -B -q test -Dtest=lorletro.LorletroExample -Dsurefire.failIfNoSpecifiedTests=false
package lorletro;

import ai.lorletro.Lorletro;
import ai.lorletro.LorletroOptionBuilder;
import ai.lorletro.common.LorletroAttribute;
import ai.lorletro.common.LorletroCategory;
import ai.lorletro.common.LorletroContext;
import ai.lorletro.common.LorletroInference;
import ai.lorletro.common.LorletroParameter;
import ai.lorletro.common.LorletroUser;

import co.ab180.core.event.signature.NativeLib;
import co.ab180.core.event.signature.Totp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LorletroExample {
    static void print(String line) {
        System.out.println("lorletro> " + line);
    }

    static void decide(String what, Map<String, Object> parameters) throws Exception {
        CompletableFuture<String> outcome = new CompletableFuture<>();
        boolean sent = Lorletro.requestInference(LorletroInference.SHOW_INTERSTITIAL_AD(parameters,
                () -> outcome.complete("showAd"), () -> outcome.complete("skipAd"),
                () -> outcome.complete("defaultAdPolicy"), e -> outcome.complete("failure: " + e.getMessage())));
        print(what + ": requestInference sent=" + sent + (sent ? " -> " + outcome.get(10, TimeUnit.SECONDS) : ""));
    }

    @Test
    public void run() throws Exception {
        DecisionServer.startOnce();
        Lorletro.setContext(LorletroContext.LEVEL, 5);
        Lorletro.initializeSDK(RuntimeEnvironment.getApplication(),
                new LorletroOptionBuilder("callbreak", "token-1").setAllowEveryCountryEnabled(false).build());
        decide("allowlist empty, every country not allowed", Map.of());
        Lorletro.initializeSDK(RuntimeEnvironment.getApplication(),
                new LorletroOptionBuilder("callbreak", "token-1").setAllowEveryCountryEnabled(true).setSessionTimeout(600).build());
        print("isSDKEnabled=" + Lorletro.isSDKEnabled() + " isTrackingEnabled=" + Lorletro.isTrackingEnabled());

        CompletableFuture<String> uuid = new CompletableFuture<>();
        Lorletro.fetchDeviceUUID(uuid::complete, uuid::completeExceptionally);
        print("fetchDeviceUUID -> " + uuid.get(10, TimeUnit.SECONDS));

        Lorletro.setUser(LorletroUser.ID, "player-7");
        Lorletro.setContext(LorletroContext.ATTRIBUTE, "table", "classic");
        Lorletro.startTracking();
        print("startTracking: isTrackingEnabled=" + Lorletro.isTrackingEnabled());
        decide("cooldown 60 s, no ad yet", Map.of(LorletroParameter.AD_COOLDOWN_SECONDS, 60, LorletroParameter.AD_TYPE, "interstitial"));
        Lorletro.trackEvent(LorletroCategory.AD_IMPRESSION, Map.of(LorletroAttribute.AD_TYPE, "interstitial"));
        decide("cooldown 60 s, ad just shown", Map.of(LorletroParameter.AD_COOLDOWN_SECONDS, 60, LorletroParameter.AD_TYPE, "interstitial"));
        decide("no cooldown given", Map.of(LorletroParameter.AD_PLACEMENT_ID, "menu"));

        CompletableFuture<String> named = new CompletableFuture<>();
        Lorletro.requestInference("v2/ads/interstitial/decision", Map.of(LorletroParameter.FORCE_RESPONSE, "skipAd"),
                (label, p) -> named.complete(label), e -> named.complete("failure: " + e.getMessage()));
        print("requestInference by name -> " + named.get(10, TimeUnit.SECONDS));

        Lorletro.stopTracking();
        Lorletro.clearUser();
        Lorletro.clearContext();
        print("stopTracking, clearUser, clearContext: isTrackingEnabled=" + Lorletro.isTrackingEnabled());
        Lorletro.disableSDK();
        print("disableSDK: isSDKEnabled=" + Lorletro.isSDKEnabled());
        decide("sdk disabled", Map.of());
        Lorletro.enableSDK();
        print("enableSDK: isSDKEnabled=" + Lorletro.isSDKEnabled());

        print("Totp.generate(SHA-1, t=59 s, 8 digits) = " + Totp.generate("GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ", 59_000L, 8, 30, "HmacSHA1"));
        print("Totp.generate(SHA-1, now, 6 digits) = " + Totp.generate("GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ", System.currentTimeMillis(), 6, 30, "HmacSHA1"));
        print("NativeLib loaded=" + new NativeLib().isLoaded());
    }
}
