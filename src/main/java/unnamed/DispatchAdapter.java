/*
 * Packs many single-method callback interfaces into one class so that a single object can stand in
 * for any of them. Each instance holds an int type and a wrapped target; a callback casts the
 * target to the class its branch expects and applies the behaviour that type selects, while
 * several methods ignore type and always use one cast. The caller must pair type and target
 * correctly, because a mismatched pair fails with a ClassCastException only when the callback
 * fires. Work ranges from collecting campaign triggers and tracking test devices to SQLite
 * cleanup, media format scoring and input content commits.
 */
package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.protobuf.Internal;
import com.inmobi.media.V1;
import com.ironsource.B;
import com.ironsource.C;
import com.ironsource.E;
import com.ironsource.I;
import com.ironsource.J2;
import com.smaato.sdk.core.network.ConnectionStatusWatcher;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.util.fi.BiFunction;
import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.buildlight.VastResult;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VastEvent;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.smaato.sdk.video.vast.tracking.macro.MacroInjector;

import np.com.jalteren.admobgodot.FullAdCallback;
import np.com.jalteren.inappupdate.InAppUpdateCallback;
import np.com.jalteren.inappupdate.InstallCallback;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

public final class DispatchAdapter implements OnSuccessListener, ValueConsumer, E, CheckedRunnable, BiFunction, ScoreFunction, ConnectionStatusWatcher.Callback, Predicate, TransactionWork, OnUserEarnedRewardListener, ProviderHandler, ContentCommitter, EventListener.Factory, Continuation, NonNullConsumer, OnCompleteListener, WebViewCompat.WebViewStartUpCallback {
    // Selects which behaviour the shared callback methods apply to the wrapped target.
    public final int type;
    /**
     * Target of every callback; which class it must be depends on both the method called and type.
     */
    public final Object wrapped;

    /**
     * Type 17 stores the provider's value into a ProviderValueHolder; any other type treats the
     * target as a RolloutsListener to subscribe.
     */
    @Override
    public void handle(LazyProvider provider) {
        int i = this.type;
        Object obj = this.wrapped;
        String str = "FirebaseCrashlytics";
        switch (i) {
            case 17:
                ((ProviderValueHolder) obj).value = provider.get();
                return;
            default:
                RolloutsListener listener = (RolloutsListener) obj;
                // The listener is added to the namespace's subscriber set before the config load
                // starts, and the success listener built next carries registry, task and listener
                // to run on the registry's executor.
                RolloutsSubscriberRegistry registry = ((NamespacedConfigRegistry) (NamespacedConfigSource) provider.get()).forNamespace("firebase").rolloutsRegistry;
                ((Set) registry.subscribers).add(listener);
                Task task = ((ConfigLoader) registry.configLoader).load();
                task.addOnSuccessListener((Executor) registry.executor, new IndexedSuccessListener(registry, task, listener, 19));
                // Level 3 is Log.DEBUG, so the message appears only when that tag allows debug
                // output.
                if (Log.isLoggable(str, 3)) {
                    Log.d(str, "Registering RemoteConfig Rollouts subscriber", null);
                    return;
                }
                return;
        }
    }

    @Override
    public void accept(Object obj) {
        int i = this.type;
        Object obj2 = this.wrapped;
        switch (i) {
            // Gathers the distinct non-empty event names across every trigger of every campaign;
            // two campaigns triggering the same event give one set entry.
            case 3:
                TriggerUpdater updater = (TriggerUpdater) obj2;
                CampaignResponse response = (CampaignResponse) obj;
                HashSet hashSet = new HashSet();
                for (Object campaign : response.getCampaigns()) {
                    for (CampaignTrigger trigger : (Internal.ProtobufList<CampaignTrigger>) ((Campaign) campaign).getTriggers()) {
                        if (!TextUtils.isEmpty(trigger.getEvent().getName())) {
                            hashSet.add(trigger.getEvent().getName());
                        }
                    }
                }
                if (hashSet.size() > 50) {
                    Logging.info("Too many contextual triggers defined - limiting to 50");
                }
                Logging.debug("Updating contextual triggers for the following analytics events: ".concat(hashSet.toString()));
                updater.triggerListener.onTriggersChanged(hashSet);
                return;
            // Once the device has been marked as a test device, later responses change nothing.
            case 4:
                TestDeviceTracker tracker = (TestDeviceTracker) obj2;
                CampaignResponse response2 = (CampaignResponse) obj;
                PreferenceStore prefs = tracker.prefs;
                if (tracker.testDevice) {
                    return;
                }
                // During the fresh-install phase each response increments fetchCount, e.g. going
                // from 4 to 5 reaches the threshold and clears and persists the flag as false.
                if (tracker.freshInstall) {
                    int count = tracker.fetchCount + 1;
                    tracker.fetchCount = count;
                    if (count >= 5) {
                        tracker.freshInstall = false;
                        prefs.putBoolean("fresh_install", false);
                    }
                }
                // The first test campaign found marks and persists the device as a test device and
                // stops the scan.
                for (Object campaign : response2.getCampaigns()) {
                    if (((Campaign) campaign).isTestCampaign()) {
                        tracker.testDevice = true;
                        prefs.putBoolean("test_device", true);
                        Logging.info("Setting this device as a test device");
                        return;
                    }
                }
                return;
            case 20:
                ((EventReceiver) obj2).receive((ReceivedEvent) obj);
                return;
            // ArrayBlockingQueue.add throws IllegalStateException when the queue is full rather
            // than waiting.
            default:
                ((ArrayBlockingQueue) obj2).add((VastResult) obj);
                return;
        }
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        Object obj3 = this.wrapped;
        Map.Entry entry = (Map.Entry) obj;
        // String.replace swaps every literal occurrence of the entry key in the given string for
        // the value after encodeQueryString, and returns the new string.
        return ((String) obj2).replace((CharSequence) entry.getKey(), ((MacroInjector) obj3).a.encodeQueryString((String) entry.getValue()));
    }

    public void send(byte[] bytes) {
        ((TransportSender) this.wrapped).schedule(new EncodedEvent(bytes, EventPriority.DEFAULT, null), new SendCallback(23));
    }

    @Override
    public boolean test(Object obj) {
        int i = this.type;
        Object obj2 = this.wrapped;
        switch (i) {
            // Keeps a Tracking only when it is absent from the filter's excluded set.
            case 15:
                return !((TrackingFilter) obj2).excluded.contains((Tracking) obj);
            default:
                VastEventTracker tracker = (VastEventTracker) obj2;
                VastEvent vastEvent = ((Tracking) obj).vastEvent;
                // one-time events that were already tracked are filtered out
                return !(vastEvent.oneTime && tracker.c.contains(vastEvent));
        }
    }

    @Override
    public Object then(Task task) {
        ((CountDownLatch) this.wrapped).countDown();
        return null;
    }

    @Override
    public EventListener create(Call call) {
        return Util.a((EventListener) this.wrapped, call);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // The reward is reported with the handler's own adType.
        FullAdCallback adCallback = (RewardedAdHandler) this.wrapped;
        adCallback.emitRewardEarned(adCallback.adType);
    }

    /**
     * No check ties type to the class of obj; the pairing is the caller's duty.
     */
    public DispatchAdapter(Object obj, int i) {
        this.type = i;
        this.wrapped = obj;
    }

    public boolean commitContent(ReferrerCallbackHandler referrerCallbackHandler, int i, Bundle bundle) {
        ContentTarget target = (ContentTarget) this.wrapped;
        int sdkInt = Build.VERSION.SDK_INT;
        // Bit 1 of the flags asks for a read permission on the content; if requestPermission
        // throws, the failure is logged and false is returned with no commit.
        if (sdkInt >= 25 && (i & 1) != 0) {
            try {
                ((InputContentSource) referrerCallbackHandler.impl).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContentSource) referrerCallbackHandler.impl).unwrap();
            // A new Bundle is made, or the caller's is copied, so the caller's Bundle is never
            // changed by the added extra.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentSource source = (InputContentSource) referrerCallbackHandler.impl;
        ClipData data = new ClipData(source.getDescription(), new ClipData.Item(source.getContentUri()));
        BundleBuilder builder;
        // API 31 and up use the platform-backed builder; older versions fill the compat builder's
        // fields directly, giving both the same clip and source value.
        if (sdkInt >= 31) {
            builder = new PlatformBundleBuilder(data, 2);
        } else {
            CompatBundleBuilder compatBuilder = new CompatBundleBuilder();
            builder = compatBuilder;
            compatBuilder.clip = data;
            compatBuilder.source = 2;
        }
        builder.setData(source.getLinkUri());
        builder.setExtras(bundle);
        // True only when performReceive returns null for the built content.
        return ContentReceivers.performReceive(target, builder.build()) == null;
    }

    @Override
    public void onConnectionStateChanged() {
        NetworkStateMonitor.a((NetworkStateMonitor) this.wrapped);
    }

    @Override
    public void onComplete(Task task) {
        // Runs on task completion regardless of success, always handing the same wrapped Intent to
        // IntentHandler.
        IntentHandler.handle((Intent) this.wrapped);
    }

    @Override
    public int score(Object obj) {
        androidx.media3.common.b format = (androidx.media3.common.b) this.wrapped;
        DecoderEntry entry = (DecoderEntry) obj;
        String mimeType = entry.mimeType;
        // An entry whose MIME type matches neither the format's type nor its alternative scores 0
        // without being asked about format support.
        if (!mimeType.equals(format.m) && !mimeType.equals(CodecMimeTypes.alternativeMimeType(format))) {
            return 0;
        }
        // A matching MIME type still scores 0 unless the entry supports the format, so the result
        // is only ever 0 or 1.
        if (entry.isFormatSupported(format, false)) {
            return 1;
        }
        return 0;
    }

    @Override
    public void runChecked() throws IOException {
        int i = this.type;
        Object obj = this.wrapped;
        switch (i) {
            case 9:
                ((CloseableSource) obj).close();
                return;
            default:
                ResponseStartTask task = (ResponseStartTask) obj;
                UrlRequestState request = task.request;
                // The atomic switch from state 1 to 4 lets onResponseStarted fire at most once,
                // and only from state 1; if another thread changed the state first, the callback
                // is skipped.
                if (request.state.compareAndSet(1, 4)) {
                    task.callback.onResponseStarted(request, request.responseInfo);
                }
                return;
        }
    }

    @Override
    public Object execute() {
        Dispatcher dispatcher = (Dispatcher) ((StoreHolder) this.wrapped).store;
        SQLiteDatabase database = dispatcher.getDatabase();
        // Both statements run in one transaction; if either throws, setTransactionSuccessful is
        // skipped and endTransaction in the finally block rolls back, leaving the dropped-event
        // rows and the timestamp unchanged together.
        database.beginTransaction();
        try {
            database.compileStatement("DELETE FROM log_event_dropped").execute();
            database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + dispatcher.clock.getTime()).execute();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return null;
    }

    @Override
    public void onSuccess(WebViewStartUpResult webViewStartUpResult) {
        WebViewCompat.WebViewStartUpCallback callback = (WebViewCompat.WebViewStartUpCallback) this.wrapped;
        // Deliver the result on the main thread.
        new Handler(Looper.getMainLooper()).post(new IndexedRunnable(1, callback, webViewStartUpResult));
    }

    @Override
    public void onSuccess(Object obj) {
        int i = this.type;
        Object obj2 = this.wrapped;
        switch (i) {
            case 0:
                ((ResultHandler) obj2).invoke(obj);
                return;
            case 1:
                ((ResultHandler) obj2).invoke(obj);
                return;
            case 2:
                ((ResultHandler) obj2).invoke(obj);
                return;
            case 5:
                // Status 11 goes to handleDownloadComplete; every other status goes to
                // onNotAvailable.
                if (((AppUpdateResult) obj).installStatus == 11) {
                    ((InAppUpdateCallback) obj2).handleDownloadComplete();
                    return;
                } else {
                    ((InAppUpdateCallback) obj2).onNotAvailable();
                    return;
                }
            case 6:
                ((InstallCallback) obj2).onInstalled();
                return;
            default:
                V1.a((ResultTarget) this.wrapped, obj);
                return;
        }
    }

    @Override
    public B a(C c, I i) {
        return J2.l((J2) this.wrapped, c, i);
    }
}
