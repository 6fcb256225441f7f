// Host side: the example of the Tormera ad SDK (io.tormera.sdk), which no plugin of the game calls.
// It plays the part of an app that uses the SDK: launches the app's activity as the start does,
// then calls the SDK's public calls one after another against the local replacement of the ad
// service (TormeraAdServer) and prints each result as it arrives ("tormera> ..." lines).
// Run: mvn -B -q test -Dtest=engine.TormeraExample -Dsurefire.failIfNoSpecifiedTests=false
package engine;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import io.tormera.sdk.AdViewListener;
import io.tormera.sdk.InitError;
import io.tormera.sdk.InitializationListener;
import io.tormera.sdk.PlaybackEvent;
import io.tormera.sdk.ShowError;
import io.tormera.sdk.ShowListener;
import io.tormera.sdk.TormeraAdView;
import io.tormera.sdk.TormeraAds;
import io.tormera.sdk.TormeraPurchasedProduct;
import io.tormera.sdk.TormeraReward;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TormeraExample {
    static final TormeraAds.Companion ads = TormeraAds.Companion;

    static void print(String line) {
        System.out.println("tormera> " + line);
    }

    /** Lets time pass until [done] holds, at most [millis]. */
    static void until(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) Engine.await(100);
    }

    /** Runs storage reads off the main thread, as the SDK does. */
    static <T> T background(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    static class Init implements InitializationListener {
        volatile String result;

        @Override public void onInitialized() {
            result = "onInitialized";
        }

        @Override public void onInitializationError(InitError error) {
            result = "onInitializationError " + error.getType();
        }
    }

    static Init initialize(Activity activity, String key) {
        Init init = new Init() {
            @Override public void onInitializationError(InitError error) {
                result = "onInitializationError " + error.getType() + ": " + error.getType().description(activity);
            }
        };
        ads.initialize(activity, key, init);
        until(() -> init.result != null, 20_000);
        print("initialize(\"" + key + "\") -> " + init.result);
        return init;
    }

    static class Show implements ShowListener {
        final List<String> calls = new ArrayList<>();
        volatile boolean done;

        @Override public void onShowImpression(String impression) {
            calls.add("onShowImpression");
        }

        @Override public void onShowPlaybackEvent(PlaybackEvent event) {
            calls.add("onShowPlaybackEvent " + event.raw());
        }

        @Override public void onShowFailed(ShowError error) {
            calls.add("onShowFailed " + error.getType());
            done = true;
        }

        @Override public void onUserEarnedReward(TormeraReward reward) {
            calls.add("onUserEarnedReward " + reward.getId());
        }

        @Override public void onShowCompleted() {
            calls.add("onShowCompleted");
            done = true;
        }
    }

    static void show(String name, Runnable call, Show listener) {
        call.run();
        until(() -> listener.done, 30_000);
        print(name + " -> " + String.join(", ", listener.calls));
    }

    @Test
    public void run() throws Exception {
        Servers.startAll();
        Activity activity = Engine.launch(Engine.launcher(Start.HostActivity.class), new Intent(Intent.ACTION_MAIN)).get();

        List<TormeraPurchasedProduct> offered = new ArrayList<>();
        ads.registerPurchaseObserver(products -> {
            offered.addAll(products);
            print("PurchaseObserver.onUserPurchasedProducts " + products);
        });
        ads.registerNetworkObserver(activity, type -> print("NetworkObserver.onNetworkChange " + type));

        // 1. initialize: a key of the wrong form, then the app's key
        initialize(activity, "short key");
        initialize(activity, TormeraAdServer.KEYS.keySet().iterator().next());
        Engine.await(1_000);
        print("purchased products -> " + offered);
        print("getCapabilities -> " + ads.getCapabilities(activity));

        // 2. full-screen ads from the service
        Show interstitial = new Show();
        show("showInterstitial", () -> ads.showInterstitial(activity, interstitial), interstitial);
        Show rewarded = new Show();
        show("showRewarded(\"level_end\")", () -> ads.showRewarded(activity, "level_end", rewarded), rewarded);

        // 3. a banner that shows, hides and is destroyed
        List<String> banner = new ArrayList<>();
        TormeraAdView view = ads.createBanner(activity, new AdViewListener() {
            @Override public void onShowImpression(String adUnitId) {
                banner.add("onShowImpression " + adUnitId);
            }

            @Override public void onShowFailed(ShowError showError) {
                banner.add("onShowFailed " + showError.getType());
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
        view.show(activity);
        Engine.idle();
        print("createBanner + show -> " + banner + ", visible=" + (view.getVisibility() == android.view.View.VISIBLE));
        view.hide();
        print("hide -> visible=" + (view.getVisibility() == android.view.View.VISIBLE));
        view.destroy();
        print("destroy -> attached=" + (view.getParent() != null));

        // 4. nobody bought anything, so no product waits for confirmation with Play billing

        // 6. storage, read back through the DAOs
        Object storage = io.tormera.sdk.SdkHolder.INSTANCE.storage(activity);
        io.tormera.sdk.internal.storage.room.TormeraDatabase db = ((io.tormera.sdk.Storage) storage).getDatabase();
        print("storage advertising -> " + background(() -> db.advertisingDao().getAll().stream().map(a -> a.getId() + "/" + a.getType()).toList()));
        print("storage advertising events -> " + background(() -> db.advertisingEventDao().getAll().stream().map(e -> e.getAdId() + ":" + e.getEventType()).toList()));
        print("storage analytic events -> " + background(() -> db.analyticEventDao().getAll().stream().map(e -> e.getName() + (e.getName().startsWith("purchase") ? e.getPayload() : "")).toList()));
        print("storage rewards -> " + background(() -> db.rewardDao().getAll().stream().map(r -> r.getAdvertising().getId() + " claimed=" + r.getClaimed() + " " + r.getAdFlowSource().raw()).toList()));

        // 5. the user context and the network type reach the next manifest request
        ads.updateUserContext(activity, Map.of("level", 12));
        Engine.await(500);
        ads.cleanup();
        TormeraAdServer.setAdsAvailable(false);
        initialize(activity, TormeraAdServer.KEYS.keySet().iterator().next());
        print("next request -> userContext=" + TormeraAdServer.lastManifestRequest().optJSONObject("userContext")
                + " network=" + TormeraAdServer.lastNetworkType());
        print("getCapabilities -> " + ads.getCapabilities(activity));

        // 2. with no ad left, the show fails
        Show none = new Show();
        show("showInterstitial", () -> ads.showInterstitial(activity, none), none);
        ads.cleanup();
        TormeraAdServer.setAdsAvailable(true);
    }
}
