/*
 * Wraps one untyped delegate object and exposes it through many unrelated callback, reader, writer
 * and builder interfaces. Each method casts the delegate to the type it needs, so the constructor
 * used decides which methods can be called; any other method fails its cast. The numbered
 * constructor builds a fresh delegate for each variant, and the other constructors take a given
 * object or a content-info builder. The byte-reading methods build on each other (getUInt16 calls
 * getUInt8 twice), and the cue-timeline methods together describe one event at time zero.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.ContentInfo;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.credentials.exceptions.GetCredentialException;

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.google.android.gms.internal.consent_sdk.zzqs;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.godotengine.androidplugin.firebase.AuthenticationGoogle;
import org.json.JSONObject;

import ru.solveno.firebaseremoteconfig.FirebaseRemoteConfig;

public class ProxyHolder implements MenuCallback,
        LoaderFactory,
        FetcherFactory,
        CueTimeline,
        DismissListener,
        AdLoadCallback,
        CredentialCallback,
        Transform,
        ContentInfoBuilder,
        SuccessContinuation,
        ByteReader,
        CryptoEngineSource,
        AnalyticsListener,
        Counter,
        OnCompleteListener,
        FormatSupport {
    /**
     * Shared instances built once at class load: DEFAULT_INFO_FACTORY is the fallback in the
     * default constructor branch, and DEFAULT_POOL and DEFAULT_SET are the second sources in
     * variants 2 and 3.
     */
    public static final InfoFactoryVariant DEFAULT_INFO_FACTORY = new InfoFactoryVariant(1);
    public static final CacheVariant DEFAULT_CACHE = new CacheVariant(16);
    public static final SchemaInfoVariant DEFAULT_POOL = new SchemaInfoVariant(28);
    public static final ProtoInfoVariant DEFAULT_SET = new ProtoInfoVariant(23);
    /**
     * Every interface method casts this field, so a delegate of the wrong type throws
     * ClassCastException; the no-argument constructor leaves it null.
     */
    public Object delegate;

    // The variant number selects which kind of object this holder wraps.
    public ProxyHolder(int i) {
        // Any number not listed falls to the default branch.
        switch (i) {
            case 1:
                this.delegate = DefaultServices.create();
                break;
            case 2:
                int i2 = SchemaRuntime.VERSION;
                SchemaInfoSource[] factories = {ReportLogger.SCHEMA_INFO, DEFAULT_POOL};
                // The array order puts ReportLogger.SCHEMA_INFO ahead of DEFAULT_POOL.
                Source source = new Source(factories, 11);
                this.delegate = source;
                break;
            case 3:
                int i3 = ProtoRuntime.VERSION;
                ProtoInfoSource[] sources = {ReportLogger.PROTO_INFO, DEFAULT_SET};
                CompositeProtoInfoSource composite = new CompositeProtoInfoSource(sources, 21);
                Charset charset = zzqs.a;
                this.delegate = composite;
                break;
            case 6:
                // Variant 6 holds the counter that increment adds to.
                this.delegate = new AtomicLong();
                break;
            case 9:
                this.delegate = new ComponentRegistry(12);
                break;
            case 10:
                // Variant 10 is the pool that recycle offers cleared entries into.
                this.delegate = new ArrayDeque(0);
                break;
            case 17:
                // Variant 17 starts in the uninitialized state, which update always replaces.
                this.delegate = StateCells.create(UninitializedState.INSTANCE);
                break;
            case 18:
                this.delegate = new Object();
                break;
            case 20:
                this.delegate = new ConcurrentHashMap(16);
                break;
            case 22:
                this.delegate = new ArrayList();
                break;
            case 28:
                // Variant 28 builds the recorder that remove later detaches from an activity.
                FrameMetricsRecorder recorder = new FrameMetricsRecorder();
                recorder.metrics = new SparseIntArray[9];
                recorder.activityRefs = new ArrayList();
                recorder.listener = new FrameMetricsListener(recorder);
                recorder.trackingFlags = 1;
                this.delegate = recorder;
                break;
            default:
                InfoFactory descriptorFactory;
                DatastoreSchemas schemas = DatastoreSchemas.INSTANCE;
                // The descriptor factory is looked up by reflection; if the class or method is
                // absent or the call fails, DEFAULT_INFO_FACTORY takes its place, and
                // InfoFactoryVariant.GENERATED always comes first.
                try {
                    descriptorFactory = (InfoFactory)
                            Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                                    .getDeclaredMethod("getInstance")
                                    .invoke(null);
                } catch (Exception e) {
                    descriptorFactory = DEFAULT_INFO_FACTORY;
                }
                InfoFactory[] infoFactories = {InfoFactoryVariant.GENERATED, descriptorFactory};
                CompositeInfoFactory compositeFactory = new CompositeInfoFactory();
                compositeFactory.factories = infoFactories;
                Charset datastoreCharset = DatastoreProtoInternal.CHARSET;
                this.delegate = compositeFactory;
                break;
        }
    }

    public static Component fromSpec(ComponentSpec spec) {
        new ComponentBuilder(13);
        spec.getClass();
        new HashMap<>();
        throw null;
    }

    /**
     * Writes a length-delimited field: the tag with wire type 2, then the value from
     * message.a(schema) as an unsigned varint prefix, then the body through the schema with this
     * holder as writer. The prefix must equal the bytes the body writes, or readers will misframe
     * the following fields.
     */
    public void writeMessage(int i, Object obj, MessageSchema schema) {
        com.google.crypto.tink.shaded.protobuf.a message = (com.google.crypto.tink.shaded.protobuf.a) obj;
        CodedOutput output = (CodedOutput) this.delegate;
        output.writeTag(i, 2);
        output.writeUInt32NoTag(message.a(schema));
        schema.writeTo(message, this);
    }

    @Override
    public boolean onMenuItemSelected(ActionMenu menu, MenuItem menuItem) {
        // Handlers are tried in list order and the first that returns true ends the search; with
        // no listener or no taker the result is false.
        MenuItemListener listener = ((ActionMenuView) this.delegate).z;
        if (listener != null) {
            for (MenuItemHandler handler : (CopyOnWriteArrayList<MenuItemHandler>)
                    ((Toolbar) ((WindowCallbackBase) listener).toolbar).G.b) {
                if (handler.onMenuItemSelected(menuItem)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public short getUInt8() throws IOException {
        // Returns 0 to 255; end of stream (-1) becomes EndOfFileException rather than a value.
        int read = ((InputStream) this.delegate).read();
        if (read == -1) {
            throw new DefaultImageHeaderParser.Reader.EndOfFileException();
        }
        return (short) read;
    }

    @Override
    public long getEventTime(int i) {
        // The timeline has exactly one event, at time 0, so only index 0 is valid.
        Assertions.checkArgument(i == 0);
        return 0L;
    }

    public void writeGroup(int i, Object obj, MessageSchema schema) {
        CodedOutput output = (CodedOutput) this.delegate;
        com.google.crypto.tink.shaded.protobuf.a message = (com.google.crypto.tink.shaded.protobuf.a) obj;
        // A group is framed by a start tag (wire type 3) and an end tag (wire type 4) with the
        // same field number, with the body written between them.
        output.writeTag(i, 3);
        schema.writeTo(message, output.writer);
        output.writeTag(i, 4);
    }

    @Override
    public void onDismiss() {
        // The dismissed callback with AUTO fires only while a message is showing; clearing the
        // message and callbacks afterwards means a second dismiss removes the view again but
        // notifies no one.
        DismissTask task = (DismissTask) this.delegate;
        MessageDisplay display = task.display;
        if (display.currentMessage != null) {
            DisplayCallbacks callbacks = display.callbacks;
            if (callbacks != null) {
                ((DisplayCallbacksImpl) callbacks).messageDismissed(DismissType.AUTO);
            }
        }
        Activity activity = task.activity;
        Logging.debug("Dismissing fiam");
        display.removeDisplayedMessage(activity);
        display.currentMessage = null;
        display.callbacks = null;
    }

    @Override
    public ContentInfoHolder build() {
        // Each call builds a new platform ContentInfo from the builder's current settings.
        return new ContentInfoHolder(new PlatformContentInfo(((ContentInfo.Builder) this.delegate).build()));
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoApi.setLinkUri((ContentInfo.Builder) this.delegate, uri);
    }

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        // Sorts the given list in place and returns that same list, not a copy.
        Collections.sort(list, (EntryComparator) this.delegate);
        return list;
    }

    @Override
    public int getNextEventTimeIndex(long j) {
        // With the single event at time 0, any j below 0 still has event 0 ahead (j = -5 gives 0),
        // and any j of 0 or more has none left (j = 0 gives -1).
        return j >= 0 ? -1 : 0;
    }

    @Override
    public void increment() {
        ((AtomicLong) this.delegate).getAndAdd(1L);
    }

    @Override
    public int getUInt16() throws IOException {
        // The first byte read is the high byte, so this shift must run before the second read:
        // bytes 0x12 then 0x34 give 0x1234.
        int high = getUInt8() << 8;
        return getUInt8() | high;
    }

    @Override
    public List getCues(long j) {
        // The cues become active at time 0 and stay active; the delegate list itself is returned,
        // so callers see later changes to it.
        return j >= 0 ? (List) this.delegate : Collections.EMPTY_LIST;
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoApi.setExtras((ContentInfo.Builder) this.delegate, bundle);
    }

    @Override
    public int read(int i, byte[] bArr) throws IOException {
        // Keeps reading until i bytes arrive or the stream ends. Asking for 10 when the stream
        // gives 6 and then -1 returns 6; only a read that gets nothing before the end throws. For
        // i of 0 or less the loop never runs and 0 is returned.
        int total = 0;
        int read = 0;
        while (total < i) {
            read = ((InputStream) this.delegate).read(bArr, total, i - total);
            if (read == -1) {
                break;
            }
            total += read;
        }
        if (total == 0 && read == -1) {
            throw new DefaultImageHeaderParser.Reader.EndOfFileException();
        }
        return total;
    }

    @Override
    public long skip(long l) throws IOException {
        InputStream stream = (InputStream) this.delegate;
        // A negative count skips nothing.
        if (l < 0L) {
            return 0L;
        }
        long remaining;
        long skipped;
        for (remaining = l; remaining > 0L; remaining -= skipped) {
            skipped = stream.skip(remaining);
            // InputStream.skip may return 0 without being at the end, so one byte is read to tell
            // a stall from end of stream. Asking for 100 on a stream with 40 bytes left returns
            // 40.
            if (skipped <= 0L) {
                if (stream.read() == -1) {
                    break;
                }
                skipped = 1L;
            }
        }
        return l - remaining;
    }

    @Override
    public void onMenuModeChange(ActionMenu menu) {
        // With no mode wrapper set, a mode change does nothing.
        ModeWrapper modeWrapper = ((ActionMenuView) this.delegate).u;
        if (modeWrapper != null) {
            modeWrapper.addOptionsMenuItems(menu);
        }
    }

    @Override
    public void onMessageTriggered(int i, Bundle bundle) {
        // Only message type 2 is handled, forwarding the "events" string from the bundle; every
        // other type is ignored.
        if (i == 2) {
            ((EventsReceiver) this.delegate).onEvents(bundle.getString("events"));
        }
    }

    @Override
    public void setFlags(int i) {
        ContentInfoApi.setFlags((ContentInfo.Builder) this.delegate, i);
    }

    @Override
    public DataLoader createLoader(LoaderRegistry registry) {
        // The loader is given this holder itself as its last argument.
        return new AssetLoader(0, (AssetManager) this.delegate, this);
    }

    @Override
    public int getEventTimeCount() {
        // Matches the single event at time 0 used by the other timeline methods.
        return 1;
    }

    @Override
    public AssetFetcher buildFetcher(AssetManager assetManager, String str) {
        return new AssetPathFetcher(assetManager, str, 1);
    }

    // Tries the preferred security providers in order and falls back to the default one.
    @Override
    public Object getInstance(String str) {
        EngineWrapper engine = (EngineWrapper) this.delegate;
        String[] names = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        ArrayList providers = new ArrayList<>();
        int i = 0;
        // Only providers that are installed go into the list, in the order named.
        for (int k = 0; k < 2; k++) {
            Provider provider = Security.getProvider(names[k]);
            if (provider != null) {
                providers.add(provider);
            }
        }
        int size = providers.size();
        Exception firstError = null;
        while (i < size) {
            Object obj = providers.get(i);
            i++;
            Provider provider = (Provider) obj;
            // A failure with one provider moves on to the next; only the final call without a
            // provider can throw to the caller.
            try {
                return engine.getInstance(str, provider);
            } catch (Exception e) {
                if (firstError == null) {
                    firstError = e;
                }
            }
        }
        return engine.getInstance(str, null);
    }

    public CacheState getState() {
        // Returns whatever state the cell holds now, including the uninitialized or error states.
        return (CacheState) ((StateCell) this.delegate).getValue();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdLoadCallback.super.onAdFailedToLoad(loadAdError);
        np.com.jalteren.admobgodot.b callback = (BannerLoadListener) this.delegate;
        // The error goes to the callback before the AD_LOAD_FAIL event is reported with its
        // message.
        callback.f(loadAdError);
        callback.k(callback.d, callback.e, "AD_LOAD_FAIL", loadAdError.getMessage());
    }

    @Override
    public void onAdLoaded(Object obj) {
        BannerAd bannerAd = (BannerAd) obj;
        AdLoadCallback.super.onAdLoaded(bannerAd);
        np.com.jalteren.admobgodot.b callback = (BannerLoadListener) this.delegate;
        // Success is reported first; the event and refresh callbacks are then attached to the
        // loaded banner.
        callback.k(callback.d, callback.e, "AD_LOAD_SUCCESS", null);
        bannerAd.setAdEventCallback(new ConsentResultHandler(5, this, bannerAd));
        bannerAd.setBannerAdRefreshCallback(new FullScreenContentStateManager(this, 1));
    }

    @Override
    public void onComplete(Task task) {
        // On success the task result becomes the stored activation flag before it is logged and
        // emitted. On failure the flag is left as it was and that earlier value is logged and
        // emitted instead.
        boolean successful = task.isSuccessful();
        FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) this.delegate;
        if (successful) {
            remoteConfig.isActivated = (Boolean) task.getResult();
            Log.d("RemoteConfig", "Config params updated: " + remoteConfig.isActivated);
            remoteConfig.logEventToCrashlytics("rc_activation_status : " + remoteConfig.isActivated);
            remoteConfig.emitSignal(remoteConfig.activatedSignal.getName(), Boolean.valueOf(remoteConfig.isActivated));
            remoteConfig.toggleFirebasePerf();
            Log.d("RemoteConfig", "Activated");
            return;
        }
        remoteConfig.logEventToCrashlytics("rc_activation_status : " + remoteConfig.isActivated);
        remoteConfig.emitSignal(remoteConfig.activatedSignal.getName(), Boolean.valueOf(remoteConfig.isActivated));
    }

    @Override
    public void onResult(Object obj) {
        ConfigHolder2 configHolder2 = (ConfigHolder2) obj;
        AuthenticationGoogle authenticationGoogle = (AuthenticationGoogle) this.delegate;
        // A null credential result is reported as an error with the text "Credential is null"
        // instead of being processed.
        if (configHolder2 != null) {
            AuthenticationGoogle.j(authenticationGoogle, AuthenticationGoogle.h(authenticationGoogle, configHolder2.config));
        } else {
            Log.d(AuthenticationGoogle.TAG, "onResult: Credential is null");
            AuthenticationGoogle.i(authenticationGoogle, "Credential is null");
        }
    }

    @Override
    public void onError(Object obj) {
        // The exception's localized message is both logged and passed on as the error text.
        Throwable th = (GetCredentialException) obj;
        Log.d(
                AuthenticationGoogle.TAG,
                "onError: Credential Manager Error " + th.getLocalizedMessage());
        AuthenticationGoogle.i((AuthenticationGoogle) this.delegate, th.getLocalizedMessage());
    }

    public ProxyHolder(ClipData clipData, int i) {
        // Delegate for the content-info methods: build, setLinkUri, setExtras and setFlags.
        this.delegate = ContentInfoApi.newBuilder(clipData, i);
    }

    public ProxyHolder(Object obj) {
        this.delegate = obj;
    }

    /**
     * Leaves the delegate null, so only methods that never read it can be used: the timeline
     * methods, buildFetcher and supportsFormat.
     */
    public ProxyHolder() {}

    @Override
    public Task then(Object obj) {
        AppSettings settings = (AppSettings) obj;
        CrashController controller = ((CrashReportTask) this.delegate).controller;
        // With no settings, no reports are sent and an already-completed task with a null result
        // is returned.
        if (settings == null) {
            Log.w(
                    "FirebaseCrashlytics",
                    "Received null app settings, cannot send reports at crash time.",
                    null);
            return Tasks.forResult(null);
        }
        ReportFileFilter filter = CrashController.REPORT_FILTER;
        // The returned task completes only after both submitting pending reports and sending
        // reports have finished.
        return Tasks.whenAll(
                controller.submitPendingReports(),
                controller.reportCoordinator.sendReports(null, (WorkerExecutor) controller.worker.executor));
    }

    public JSONObject readCachedSettings() {
        // Levels 3 and 2 are Android's DEBUG and VERBOSE, so these messages appear only when that
        // level is enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream fileInputStream = null;
        try {
            File file = (File) this.delegate;
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                return null;
            }
            fileInputStream = new FileInputStream(file);
            // A missing file, a read error or invalid JSON all give null; the finally block runs
            // on every path, including the early return.
            return new JSONObject(IoUtils.readFully(fileInputStream));
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            return null;
        } finally {
            IoUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.");
        }
    }

    public synchronized void recycle(PooledEntry entry) {
        // Key and value are cleared so pooled entries hold no references. The method is
        // synchronized because ArrayDeque is not thread-safe.
        entry.key = null;
        entry.value = null;
        ((ArrayDeque) this.delegate).offer(entry);
    }

    public void remove(Activity activity) {
        FrameMetricsRecorder recorder = (FrameMetricsRecorder) this.delegate;
        // Removes the first weak reference that points to this exact activity. The loop stops
        // right after removing it, so the shifted indexes are never used.
        ArrayList refs = (ArrayList) recorder.activityRefs;
        int size = refs.size();
        int i = 0;
        while (i < size) {
            Object obj = refs.get(i);
            i++;
            Reference reference = (WeakReference) obj;
            if (reference.get() == activity) {
                refs.remove(reference);
                break;
            }
        }
        // The listener is detached even when no matching reference was found.
        activity.getWindow().removeOnFrameMetricsAvailableListener((FrameMetricsListener) recorder.listener);
    }

    public int supportsFormat(androidx.media3.common.b format) {
        String mimeType = format.m;
        // A null or non-image MIME type gives 0; an image type gives 4 when supported on this SDK
        // level and 1 otherwise.
        if (mimeType != null && MimeTypeUtil.isImage(mimeType)) {
            String sampleMimeType = format.m;
            int sdkInt = Platform.SDK_INT;
            switch (sampleMimeType) {
                case "image/avif":
                    // AVIF needs SDK 34 and HEIC/HEIF need SDK 26; image/avif on SDK 33 breaks out
                    // of the switch and gets 1.
                    if (sdkInt >= 34) {
                        return CapabilityFlags.create(4, 0, 0, 0);
                    }
                    break;
                case "image/heic":
                case "image/heif":
                    if (sdkInt >= 26) {
                        return CapabilityFlags.create(4, 0, 0, 0);
                    }
                    break;
                case "image/jpeg":
                case "image/webp":
                case "image/bmp":
                case "image/png":
                    return CapabilityFlags.create(4, 0, 0, 0);
                default:
                    break;
            }
            return CapabilityFlags.create(1, 0, 0, 0);
        }
        return CapabilityFlags.create(0, 0, 0, 0);
    }

    // Replaces the cached state unless the cache already holds a newer or final state.
    public void update(CacheState newState) {
        newState.getClass();
        // This is a compare-and-set loop, so the cell is read again whenever another thread
        // changes it between the read and the set.
        StateCell cell = (StateCell) this.delegate;
        Object current;
        CacheState next;
        do {
            current = cell.getValue();
            next = (CacheState) current;
            // An error or uninitialized current state is always replaced by the new one.
            if (!(next instanceof ReadErrorState) && !Equality.areEqual(next, UninitializedState.INSTANCE)) {
                if (!(next instanceof DataState)) {
                    if (next instanceof FinalState) {
                        // A continue jumps to the loop condition, where comparing and setting the
                        // current value against itself keeps it unchanged and ends the loop.
                        continue;
                    }
                    if (next instanceof UnexpectedState) {
                        Failures.illegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542");
                        return;
                    }
                    Unreachable.fail();
                    return;
                }
                // Data states are replaced only by a strictly higher version: current 3 with new 5
                // stores 5, but new 3 keeps the current state.
                if (newState.version <= ((DataState) next).version) {
                    continue;
                }
            }
            next = newState;
        } while (!cell.compareAndSet(current, next));
    }
}
