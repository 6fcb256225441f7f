/*
 * Tests the Tormera ad SDK on Robolectric. Before each test the servers start and the host
 * activity is launched; after each test, cleanup resets the SDK, ad availability and the server's
 * purchase list. SDK callbacks are asynchronous, so until() pumps the engine in 100 ms steps until
 * a condition holds or 30 s pass, and reads of the SDK's Room database go through background().
 * Show and BannerEvents record listener calls as strings in order, and the tests compare those
 * against exact expected lists. The last tests read back what the SDK stored and round-trip each
 * DAO on an in-memory database.
 */
package io.tormera.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import engine.Engine;
import engine.Servers;
import engine.Start;
import engine.TormeraAdServer;
import io.tormera.sdk.internal.storage.database.StorableReward;

@RunWith(RobolectricTestRunner.class)
public class TormeraAdsTest {
    static final TormeraAds.Companion ads = TormeraAds.Companion;
    /**
     * Sixteen characters with no space, a form the key check accepts; keyRules shows that a
     * 16-character key containing a space is rejected.
     */
    static final String KEY = "TrmDemoKey16char";
    Activity activity;

    @Before
    public void launch() {
        Servers.startAll();
        // The launched activity is kept for SDK calls and for searching its window's view tree.
        activity = Engine.launch(Start.HostActivity.class, new Intent(Intent.ACTION_MAIN)).get();
    }

    @After
    public void cleanup() {
        // Resetting here lets the next test's initialize start afresh. showFailuresCarryTheirError
        // calls cleanup mid-test for the same reason.
        ads.cleanup();
        TormeraAdServer.setAdsAvailable(true);
        TormeraAdServer.PURCHASES.clear();
    }

    /**
     * Returns quietly when the 30 s run out. A test that times out then fails on its next
     * assertion rather than here.
     */
    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) Engine.await(100);
    }

    /**
     * Runs the work on a separate thread and blocks for its result, since Room rejects queries on
     * the main thread unless they are allowed. A failure comes back wrapped in ExecutionException.
     */
    static <T> T background(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * Returns "initialized" or the name of the InitError type, or null if neither callback runs
     * within 30 s. A one-element array is used because the anonymous listener can only assign
     * through an effectively final reference.
     */
    String initialize(String key) {
        String[] result = new String[1];
        ads.initialize(activity, key, new InitializationListener() {
            @Override public void onInitialized() {
                result[0] = "initialized";
            }

            @Override public void onInitializationError(InitError error) {
                result[0] = error.getType().name();
            }
        });
        until(() -> result[0] != null);
        return result[0];
    }

    /**
     * done is volatile because callbacks may set it on another thread while until() reads it. Only
     * onShowFailed and onShowCompleted set it, so a show ending either way stops the wait.
     */
    static class Show implements ShowListener {
        final List<String> calls = new ArrayList<>();
        volatile boolean done;

        @Override public void onShowImpression(String impression) {
            calls.add("impression");
        }

        @Override public void onShowPlaybackEvent(PlaybackEvent event) {
            // Playback events are recorded by their raw string, such as start or midpoint in the
            // expected lists.
            calls.add(event.raw());
        }

        @Override public void onShowFailed(ShowError error) {
            calls.add("failed " + error.getType());
            done = true;
        }

        @Override public void onUserEarnedReward(TormeraReward reward) {
            calls.add("reward " + reward.getId());
        }

        @Override public void onShowCompleted() {
            calls.add("completed");
            done = true;
        }
    }

    @Test
    public void initializeChecksTheKeyFormThenReachesTheService() {
        assertEquals("INVALID_API_KEY", initialize("short key"));
        assertEquals("initialized", initialize(KEY));
    }

    @Test
    public void keyRules() {
        // 16 characters, one of them a space
        assertEquals("INVALID_API_KEY", initialize("TrmDemoKey16cha "));
        // well formed, but the service does not know it
        assertEquals("INVALID_API_KEY_FOR_BUNDLE_ID", initialize("AAAAAAAAAAAAAAAA"));
        // a failed initialize leaves the way open for the next one
        assertEquals("initialized", initialize(KEY));
    }

    @Test
    public void fullScreenAdsReportTheirLifeToTheListener() {
        initialize(KEY);
        Show interstitial = new Show();
        ads.showInterstitial(activity, interstitial);
        until(() -> interstitial.done);
        // The interstitial list has no reward entry. The rewarded list below differs only by
        // reward rew-1, placed just before completed.
        assertEquals(List.of("impression", "start", "first_quartile", "midpoint", "third_quartile", "completed"), interstitial.calls);
        Show rewarded = new Show();
        ads.showRewarded(activity, "level_end", rewarded);
        until(() -> rewarded.done);
        assertEquals(List.of("impression", "start", "first_quartile", "midpoint", "third_quartile", "reward rew-1", "completed"), rewarded.calls);
    }

    @Test
    public void showFailuresCarryTheirError() {
        Show early = new Show();
        // Before any initialize, the show fails with NOT_INITIALIZED and nothing else is recorded.
        ads.showInterstitial(activity, early);
        until(() -> early.done);
        assertEquals(List.of("failed NOT_INITIALIZED"), early.calls);

        initialize(KEY);
        Show first = new Show();
        Show second = new Show();
        ads.showRewarded(activity, first);
        // Requested while the rewarded ad is still on screen, so the interstitial fails with
        // ALREADY_SHOWING and the rewarded ad carries on.
        ads.showInterstitial(activity, second);
        until(() -> second.done);
        assertEquals(List.of("failed ALREADY_SHOWING"), second.calls);
        // closing the rewarded ad before its end skips it: no reward
        until(() -> first.calls.contains("impression"));
        // find scans from the last child, so the ImageButton found is the most recently added one
        // in the decor view.
        find((ViewGroup) activity.getWindow().getDecorView(), ImageButton.class).performClick();
        until(() -> first.done);
        assertEquals(List.of("impression", "start", "failed SKIPPED"), first.calls);

        // cleanup clears the initialized state so initialize can run again, this time with the
        // server reporting no ads.
        ads.cleanup();
        TormeraAdServer.setAdsAvailable(false);
        initialize(KEY);
        Show none = new Show();
        ads.showInterstitial(activity, none);
        until(() -> none.done);
        assertEquals(List.of("failed NO_AD_AVAILABLE"), none.calls);
    }

    /**
     * Depth-first search that scans children from last to first, so among siblings the latest
     * added match wins. Returns null when nothing matches.
     */
    static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static class BannerEvents implements AdViewListener {
        final List<String> calls = new ArrayList<>();

        @Override public void onShowImpression(String adUnitId) {
            calls.add("impression " + adUnitId);
        }

        @Override public void onShowFailed(ShowError showError) {
            calls.add("failed " + showError.getType());
        }
    }

    @Test
    public void bannerShowsHidesAndIsDestroyed() {
        initialize(KEY);
        BannerEvents events = new BannerEvents();
        // The banner is attached to the decor view so that destroy can be checked by its parent
        // becoming null.
        TormeraAdView view = ads.createBanner(activity, events);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
        view.show(activity);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.hide();
        assertEquals(View.GONE, view.getVisibility());
        view.destroy();
        assertNull(view.getParent());
        // a destroyed banner has no listener left: it stays hidden
        view.show(activity);
        assertEquals(View.GONE, view.getVisibility());
        // Exactly one impression is expected: hide reports nothing, and the show after destroy
        // reports nothing.
        assertEquals(List.of("impression ban-1"), events.calls);
    }

    @Test
    public void bannerRules() {
        BannerEvents events = new BannerEvents();
        // Before initialize, createBanner returns null, yet the listener still gets
        // NOT_INITIALIZED, the first entry expected below.
        assertNull(ads.createBanner(activity, events));
        TormeraAdServer.setAdsAvailable(false);
        initialize(KEY);
        TormeraAdView view = ads.createBanner(activity, events);
        // With ads unavailable, show leaves the banner GONE and reports NO_AD_AVAILABLE.
        view.show(activity);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(List.of("failed NOT_INITIALIZED", "failed NO_AD_AVAILABLE"), events.calls);
    }

    @Test
    public void grantedOfferReachesTheObserverOnceAndBillingLeavesItUnpaid() throws Exception {
        // Seeds the server with one purchase before initialize, so the first sync offers it to the
        // registered observer.
        TormeraAdServer.PURCHASES.add(new org.json.JSONObject().put("id", "gems_100").put("orderId", "GPA.0001")
                .put("purchaseToken", "token-gems-100").put("quantity", 1));
        List<TormeraPurchasedProduct> offered = new ArrayList<>();
        ads.registerPurchaseObserver(offered::addAll);
        initialize(KEY);
        until(() -> !offered.isEmpty());
        assertEquals("gems_100", offered.get(0).getId());
        // a second sync while it waits for confirmation does not hand it over again
        SdkHolder.INSTANCE.getPurchaseValidator().submit(new ArrayList<>(offered));
        assertEquals(1, offered.size());
        ads.confirmPurchase(offered.get(0));
        Storage storage = SdkHolder.INSTANCE.storage(activity);
        // Waits until a purchase_confirm_failed analytic event is stored, which shows that
        // confirmation did not go through. Each poll reads the DAO off the main thread.
        until(() -> {
            try {
                return background(() -> storage.getDatabase().analyticEventDao().getAll().stream()
                        .anyMatch(e -> e.getName().equals("purchase_confirm_failed")));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // unpaid: the product is not reported delivered to the service
        ads.cleanup();
        initialize(KEY);
        // Initializing again sends a new manifest request, and its empty deliveredPurchases array
        // shows the unconfirmed product was not reported.
        assertEquals("[]", TormeraAdServer.lastManifestRequest().optJSONArray("deliveredPurchases").toString());
    }

    @Test
    public void networkAndUserContextReachTheNextRequestAndCapabilitiesFollowTheFlags() {
        List<String> types = new ArrayList<>();
        // The observer and user context are both set before initialize, and the assertions show
        // that the first manifest request already carries the network type and level 12.
        ads.registerNetworkObserver(activity, types::add);
        ads.updateUserContext(activity, Map.of("level", 12));
        Engine.await(300);
        initialize(KEY);
        until(() -> !types.isEmpty());
        assertEquals(List.of("cellular"), types);
        assertEquals("cellular", TormeraAdServer.lastNetworkType());
        assertEquals(12, TormeraAdServer.lastManifestRequest().optJSONObject("userContext").optInt("level"));
        assertEquals(new TormeraCapabilities(true, "applied"), ads.getCapabilities(activity));
    }

    @Test
    public void storageKeepsWhatTheShowsWrote() throws Exception {
        initialize(KEY);
        Show rewarded = new Show();
        ads.showRewarded(activity, "shop", rewarded);
        until(() -> rewarded.done);
        // Waits a further 300 ms after the show ends, so the storage writes that the assertions
        // read have time to complete.
        Engine.await(300);
        var db = SdkHolder.INSTANCE.storage(activity).getDatabase();
        assertTrue(background(() -> db.advertisingDao().getAll().stream().anyMatch(a -> a.getId().equals("rew-1") && a.getAsset().getContentPath() != null)));
        assertTrue(background(() -> db.advertisingEventDao().getAll().stream().anyMatch(e -> e.getAdId().equals("rew-1") && e.getEventType().equals("reward"))));
        assertTrue(background(() -> db.analyticEventDao().getAll().stream().anyMatch(e -> e.getName().equals("show_attempt"))));
        // The reward is picked by its flow source, placement:shop, which is built from the
        // placement name passed to showRewarded.
        StorableReward reward = background(() -> db.rewardDao().getAll()).stream()
                .filter(r -> r.getAdFlowSource().raw().equals("placement:shop")).findFirst().get();
        assertTrue(reward.getClaimed());
        assertEquals("rew-1", reward.getAdvertising().getId());
    }

    @Test
    public void daosReadBackEveryColumnAsWritten() {
        // allowMainThreadQueries lets this test call the DAOs directly, unlike the background()
        // reads of the SDK's own database.
        var db = androidx.room.Room.inMemoryDatabaseBuilder(activity, io.tormera.sdk.internal.storage.room.TormeraDatabase.class)
                .allowMainThreadQueries().build();
        // only some embedded groups set: the others come back null, not empty
        var ad = new io.tormera.sdk.internal.storage.database.StorableAdvertising("a1", "banner", "image", 0,
                new AdSource("h", null, null), null, new AdConfig(0.5, true, 5, null, null, null), null,
                new TargetApp("com.x", null, "X"), null, null, "c1", true);
        db.advertisingDao().insert(List.of(ad));
        // List equality requires the stored entity to read back equal to the original, including
        // the groups left null.
        assertEquals(List.of(ad), db.advertisingDao().getAll());
        var advertising = Advertising.Companion.from(ad);
        var reward = new StorableReward("r1", "rewarded", false, 7L, new AdExtras.Named("shop"),
                SegmentControlState.APPLIED, AdViewClickEvent.CTA_BANNER, true, false, advertising);
        db.rewardDao().insert(reward);
        // setClaimed changes only the claimed flag. The click source and the nested Advertising
        // must read back unchanged.
        db.rewardDao().setClaimed("r1", true);
        StorableReward back = db.rewardDao().getAll().get(0);
        assertTrue(back.getClaimed());
        assertEquals(AdViewClickEvent.CTA_BANNER, back.getClickSource());
        assertEquals(advertising, back.getAdvertising());
        var event = new io.tormera.sdk.internal.storage.database.StorableAdvertisingEvent("e1", "a1", 3L, "impression", "", "{}", "s", "c");
        db.advertisingEventDao().insert(event);
        assertEquals(List.of(event), db.advertisingEventDao().getAll());
        var analytic = new io.tormera.sdk.internal.storage.database.StorableAnalyticEvent("n1", "show_failed", 4L, "s", "c", "{}", EventPriority.HIGH);
        db.analyticEventDao().insert(analytic);
        assertEquals(List.of(analytic), db.analyticEventDao().getAll());
        // Deletes go by id, and the final check shows both tables empty afterwards.
        db.analyticEventDao().delete("n1");
        db.advertisingDao().delete("a1");
        assertTrue(db.analyticEventDao().getAll().isEmpty() && db.advertisingDao().getAll().isEmpty());
        db.close();
    }
}
