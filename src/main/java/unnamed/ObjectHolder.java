/*
 * One class plays many unrelated roles: content-info builder, timeline, state cell updater,
 * protobuf writer helper, cipher engine factory, loader factory and a range of ad, credential,
 * config and update callbacks. Each instance wraps a single object in holder. Each interface
 * method casts holder to the type its role needs, so only the methods that match how the instance
 * was built can run. The others fail with a ClassCastException. The int constructor builds the
 * holder itself for some kinds, and the other constructors take it ready-made. Some methods, such
 * as the timeline methods and createFetcher, ignore holder altogether.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.gms.internal.consent_sdk.zzqs;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import np.com.jalteren.admobgodot.AdmobGodot;

import org.godotengine.androidplugin.firebase.AuthenticationGoogle;

import ru.solveno.firebaseremoteconfig.FirebaseRemoteConfig;

// Multi-purpose adapter: kind selects which role the held object plays.
public class ObjectHolder implements MenuSelectionCallback, CounterIncrementer, LoaderFactory, AssetFetcherFactory, CueTimeline, CredentialResultCallback, AdLoadCallback, MessageDismissListener, BundleResultListener, ContentBuilder, SuccessContinuation, ConsentCompleteListener, CryptoEngineFactory, ListTransform, OnCompleteListener, EventCallback, OnFailureListener {

    /**
     * Shared instances. THIRD_FACTORY and FOURTH_FACTORY are the second links of the kind 2 and
     * kind 3 chains, and FIRST_FACTORY is the fallback when the reflective lookup in the default
     * case fails.
     */
    public static final InfoProviderImpl FIRST_FACTORY = new InfoProviderImpl(1);
    public static final IndexedFactory SECOND_FACTORY = new IndexedFactory(16);
    public static final ExtraInfoSource THIRD_FACTORY = new ExtraInfoSource(28);
    public static final ExtraSchemaSource FOURTH_FACTORY = new ExtraSchemaSource(23);

    /**
     * Fixed by the constructor; createLoader branches on it, and the int constructor uses it to
     * pick which holder to build.
     */
    public final int kind;
    public Object holder;

    /**
     * Kinds not listed here, such as 6 or 26 when passed to this constructor, fall to the default
     * branch. Kind 21 leaves holder null.
     */
    public ObjectHolder(int i) {
        kind = i;
        switch (i) {
            case 1:
                holder = DefaultFactory.create();
                break;
            case 2:
                int schemaValue = SchemaConstants.value;
                InfoSource[] infoSources = new InfoSource[2];
                infoSources[0] = DefaultSources.primaryInfo;
                infoSources[1] = THIRD_FACTORY;
                holder = new InfoSourceChain(infoSources, 3);
                break;
            case 3:
                int infoValue = InfoConstants.value;
                SchemaSource[] schemaSources = new SchemaSource[2];
                schemaSources[0] = DefaultSources.primarySchema;
                schemaSources[1] = FOURTH_FACTORY;
                DelegateChain chain = new DelegateChain(schemaSources, 24);
                Charset charset = zzqs.a;
                holder = chain;
                break;
            case 7:
                holder = new AtomicLong();
                break;
            case 10:
                holder = new IndexedStore(12);
                break;
            case 16:
                holder = StateCells.of(InitialState.INSTANCE);
                break;
            case 17:
                holder = new ConcurrentHashMap(16);
                break;
            case 21:
                break;
            case 24:
                FrameMetricsRecorder recorder = new FrameMetricsRecorder();
                recorder.metrics = new SparseIntArray[9];
                recorder.activities = new ArrayList();
                recorder.listener = new FrameListener(recorder);
                recorder.trackingFlags = 1;
                holder = recorder;
                break;
            case 26:
                holder = new ReferrerCallbackHandler(9);
                break;
            default:
                SchemaRegistry registry = SchemaRegistry.INSTANCE;
                InfoProvider provider;
                try {
                    // Gets an instance through a static getInstance method found by reflection.
                    // Any failure, such as the class not being present, falls back to
                    // FIRST_FACTORY.
                    provider = (InfoProvider) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", (Class[]) null).invoke(null, (Object[]) null);
                } catch (Exception unused) {
                    provider = FIRST_FACTORY;
                }
                // The composite holds InfoProviderImpl.GENERATED first and the resolved provider
                // second.
                InfoProvider[] providers = {InfoProviderImpl.GENERATED, provider};
                CompositeInfoProvider composite = new CompositeInfoProvider();
                composite.providers = providers;
                Charset charset2 = DataStoreCharsets.charset;
                holder = composite;
                break;
        }
    }

    /**
     * Kind 14: holder is a platform ContentInfo.Builder, which setData, setFlags, setExtras and
     * build all work on.
     */
    public ObjectHolder(ClipData clipData, int i) {
        kind = 14;
        holder = ContentInfoCalls.newBuilder(clipData, i);
    }

    @Override
    public void setData(Uri uri) {
        ContentInfoCalls.setUri((android.view.ContentInfo.Builder) holder, uri);
    }

    /**
     * Kind 15: only the task is kept, and the string argument is not stored. The task is used
     * later by then.
     */
    public ObjectHolder(CrashSendTask task, String str) {
        kind = 15;
        holder = task;
    }

    @Override
    public Object apply(Object obj) {
        // Sorts the given list in place with holder as the comparator and returns that same list,
        // not a copy.
        List list = (List) obj;
        Collections.sort(list, (ItemComparator) holder);
        return list;
    }

    /**
     * With eventCount and eventTimeAt, this describes a timeline with a single event at time 0. A
     * time of -5 gives next-event index 0, and any time from 0 on gives -1.
     */
    @Override
    public int indexOfNextEvent(long j) {
        if (j >= 0) {
            return -1;
        }
        return 0;
    }

    @Override
    public ContentInfoWrapper build() {
        return new ContentInfoWrapper(new PlatformContentInfo(((android.view.ContentInfo.Builder) holder).build()));
    }

    @Override
    public void onError(Object obj) {
        // Holder must be an AuthenticationGoogle; the exception's localized message goes both to
        // the log and to its error path.
        String localizedMessage = ((GetCredentialException) obj).getLocalizedMessage();
        Log.d(AuthenticationGoogle.TAG, "onError: Credential Manager Error " + localizedMessage);
        AuthenticationGoogle.i((AuthenticationGoogle) holder, localizedMessage);
    }

    @Override
    public void incrementCounter() {
        ((AtomicLong) holder).getAndAdd(1L);
    }

    @Override
    public void onDismiss() {
        // Reports an automatic dismissal only if a message is showing and callbacks are
        // registered. After that the view is removed and both fields are cleared, so a repeated
        // dismiss sends no second callback.
        MessageDismissAction action = (MessageDismissAction) holder;
        InAppMessageDisplayer display = action.display;
        if (display.currentMessage != null) {
            MessageDisplayCallbacks callbacks = display.callbacks;
            if (callbacks != null) {
                MessageDismissKind dismissKind = MessageDismissKind.AUTO;
                ((MessageCallbacksImpl) callbacks).messageDismissed(dismissKind);
            }
        }
        Activity activity = action.activity;
        InAppLog.log("Dismissing fiam");
        display.removeDisplayedMessage(activity);
        display.currentMessage = null;
        display.callbacks = null;
    }

    @Override
    public void setFlags(int i) {
        ContentInfoCalls.setFlags((android.view.ContentInfo.Builder) holder, i);
    }

    public Result getValueState() {
        return (Result) ((StateCell) holder).getValue();
    }

    @Override
    public List cuesAt(long j) {
        if (j >= 0) {
            return (List) holder;
        }
        return Collections.EMPTY_LIST;
    }

    @Override
    public void onReceive(int i, Bundle bundle) {
        // Only result code 2 is handled, and it forwards the bundle's "events" string; other codes
        // are ignored.
        if (i == 2) {
            ((EventsReceiver) holder).onEvents(bundle.getString("events"));
        }
    }

    @Override
    public void onModeChange(MenuModel menu) {
        // Forwards the mode change to the menu view's delegate chain, if one is set.
        DelegateChain chain = ((ActionMenuView) holder).u;
        if (chain != null) {
            chain.onModeChange(menu);
        }
    }

    @Override
    public boolean onItemSelected(MenuModel menu, MenuItem menuItem) {
        MenuItemClickHandler clickHandler = ((ActionMenuView) holder).z;
        if (clickHandler != null) {
            // Providers are asked in list order, and the first one that handles the item stops the
            // search. Iterating the copy-on-write list walks a snapshot, so providers added or
            // removed meanwhile are not seen.
            for (MenuItemProvider itemProvider : (CopyOnWriteArrayList<MenuItemProvider>) ((Toolbar) ((ReferrerCallbackHandler) clickHandler).target).G.b) {
                if (itemProvider.onMenuItemSelected(menuItem)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the first weak reference to this activity is removed. The frame metrics listener is
     * removed from the window even if no reference matched.
     */
    public void removeFrameListener(Activity activity) {
        FrameMetricsRecorder recorder = (FrameMetricsRecorder) holder;
        ArrayList activities = (ArrayList) recorder.activities;
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            Reference reference = (WeakReference) activities.get(i);
            if (reference.get() == activity) {
                activities.remove(reference);
                break;
            }
        }
        activity.getWindow().removeOnFrameMetricsAvailableListener((FrameListener) recorder.listener);
    }

    @Override
    public long eventTimeAt(int i) {
        // Only index 0 is valid on this one-event timeline; the requirement check rejects any
        // other index.
        Requirements.require(i == 0);
        return 0L;
    }

    @Override
    public ModelLoader createLoader(ConfigStore factory) {
        // Kind 6 expects an AssetManager. Every other kind assumes holder is a
        // ReferrerCallbackHandler, as built for kind 26.
        switch (kind) {
            case 6:
                return new ResourceLoader(0, (AssetManager) holder, this);
            default:
                return new TimedUrlModelLoader((ReferrerCallbackHandler) holder);
        }
    }

    @Override
    public void onConsentComplete(boolean z) {
        Log.d("Admob", "onConsentComplete: " + z);
        ((AdmobGodot) holder).onConsentReceived(z);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Calls the interface's default handling first. It then hands the error to several
        // handlers of the slot and runs one more on a new thread, so that work does not run on the
        // callback thread.
        AdLoadCallback.super.onAdFailedToLoad(loadAdError);
        np.com.jalteren.admobgodot.d bannerAdSlot = (np.com.jalteren.admobgodot.d) holder;
        Log.d("Admob_BannerAd", bannerAdSlot.d + ": The ad failed to load. " + loadAdError.getMessage());
        bannerAdSlot.o = false;
        if (!bannerAdSlot.q) {
            bannerAdSlot.h = 3;
            bannerAdSlot.h(bannerAdSlot.l);
        }
        bannerAdSlot.k(loadAdError);
        bannerAdSlot.q(loadAdError);
        bannerAdSlot.s("AD_LOAD_FAIL", loadAdError);
        new Thread(new IndexedRunnable(14, bannerAdSlot, loadAdError)).start();
    }

    @Override
    public void onAdLoaded(Object obj) {
        BannerAd bannerAd = (BannerAd) obj;
        AdLoadCallback.super.onAdLoaded(bannerAd);
        np.com.jalteren.admobgodot.d bannerAdSlot = (np.com.jalteren.admobgodot.d) holder;
        String str = bannerAdSlot.d;
        Log.d("Admob_BannerAd", str + ": onAdLoaded");
        bannerAdSlot.p(str, bannerAdSlot.e, "AD_LOAD_SUCCESS", null);
        bannerAdSlot.o(60);
        bannerAdSlot.h = 2;
        bannerAdSlot.f = true;
        bannerAdSlot.J = true;
        // Shows the banner now if field t is false and field m is true, as the log line states.
        if (!bannerAdSlot.t && bannerAdSlot.m) {
            Log.d("Admob_BannerAd", str + ": supposed to be shown, but not shown yet, so showing now!");
            bannerAdSlot.t();
        }
        bannerAdSlot.o = true;
        bannerAdSlot.q = true;
        bannerAdSlot.s("AD_LOAD_SUCCESS", null);
        // Both callbacks attached to the loaded ad are built around this same holder.
        bannerAd.setAdEventCallback(new np.com.jalteren.admobgodot.b(this, bannerAd, 1));
        bannerAd.setBannerAdRefreshCallback(new RefreshCallbackAdapter(this, 1));
    }

    @Override
    public void onComplete(Task task) {
        FirebaseRemoteConfig firebaseRemoteConfig = (FirebaseRemoteConfig) holder;
        // On success, the activation result is stored before it is logged and emitted. On failure,
        // the same log and signal go out with the previous, unchanged isActivated value.
        if (task.isSuccessful()) {
            firebaseRemoteConfig.isActivated = ((Boolean) task.getResult()).booleanValue();
            Log.d("RemoteConfig", "Config params updated: " + firebaseRemoteConfig.isActivated);
            firebaseRemoteConfig.logEventToCrashlytics("rc_activation_status : " + firebaseRemoteConfig.isActivated);
            firebaseRemoteConfig.emitSignal(firebaseRemoteConfig.activatedSignal.getName(), Boolean.valueOf(firebaseRemoteConfig.isActivated));
            firebaseRemoteConfig.toggleFirebasePerf();
            Log.d("RemoteConfig", "Activated");
            return;
        }
        firebaseRemoteConfig.logEventToCrashlytics("rc_activation_status : " + firebaseRemoteConfig.isActivated);
        firebaseRemoteConfig.emitSignal(firebaseRemoteConfig.activatedSignal.getName(), Boolean.valueOf(firebaseRemoteConfig.isActivated));
    }

    @Override
    public void onFailure(Exception exc) {
        Log.d("w02", "update check failure");
        np.com.jalteren.inappupdate.InAppUpdateCallback inAppUpdateCallback = ((InAppUpdateManager) holder).updateListener;
        // With no listener set, the failure is only logged.
        if (inAppUpdateCallback != null) {
            inAppUpdateCallback.onNotAvailable();
        }
    }

    @Override
    public void onResult(Object obj) {
        CredentialResponseHolder response = (CredentialResponseHolder) obj;
        AuthenticationGoogle authenticationGoogle = (AuthenticationGoogle) holder;
        // A non-null response has its credential converted and passed on. A null response goes to
        // the same error path as onError, with a fixed message.
        if (response != null) {
            AuthenticationGoogle.j(authenticationGoogle, AuthenticationGoogle.h(authenticationGoogle, response.credential));
            return;
        }
        Log.d(AuthenticationGoogle.TAG, "onResult: Credential is null");
        AuthenticationGoogle.i(authenticationGoogle, "Credential is null");
    }

    @Override
    public int eventCount() {
        return 1;
    }

    @Override
    public AssetFetcher createFetcher(AssetManager assetManager, String str) {
        // Ignores holder; every call makes a new AssetStreamFetcher over the given manager and
        // path.
        return new AssetStreamFetcher(assetManager, str, 1);
    }

    @Override
    public Object newEngine(String str) {
        CipherEngine engine = (CipherEngine) holder;
        // Only installed providers of these two names are tried, in this order, and the first
        // successful create is returned. If none is installed or every attempt throws, a final
        // create with a null provider runs, and any exception it throws reaches the caller.
        String[] strArr = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 2; i++) {
            Provider provider = Security.getProvider(strArr[i]);
            if (provider != null) {
                arrayList.add(provider);
            }
        }
        int size = arrayList.size();
        Exception exc = null;
        for (int i2 = 0; i2 < size; i2++) {
            try {
                return engine.create(str, (Provider) arrayList.get(i2));
            } catch (Exception e) {
                if (exc == null) {
                    exc = e;
                }
            }
        }
        return engine.create(str, null);
    }

    public int formatSupport(androidx.media3.common.b format) {
        String str = format.m;
        // Non-image or null MIME types get Capabilities.create(0,0,0,0). AVIF gets 4 from SDK
        // level 34 and HEIC or HEIF from level 26, with 1 below those levels. JPEG, WebP, BMP and
        // PNG always get 4, and other image types get 1. For example, image/avif at level 33
        // yields create(1,0,0,0).
        return (str == null || !MimeKinds.isImage(str)) ? Capabilities.create(0, 0, 0, 0) : "image/avif".equals(format.m) ? AudioDeviceMatcher.sdkLevel >= 34 ? Capabilities.create(4, 0, 0, 0) : Capabilities.create(1, 0, 0, 0) : ("image/heic".equals(format.m) || "image/heif".equals(format.m)) ? AudioDeviceMatcher.sdkLevel >= 26 ? Capabilities.create(4, 0, 0, 0) : Capabilities.create(1, 0, 0, 0) : "image/jpeg".equals(format.m) ? Capabilities.create(4, 0, 0, 0) : "image/webp".equals(format.m) ? Capabilities.create(4, 0, 0, 0) : "image/bmp".equals(format.m) ? Capabilities.create(4, 0, 0, 0) : "image/png".equals(format.m) ? Capabilities.create(4, 0, 0, 0) : Capabilities.create(1, 0, 0, 0);
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoCalls.setExtras((android.view.ContentInfo.Builder) holder, bundle);
    }

    public void updateState(Result result) {
        // Throws a NullPointerException at once for a null result, before the cell is touched.
        result.getClass();
        StateCell cell = (StateCell) holder;
        Object value;
        Result next;
        // Retries until compareAndSet succeeds, so a concurrent change is never overwritten
        // unseen. Each continue jumps to the condition with next still equal to the current value,
        // which keeps that value. For example, with a Success at version 3, a result at version 2
        // leaves version 3 in place, while a result at version 5 replaces it.
        do {
            value = cell.getValue();
            next = (Result) value;
            // Replace only an initial or failed state, or an older version; otherwise keep the current one.
            if (!(next instanceof Failure) && !Checks.areEqual(next, InitialState.INSTANCE)) {
                if (!(next instanceof Success)) {
                    if (next instanceof ClosedState) {
                        continue;
                    }
                    // A FinalState is never replaced; the method reports it as an error and
                    // returns without changing the cell.
                    if (next instanceof FinalState) {
                        CryptoErrors.fail("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542");
                        return;
                    }
                    BugReporter.unreachable();
                    return;
                }
                if (result.version <= ((Success) next).version) {
                    continue;
                }
            }
            next = result;
        } while (!cell.compareAndSet(value, next));
    }

    @Override
    public Task then(Object obj) {
        AppSettings settings = (AppSettings) obj;
        CrashReportController controller = ((CrashSendTask) holder).controller;
        // Null settings give an already completed task with a null result, so any chained work
        // still goes on.
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return Tasks.forResult(null);
        }
        PatternHolder pattern = CrashReportController.APP_ID_PATTERN;
        // The returned task completes only when both the pending flush and the report sending on
        // the disk write worker have finished.
        return Tasks.whenAll(controller.flushPending(), controller.reportManager.sendReports(null, (SerialWorker) controller.workers.diskWriteWorker));
    }

    public void writeGroup(int i, Object obj, MessageSchema schema) {
        CodedWriter writer = (CodedWriter) holder;
        com.google.crypto.tink.shaded.protobuf.a message = (com.google.crypto.tink.shaded.protobuf.a) obj;
        // Uses protobuf group encoding: a start-group tag (wire type 3), the body, then an
        // end-group tag (wire type 4) with the same field number.
        writer.writeTag(i, 3);
        schema.writeTo(message, writer.wrapper);
        writer.writeTag(i, 4);
    }

    public void writeMessage(int i, Object obj, MessageSchema schema) {
        com.google.crypto.tink.shaded.protobuf.a message = (com.google.crypto.tink.shaded.protobuf.a) obj;
        CodedWriter writer = (CodedWriter) holder;
        writer.writeTag(i, 2);
        // Uses length-delimited encoding (wire type 2). The size reported for this schema is
        // written before the body, so that size must match what writeTo then emits.
        writer.writeLength(message.a(schema));
        // The body goes through this holder, which is the same object as writer.wrapper when the
        // CodedWriter constructor built it.
        schema.writeTo(message, this);
    }

    public ObjectHolder(CodedWriter writer) {
        kind = 12;
        Charset charset = ShadedCharsets.charset;
        holder = writer;
        // Links writer and holder both ways, so nested writes made through the writer's wrapper
        // come back to this object.
        writer.wrapper = this;
    }

    /**
     * For roles that wrap an existing object, such as the AssetManager of kind 6; the caller must
     * pass a kind that matches the object.
     */
    public ObjectHolder(Object obj, int i) {
        kind = i;
        holder = obj;
    }

    /**
     * Kind 18: the EditText is wrapped in a SharedStateHolder and not stored directly.
     */
    public ObjectHolder(EditText editText) {
        kind = 18;
        holder = new SharedStateHolder(editText);
    }
}
