/*
 * One class implements many callback interfaces. Each instance carries a kind number and two
 * untyped slots, target and payload, whose real types depend on which interface method is called
 * and, in methods serving several roles, on kind. Each method reads the fields, switches on kind
 * where needed, casts target and payload to what that branch expects and delegates. The work
 * ranges from forwarding values to two consumers, merging VAST results and loading a batch of
 * stored events with their metadata from SQLite, to deleting events, verifying signing
 * certificates, resolving services, reporting platform details and storing deep-link data. All
 * three fields are final, so an instance keeps one role for its life. Callers must pair each kind
 * with target and payload of matching types, or the casts throw ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseCommonRegistrar;
import com.singular.sdk.SingularLinkHandler;
import com.singular.sdk.SingularLinkParams;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.buildlight.VastResult;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.model.VastTree;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.model.VideoClicks;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.godotengine.godot.Dictionary;

public final class DispatchingCallback implements InstanceFactory, NonNullConsumer, EventSink, ValueFunction, PendingAction, Continuation, LockedOperation, SingularLinkHandler, ComponentCreator, FutureResolver, ResultMapper, com.applovin.impl.w2.a, OnCompleteListener, com.applovin.impl.v0.c {
    /**
     * Chooses the branch in methods that switch on it; methods without a switch ignore it.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Fixes kind at 6 and stores the String key as target and the tracker as payload, which is the
     * pairing then() casts back.
     */
    public DispatchingCallback(String target, RequestTracker payload) {
        this.kind = 6;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public void a(com.applovin.impl.n2 adPlayerController, com.applovin.impl.v2 vastVideoAd) {
        int currentKind = this.kind;
        Object currentPayload = this.payload;
        Object currentTarget = this.target;
        switch (currentKind) {
            case 17:
                com.applovin.impl.g0.a((com.applovin.impl.g0) currentTarget, (List) currentPayload, adPlayerController, vastVideoAd);
                return;
            default:
                com.applovin.impl.j7.a((com.applovin.impl.j7) currentTarget, (com.applovin.impl.sdk.l) currentPayload, adPlayerController, vastVideoAd);
                return;
        }
    }

    @Override
    public void accept(Object value) {
        int currentKind = this.kind;
        Object currentPayload = this.payload;
        Object currentTarget = this.target;
        switch (currentKind) {
            case 1:
                {
                    // Fans one value out to two consumers, target first and then payload, so the
                    // second sees it only after the first returns.
                    NonNullConsumer totalConsumer = (NonNullConsumer) currentTarget;
                    NonNullConsumer countTrackingEventConsumer = (NonNullConsumer) currentPayload;
                    totalConsumer.accept(value);
                    countTrackingEventConsumer.accept(value);
                    break;
                }
            case 12:
                {
                    // The HashSet in target is shared across calls, so the errors from every
                    // result passed here build up in it. Each call forwards a new VastResult that
                    // carries the whole merged set plus this result's tree.
                    Set errors = (HashSet) currentTarget;
                    NonNullConsumer resultConsumer = (NonNullConsumer) currentPayload;
                    VastResult vastResult = (VastResult) value;
                    VastResult.Builder builder = new VastResult.Builder();
                    errors.addAll(vastResult.errors);
                    builder.setErrors(errors).setResult((VastTree) vastResult.value);
                    resultConsumer.accept(builder.build());
                    break;
                }
            case 13:
                {
                    Verification.Builder builder = (Verification.Builder) currentTarget;
                    ArrayList vastEvents = (ArrayList) currentPayload;
                    // The ActionConsumer2, built with code 24 over the builder and event list,
                    // runs only when the ParseResult is non-null.
                    Objects.onNotNull((ParseResult) value, new ActionConsumer2(24, builder, vastEvents));
                    break;
                }
            default:
                {
                    // The click-through is set from the parse result's value on every call. The
                    // error list goes to an ErrorReporter over the event list only when it is
                    // non-null.
                    VideoClicks.Builder builder = (VideoClicks.Builder) currentTarget;
                    ArrayList vastEvents = (ArrayList) currentPayload;
                    ParseResult result = (ParseResult) value;
                    builder.setClickThrough((VastBeacon) result.value);
                    Objects.onNotNull(result.errors, new ErrorReporter(vastEvents, 25));
                    break;
                }
        }
    }

    @Override
    public Object apply(Object input) {
        int currentKind = this.kind;
        Object currentPayload = this.payload;
        Object currentTarget = this.target;
        switch (currentKind) {
            case 4:
                {
                    // Returns a store whose counter is the input counter plus one; for example, a
                    // value of 7 becomes 8. The result is built from builders seeded with the
                    // input counter and the target store.
                    CounterStore currentStore = (CounterStore) currentTarget;
                    ClockSource clock = (ClockSource) currentPayload;
                    Counter counter = (Counter) input;
                    CounterBuilder previousBuilder = Counter.newBuilder(counter);
                    previousBuilder.ensureMutable();
                    previousBuilder.setValue(counter.getValue() + 1L);
                    Counter updatedProto = (Counter) previousBuilder.build();
                    CounterStoreBuilder storeBuilder = CounterStore.newBuilder(currentStore);
                    // Calling getClass on the clock throws NullPointerException if the payload is
                    // null; its result is unused.
                    clock.getClass();
                    storeBuilder.setCounter(updatedProto);
                    return (CounterStore) storeBuilder.build();
                }
            case 8:
                {
                    Dispatcher store = (Dispatcher) currentTarget;
                    DeliveryContext requestInfo = (DeliveryContext) currentPayload;
                    SQLiteDatabase database = (SQLiteDatabase) input;
                    StoreConfig config = store.config;
                    // Loads up to maxBatchSize events of the requested priority first, so that
                    // priority is served before any other.
                    ArrayList events = store.loadEvents(database, requestInfo, config.maxBatchSize);
                    // Fill the remaining batch space with events of the other priorities.
                    for (EventPriority priority : EventPriority.values()) {
                        if (priority != requestInfo.priority) {
                            // Room left shrinks as batches are added. For example, with
                            // maxBatchSize 100 and 60 events loaded, the next call asks for 40;
                            // once no room remains, the loop stops.
                            int attemptsLeft = config.maxBatchSize - events.size();
                            if (attemptsLeft <= 0) {
                                break;
                            }
                            ArrayList moreEvents = store.loadEvents(database, requestInfo.withPriority(priority), attemptsLeft);
                            events.addAll(moreEvents);
                        }
                    }
                    HashMap metadataMap = new HashMap();
                    // Builds an SQL id list from the loaded events; for example, ids 3, 5 and 9
                    // give "event_id IN (3,5,9)". With no events the clause is "event_id IN ()".
                    StringBuilder stringBuilder = new StringBuilder("event_id IN (");
                    for (int catchUpLoop = 0; catchUpLoop < events.size(); ++catchUpLoop) {
                        stringBuilder.append(((StoredEvent) events.get(catchUpLoop)).id);
                        if (catchUpLoop < events.size() - 1) {
                            stringBuilder.append(',');
                        }
                    }
                    stringBuilder.append(')');
                    // Reads every metadata row for the batch in one query. The finally block
                    // closes the cursor even if reading a row throws.
                    Cursor query = database.query("event_metadata", new String[]{"event_id", "name", "value"}, stringBuilder.toString(), null, null, null, null);
                    try {
                        while (query.moveToNext()) {
                            long eventId = query.getLong(0);
                            // Groups rows by event id, creating the set on the first row seen for
                            // each id. Being a set, it drops repeated name and value pairs.
                            Set<MetadataEntry> eventMetaDataSet = (Set) metadataMap.get(Long.valueOf(eventId));
                            if (eventMetaDataSet == null) {
                                eventMetaDataSet = new HashSet<MetadataEntry>();
                                metadataMap.put(Long.valueOf(eventId), eventMetaDataSet);
                            }
                            eventMetaDataSet.add(new MetadataEntry(query.getString(1), query.getString(2)));
                        }
                    } finally {
                        query.close();
                    }
                    // Rewrites the list in place through the iterator, so its order and size stay
                    // the same. An event with metadata is replaced by a copy with the same id and
                    // context whose record has every metadata pair added; events without metadata
                    // stay as loaded.
                    ListIterator eventIterator = events.listIterator();
                    while (eventIterator.hasNext()) {
                        StoredEvent hitData = (StoredEvent) eventIterator.next();
                        long eventId = hitData.id;
                        if (metadataMap.containsKey(eventId)) {
                            EventRecordBuilder hitToEdit = hitData.event.toBuilder();
                            Set<MetadataEntry> metaDataSet = (Set) metadataMap.get(Long.valueOf(eventId));
                            for (MetadataEntry metaData : metaDataSet) {
                                hitToEdit.addMetadata(metaData.name, metaData.value);
                            }
                            DeliveryContext attributes = hitData.context;
                            EventRecord updatedHit = hitToEdit.build();
                            StoredEvent updatedEvent = new StoredEvent(eventId, attributes, updatedHit);
                            eventIterator.set(updatedEvent);
                        }
                    }
                    return events;
                }
            default:
                // Any other kind hands the target, the MotionEvent payload and the input to ad.b.z
                // and returns its result.
                return com.applovin.impl.sdk.ad.b.z((com.applovin.impl.sdk.ad.b) currentTarget, (MotionEvent) currentPayload, (com.applovin.impl.m5) input);
        }
    }

    @Override
    public Object attach(FutureCompleter project) {
        int currentKind = this.kind;
        Object currentPayload = this.payload;
        Object currentTarget = this.target;
        switch (currentKind) {
            case 15:
                {
                    // The same AtomicBoolean goes to both the FlagTask and the GuardedRunner, so
                    // those two share state. The FlagTask is registered on the completer's
                    // cancellation future, run inline, but only if that future is non-null.
                    Executor executor = (Executor) currentTarget;
                    BackgroundWork coroutine = (BackgroundWork) currentPayload;
                    AtomicBoolean flag = new AtomicBoolean(false);
                    FlagTask cancellable = new FlagTask(flag, 1);
                    QueueNode root = project.cancellationFuture;
                    if (root != null) {
                        root.addListener(cancellable, InlineExecutor.INSTANCE);
                    }
                    executor.execute(new GuardedRunner(flag, project, coroutine, 1));
                    // Returns VoidResult.INSTANCE right after scheduling. The completer itself is
                    // handed to the GuardedRunner that runs on the target executor.
                    return VoidResult.INSTANCE;
                }
            default:
                {
                    Context context = (Context) currentTarget;
                    ads_mobile_sdk.l7 nativeLibInit = (ads_mobile_sdk.l7) currentPayload;
                    // Below API 31 the completer is set to an empty string and no certificate work
                    // is done.
                    if (Build.VERSION.SDK_INT < 31) {
                        project.set("");
                    } else {
                        try {
                            String packageName = context.getPackageName();
                            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                            // Candidates are the value from I() first, then a hex-encoded
                            // fallback. The fallback is used only when I() returns null or an
                            // empty string.
                            String[] prodCertCandidates = {nativeLibInit.I(),
                                    "308204433082032ba003020102020900c2e08746644a308d300d06092a864886f70d01010405003074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f6964301e170d3038303832313233313333345a170d3336303130373233313333345a3074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f696430820120300d06092a864886f70d01010105000382010d00308201080282010100ab562e00d83ba208ae0a966f124e29da11f2ab56d08f58e2cca91303e9b754d372f640a71b1dcb130967624e4656a7776a92193db2e5bfb724a91e77188b0e6a47a43b33d9609b77183145ccdf7b2e586674c9e1565b1f4c6a5955bff251a63dabf9c55c27222252e875e4f8154a645f897168c0b1bfc612eabf785769bb34aa7984dc7e2ea2764cae8307d8c17154d7ee5f64a51a44a602c249054157dc02cd5f5c0e55fbef8519fbe327f0b1511692c5a06f19d18385f5c4dbc2d6b93f68cc2979c70e18ab93866b3bd5db8999552a0e3b4c99df58fb918bedc182ba35e003c1b4b10dd244a8ee24fffd333872ab5221985edab0fc0d0b145b6aa192858e79020103a381d93081d6301d0603551d0e04160414c77d8cc2211756259a7fd382df6be398e4d786a53081a60603551d2304819e30819b8014c77d8cc2211756259a7fd382df6be398e4d786a5a178a4763074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f6964820900c2e08746644a308d300c0603551d13040530030101ff300d06092a864886f70d010104050003820101006dd252ceef85302c360aaace939bcff2cca904bb5d7a1661f8ae46b2994204d0ff4a68c7ed1a531ec4595a623ce60763b167297a7ae35712c407f208f0cb109429124d7b106219c084ca3eb3f9ad5fb871ef92269a8be28bf16d44c8d9a08e6cb2f005bb3fe2cb96447e868e731076ad45b33f6009ea19c161e62641aa99271dfd5228c5c587875ddb7f452758d661f6cc0cccb7352e424cc4365c523532f7325137593c4ae341f4db41edda0d0b1071a7c440f0fe9ea01cb627ca674369d084bd2fd911ff06cdbf2cfa10dc0f893ae35762919048c7efc64c7144178342f70581c9de573af55b390dd7fdb9418631895d5f759f30112687ff621410c069308a"};
                            // Use the first non-empty candidate.
                            String prodCert = "";
                            for (int index = 0; index < 2; ++index) {
                                if (!TextUtils.isEmpty(prodCertCandidates[index])) {
                                    prodCert = prodCertCandidates[index];
                                    break;
                                }
                            }
                            // Decodes the chosen lowercase hex string to bytes and parses them as
                            // an X.509 certificate. That certificate is always the first entry in
                            // the list.
                            byte[] decodedFirstCert = TextEncoding.HEX.lowerCase().decode(prodCert);
                            ArrayList x509CertList = new ArrayList();
                            x509CertList.add(certificateFactory.generateCertificate(new ByteArrayInputStream(decodedFirstCert)));
                            // When Build.TYPE is anything other than "user", a second certificate
                            // is added. It is chosen the same way, from t() first and then its own
                            // hex fallback.
                            if (!Build.TYPE.equals("user")) {
                                String[] playStoreCertCandidates = {nativeLibInit.t(),
                                        "308204a830820390a003020102020900d585b86c7dd34ef5300d06092a864886f70d0101040500308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d301e170d3038303431353233333635365a170d3335303930313233333635365a308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d30820120300d06092a864886f70d01010105000382010d00308201080282010100d6ce2e080abfe2314dd18db3cfd3185cb43d33fa0c74e1bdb6d1db8913f62c5c39df56f846813d65bec0f3ca426b07c5a8ed5a3990c167e76bc999b927894b8f0b22001994a92915e572c56d2a301ba36fc5fc113ad6cb9e7435a16d23ab7dfaeee165e4df1f0a8dbda70a869d516c4e9d051196ca7c0c557f175bc375f948c56aae86089ba44f8aa6a4dd9a7dbf2c0a352282ad06b8cc185eb15579eef86d080b1d6189c0f9af98b1c2ebd107ea45abdb68a3c7838a5e5488c76c53d40b121de7bbd30e620c188ae1aa61dbbc87dd3c645f2f55f3d4c375ec4070a93f7151d83670c16a971abe5ef2d11890e1b8aef3298cf066bf9e6ce144ac9ae86d1c1b0f020103a381fc3081f9301d0603551d0e041604148d1cc5be954c433c61863a15b04cbc03f24fe0b23081c90603551d230481c13081be80148d1cc5be954c433c61863a15b04cbc03f24fe0b2a1819aa48197308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d820900d585b86c7dd34ef5300c0603551d13040530030101ff300d06092a864886f70d0101040500038201010019d30cf105fb78923f4c0d7dd223233d40967acfce00081d5bd7c6e9d6ed206b0e11209506416ca244939913d26b4aa0e0f524cad2bb5c6e4ca1016a15916ea1ec5dc95a5e3a010036f49248d5109bbf2e1e618186673a3be56daf0b77b1c229e3c255e3e84c905d2387efba09cbf13b202b4e5a22c93263484a23d2fc29fa9f1939759733afd8aa160f4296c2d0163e8182859c6643e9c1962fa0c18333335bc090ff9a6b22ded1ad444229a539a94eefadabd065ced24b3e51e5dd7b66787bef12fe97fba484c423fb4ff8cc494c02f0f5051612ff6529393e8e46eac5bb21f277c151aa5f2aa627d1e89da70ab6033569de3b9897bfff7ca9da3e1243f60b"};
                                String playStoreCert = "";
                                for (int index = 0; index < 2; ++index) {
                                    if (!TextUtils.isEmpty(playStoreCertCandidates[index])) {
                                        playStoreCert = playStoreCertCandidates[index];
                                        break;
                                    }
                                }
                                byte[] decodedSecondCert = TextEncoding.HEX.lowerCase().decode(playStoreCert);
                                x509CertList.add(certificateFactory.generateCertificate(new ByteArrayInputStream(decodedSecondCert)));
                            }
                            // The package manager, this app's package name and the certificate
                            // list go to SignatureVerifier, with the completer wrapped in a
                            // VerificationCallback. This path does not set the completer itself.
                            SignatureVerifier.verify(context.getPackageManager(), packageName, x509CertList, new VerificationCallback(project));
                            return "";
                        } catch (PackageManager.NameNotFoundException | CertificateException | NoClassDefFoundError e) {
                            project.set("");
                        }
                    }
                    return "";
                }
        }
    }

    /**
     * Maps the payload's code to a service class: 0 to BasicService, 1 to ExtendedService, 2 to
     * LegacyService, 3 to StandardService, and any other code to FallbackService. It then looks
     * that class up in the target registry within the request's scope. Kind is not read.
     */
    public Object resolveService(LookupRequest serviceProvider) {
        ServiceRegistry currentTarget = (ServiceRegistry) this.target;
        ServiceKind currentPayload = (ServiceKind) this.payload;
        LookupScope context = serviceProvider.scope();
        Class serviceClass;
        switch (currentPayload.code) {
            case 0:
                serviceClass = BasicService.class;
                break;
            case 1:
                serviceClass = ExtendedService.class;
                break;
            case 2:
                serviceClass = LegacyService.class;
                break;
            case 3:
                serviceClass = StandardService.class;
                break;
            default:
                serviceClass = FallbackService.class;
        }
        return currentTarget.lookup(context, serviceClass);
    }

    @Override
    public Object execute() {
        int currentKind = this.kind;
        Object currentPayload = this.payload;
        // Target is cast to UploadCoordinator before the switch, so both branches need that type
        // in target.
        UploadCoordinator currentTarget = (UploadCoordinator) this.target;
        switch (currentKind) {
            case 10:
                {
                    Iterable events = (Iterable) currentPayload;
                    Dispatcher targetDispatcher = (Dispatcher) (currentTarget.eventStore);
                    targetDispatcher.getClass();
                    // With an empty iterable no statement is compiled. Otherwise one DELETE
                    // removes every listed id, using the parenthesised list from
                    // Dispatcher.toIdList.
                    boolean hasEvents = events.iterator().hasNext();
                    if (hasEvents) {
                        String deleteFromClause = "DELETE FROM events WHERE _id in ".concat(
                                Dispatcher.toIdList(events));
                        SQLiteStatement sqlStatement = targetDispatcher.getDatabase().compileStatement(deleteFromClause);
                        sqlStatement.execute();
                    }
                    return null;
                }
            default:
                // For each entry in the payload map, the String key is the log source and the
                // Integer value is its count. Each pair is recorded on the health store as dropped
                // events with reason INVALID_PAYLOD, the count widened from int to long.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) currentPayload).entrySet()) {
                    Dispatcher hitProcessor = (Dispatcher) (currentTarget.healthStore);
                    long count = ((Integer) entry.getValue()).intValue();
                    String logSource = (String) entry.getKey();
                    hitProcessor.recordDroppedEvents(count, DropReason.INVALID_PAYLOD, logSource);
                }
                return null;
        }
    }

    @Override
    public Object create(DownloadTask m) {
        String platformName = (String) this.target;
        VersionSource errorCode = (VersionSource) this.payload;
        Context context = (Context) m.get(Context.class);
        int kindOrdinal = errorCode.kind;
        String version = "";
        switch (kindOrdinal) {
            // Kind 3 reports the target SDK as a decimal string, for example "33", or "" when
            // there is no ApplicationInfo.
            case 3:
                ApplicationInfo appInfoTarget = context.getApplicationInfo();
                if (appInfoTarget != null) {
                    version = String.valueOf(appInfoTarget.targetSdkVersion);
                }
                break;
            case 4:
                ApplicationInfo appInfoMin = context.getApplicationInfo();
                // Kind 4 reads minSdkVersion only on API 24 or later, the level that
                // ApplicationInfo field requires; on older devices the value stays "".
                if (appInfoMin != null && Build.VERSION.SDK_INT >= 24) {
                    version = String.valueOf(appInfoMin.minSdkVersion);
                }
                break;
            case 5:
                // Kind 5 checks features in a fixed order: tv, then watch, then auto, then
                // embedded on API 26 or later only. The first match wins, so a device reporting
                // both tv and watch yields "tv", and no match leaves "".
                if (context.getPackageManager().hasSystemFeature(
                        "android.hardware.type.television")) {
                    version = "tv";
                } else {
                    if (context.getPackageManager().hasSystemFeature(
                            "android.hardware.type.watch")) {
                        version = "watch";
                    } else {
                        if (context.getPackageManager().hasSystemFeature(
                                "android.hardware.type.automotive")) {
                            version = "auto";
                        } else {
                            int sdkInt = android.os.Build.VERSION.SDK_INT;
                            int sdkThreshold = 26;
                            if (sdkInt >= sdkThreshold) {
                                if ((context.getPackageManager().hasSystemFeature(
                                        "android.hardware.type.embedded"))) {
                                    version = "embedded";
                                }
                            }
                        }
                    }
                }
                break;
            default:
                // Any other kind passes the installer package name through
                // FirebaseCommonRegistrar.a. When no installer is recorded, the name is null and
                // the value stays "".
                String installerPackage = context.getPackageManager().getInstallerPackageName(
                        context.getPackageName());
                if (installerPackage != null) {
                    version = FirebaseCommonRegistrar.a(installerPackage);
                }
                break;
        }

        return new NamedVersion(platformName, version);
    }

    @Override
    public void onComplete(Task finishedTask) {
        // Runs once the task finishes, whatever its outcome. Synchronizing on the target's field
        // f, it removes the payload TaskCompletionSource from the target's collection e.
        ads_mobile_sdk.u13 someTarget = (ads_mobile_sdk.u13) this.target;
        TaskCompletionSource target = (TaskCompletionSource) this.payload;
        synchronized (someTarget.f) {
            someTarget.e.remove(target);
        }
    }

    @Override
    public void onResolved(SingularLinkParams linkParams) {
        SingularState state = (SingularState) this.target;
        SwitchCallable runnable = (SwitchCallable) this.payload;
        // A null linkParams, or a null field in it, becomes "", false or an empty Dictionary, so
        // the state fields are never left null here.
        String deeplink = "";
        if (linkParams != null) {
            String resolvedDeeplink = linkParams.getDeeplink();
            if (resolvedDeeplink != null) {
                deeplink = resolvedDeeplink;
            }
        }
        state.deepLink = deeplink;
        String passthrough = "";
        if (linkParams != null) {
            String resolvedPassthrough = linkParams.getPassthrough();
            if (resolvedPassthrough != null) {
                passthrough = resolvedPassthrough;
            }
        }
        state.passthrough = passthrough;
        boolean isDeferred;
        if (linkParams != null) {
            isDeferred = linkParams.isDeferred();
        } else {
            isDeferred = false;
        }
        state.isDeferred = isDeferred;
        Dictionary urlParams = new Dictionary();
        if (linkParams != null) {
            Map<String, String> urlParameters = linkParams.getUrlParameters();
            if (urlParameters != null) {
                // Copies the string parameters into a new Godot Dictionary one entry at a time.
                urlParams = new Dictionary();
                for (Map.Entry<String, String> entry : urlParameters.entrySet()) {
                    String paramKey = (String) entry.getKey();
                    String paramValue = (String) entry.getValue();
                    urlParams.put(paramKey, paramValue);
                }
            }
        }
        state.urlParams = urlParams;
        // Invoked only after all four state fields are assigned, so the callable sees this link's
        // values; the debug logs follow it.
        runnable.invoke();

        Log.d("SingularSDK", "Deeplink: " + state.deepLink + " ");
        Log.d("SingularSDK", "Passthrough: " + state.passthrough);
        Log.d("SingularSDK", "Is Deferred: " + state.isDeferred);
        Log.d("SingularSDK", "Url params: " + state.urlParams);
    }

    @Override
    public void run() {
        // Publishes the payload store as the cache's latest snapshot. getClass makes a null target
        // fail with NullPointerException before the write.
        CounterCache upstream = (CounterCache) this.target;
        CounterStore value = (CounterStore) this.payload;
        upstream.getClass();
        upstream.latest = Snapshot.of(value);
    }

    @Override
    public Object then(Task completedTask) {
        RequestTracker completedTarget = (RequestTracker) this.payload;
        String targetKey = (String) this.target;
        // Under the tracker's monitor, removes this key from pendingRequests. It then passes the
        // completed task through unchanged, so the next continuation receives the same task
        // whatever its outcome.
        synchronized (completedTarget) {
            ((KeyedMap) completedTarget.pendingRequests).remove(targetKey);
            return completedTask;
        }
    }

    /**
     * General constructor: the caller picks kind and must supply target and payload of the types
     * that kind's branches cast to.
     */
    public DispatchingCallback(int kind, Object object, Object object2) {
        this.kind = kind;
        this.target = object;
        this.payload = object2;
    }

    @Override
    public void a(com.applovin.impl.v0.b state) {
        // Forwards to the static v0.e with the target as v0, the payload as its callback and the
        // incoming state.
        com.applovin.impl.v0.e((com.applovin.impl.v0) this.target,
                (com.applovin.impl.v0.c) this.payload, state);
    }

    @Override
    public void onEvent(EventPayload metadata) {
        // Forwards each event to both sinks, target first and then payload.
        EventSink target = (EventSink) this.target;
        EventSink payload = (EventSink) this.payload;
        target.onEvent(metadata);
        payload.onEvent(metadata);
    }
}
