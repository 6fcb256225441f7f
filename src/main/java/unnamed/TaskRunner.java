/*
 * Runs one of several unrelated background jobs, chosen by the int kind fixed at construction;
 * run() switches on it, several kinds return at once and any kind above 17 or below 0 throws. The
 * larger jobs build a "device" tracking event plus per-app launch events, prune shut-down
 * scheduled executors, take one visibility snapshot of every registered ad session and queue it
 * for publishing, and end the process when it is in the background. No state lives on the instance
 * apart from kind; every job reads and writes static state held by other classes, so one instance
 * can be run repeatedly.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.google.android.gms.internal.measurement.zzqi;
import com.transsion.athena.data.TrackData;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.Reference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.godotengine.androidplugin.firebase.Analytics;
import org.godotengine.androidplugin.firebase.Authentication;
import org.godotengine.androidplugin.firebase.Firebase;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunner implements Runnable {
    /**
     * Kinds 15 and 16 fall into the empty case near the end of run(), so both constants do nothing
     * when run.
     */
    public static final TaskRunner NOOP = new TaskRunner(15);
    public static final TaskRunner NOOP_OTHER = new TaskRunner(16);
    /**
     * Kind 18 has no case, so running this constant always reaches the default branch and throws
     * IllegalStateException.
     */
    public static final TaskRunner SPAN_END_SIGNAL = new TaskRunner(18);

    // Selects which task run() performs
    public final int kind;

    /**
     * The config argument is not read; every instance built here gets kind 17, the
     * background-process check.
     */
    public TaskRunner(zzqi config) {
        this.kind = 17;
    }

    private final void doNothing() {
    }

    private final void ignore() {
    }

    private final void skip() {
    }

    private final void noop() {
    }

    private final void pass() {
    }

    @Override
    public String toString() {
        // Only kind 10 gets a readable name; every other kind uses Object's class-and-hash form.
        switch (this.kind) {
            case 10:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // getClass() only forces a NullPointerException when the delegate is null;
                // otherwise the job has no effect.
                AthenaLogger.INSTANCE.delegate.getClass();
                return;
            case 1: {
                AthenaTracker.INSTANCE.getClass();
                // When tracking is disabled the device event is skipped, but the launch block
                // below is still reached and checks again.
                if (!AthenaTracker.isEnabled()) {
                    AthenaLogger.INSTANCE.log("Athena SDK isAthenaEnable = false");
                } else {
                    TrackData data = new TrackData();
                    int sdkInt = Build.VERSION.SDK_INT;
                    // On API 29 and above the device ids for slots 0 and 1 are added only if the
                    // privileged phone-state permission is granted (0 is
                    // PackageManager.PERMISSION_GRANTED); below 29 no iid fields are added.
                    if (sdkInt >= 29) {
                        String prefix = AthenaConstants.PREFIX;
                        if (AthenaTracker.context.checkCallingOrSelfPermission("android.permission.READ_PRIVILEGED_PHONE_STATE") == 0) {
                            data.f("iid", DeviceIds.deviceId(0));
                            data.f("iid2", DeviceIds.deviceId(1));
                        }
                    } else {
                        String prefix = AthenaConstants.PREFIX;
                    }
                    // These first values use the fixed arguments 1 and 2; the subscription loop
                    // further down overwrites them with the ids of the actual active subscriptions
                    // when it finds them.
                    if (AthenaTracker.canReadSimIds()) {
                        data.f("isd", DeviceIds.subscriberId(1));
                        data.f("isd2", DeviceIds.subscriberId(2));
                    }
                    if (sdkInt >= 29
                            && AthenaTracker.context.checkCallingOrSelfPermission("android.permission.READ_PRIVILEGED_PHONE_STATE") == 0) {
                        data.f("aid", DeviceIds.androidId());
                    }
                    StringBuilder chipId = new StringBuilder();
                    FileInputStream stream = null;
                    try {
                        // The file is read one byte per read() call and each byte is appended as
                        // text; a missing or unreadable file throws, leaving whatever was read so
                        // far, often nothing.
                        stream = new FileInputStream(new File("proc/rid"));
                        byte[] buffer = new byte[1];
                        while (stream.read(buffer) != -1) {
                            chipId.append(ByteUtils.asString(buffer));
                        }
                    } catch (Exception e) {
                        // the chip id is optional
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                    String chip = chipId.toString();
                    // An empty read gives an empty "chip" field, so the raw text is never sent;
                    // any non-empty text is sent only as its hash.
                    data.f("chip", TextUtils.isEmpty(chip) ? "" : Digests.hash(chip));
                    data.f("sn", DeviceIds.serialNumber());
                    try {
                        // The string is the value of Context.TELEPHONY_SUBSCRIPTION_SERVICE; a
                        // null list or any exception, such as a missing permission, leaves the isd
                        // values set above untouched.
                        List<SubscriptionInfo> subscriptions = ((SubscriptionManager) AthenaTracker.context.getSystemService("telephony_subscription_service"))
                                .getActiveSubscriptionInfoList();
                        if (subscriptions != null && subscriptions.size() > 0) {
                            for (SubscriptionInfo info : subscriptions) {
                                // Slot 0 writes "isd" and slot 1 writes "isd2"; continue skips the
                                // slot-1 test once slot 0 matched, and other slots are ignored, so
                                // if two entries share a slot the later one wins.
                                if (info.getSimSlotIndex() == 0 && AthenaTracker.canReadSimIds()) {
                                    data.f("isd", DeviceIds.subscriberId(info.getSubscriptionId()));
                                    continue;
                                }
                                if (info.getSimSlotIndex() == 1 && AthenaTracker.canReadSimIds()) {
                                    data.f("isd2", DeviceIds.subscriberId(info.getSubscriptionId()));
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // The whole device record goes out as one event under app id 9999.
                    AthenaTracker.forApp(9999L).track("device", data, 9999L);
                }
                // Launch events are sent only after a launch time has been recorded; a value of
                // zero or less skips them.
                if (AthenaTracker.launchTimestamp > 0L) {
                    AthenaTracker tracker = AthenaTracker.INSTANCE;
                    tracker.getClass();
                    if (!AthenaTracker.isEnabled()) {
                        AthenaLogger.INSTANCE.log("Athena SDK isAthenaEnable = false");
                    } else {
                        // The list is a CopyOnWriteArrayList, so this loop walks a snapshot and
                        // ids added meanwhile wait until the next run.
                        for (Integer appId : (CopyOnWriteArrayList<Integer>) AppRegistry.appIds) {
                            // Id 9999 already received the device event, so it gets no app_launch
                            // event.
                            if (appId.intValue() != 9999) {
                                tracker.track("app_launch", null, appId.intValue());
                            }
                        }
                    }
                }
                return;
            }
            case 2:
                return;
            case 3:
                try {
                    // Any failure is printed and swallowed, so advertisingId keeps its earlier
                    // value, which may be null.
                    AdvertisingState.advertisingId = AdvertisingIds.fetchInfo(AppContext.get()).id;
                    DebugLog.log("advertisingId is " + AdvertisingState.advertisingId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 4:
                try {
                    int version = TraceHelper.version;
                    // endSection is called in the catch before rethrowing and again after normal
                    // completion, so every begin is matched by exactly one end, acting like a
                    // finally block.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // Loading happens only if an instance already exists; nothing is created here.
                    if (EmojiSupport.instance != null) {
                        EmojiSupport.get().load();
                    }
                } catch (Throwable e) {
                    int version = TraceHelper.version;
                    Trace.endSection();
                    throw e;
                }
                Trace.endSection();
                return;
            case 5:
                // Kinds 5 to 9 each make one call on the Firebase plugin singleton for the shared
                // Firebase.g() object and return.
                Analytics.getInstance(Firebase.g()).logInActiveNotificationClickedEvents();
                return;
            case 6:
                Analytics.getInstance(Firebase.g()).logInActiveNotificationTriggeredEvents();
                return;
            case 7:
                Authentication.getInstance(Firebase.g()).getIdToken();
                return;
            case 8:
                Authentication.getInstance(Firebase.g()).signIn();
                return;
            case 9:
                Authentication.getInstance(Firebase.g()).signOut();
                return;
            case 10:
            case 11:
                return;
            case 12: {
                // Drop executors that were shut down and purge cancelled tasks from the rest
                ArrayList executors = new ArrayList<>(((AbstractMap) ExecutorRegistry.executors).keySet());
                int size = executors.size();
                int index = 0;
                while (index < size) {
                    ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) executors.get(index);
                    index++;
                    // A shut-down executor is dropped from the registry; a live one only has
                    // cancelled tasks removed from its queue via purge().
                    if (executor.isShutdown()) {
                        ExecutorRegistry.executors.remove(executor);
                        continue;
                    }
                    executor.purge();
                }
                return;
            }
            case 13: {
                // Walk all ad sessions and publish their visibility state
                ads_mobile_sdk.ri3 walker = ads_mobile_sdk.ri3.g;
                walker.getClass();
                ArrayList listeners = walker.a;
                ads_mobile_sdk.ji processors = walker.c;
                ads_mobile_sdk.ji publisher = walker.e;
                // All publish tasks created below go into this queue instead of being run inline.
                ads_mobile_sdk.os queue = (ads_mobile_sdk.os) publisher.b;
                AudioRouteManager audioRouteManager = walker.d;
                HashMap adViewToSessionId = (HashMap) audioRouteManager.adViewToSessionId;
                HashSet visitedViews = (HashSet) audioRouteManager.visitedViews;
                HashSet pictureInPictureSessionIds = (HashSet) audioRouteManager.pictureInPictureSessionIds;
                HashMap friendlyViews = (HashMap) audioRouteManager.friendlyViews;
                HashMap sessionIdToAdView = (HashMap) audioRouteManager.sessionIdToAdView;
                HashMap notVisibleReasons = (HashMap) audioRouteManager.notVisibleReasons;
                HashSet visibleSessionIds = (HashSet) audioRouteManager.visibleSessionIds;
                HashSet hiddenSessionIds = (HashSet) audioRouteManager.hiddenSessionIds;
                walker.b.clear();
                for (Iterator it = Collections.unmodifiableCollection(ads_mobile_sdk.r6.c.b).iterator(); it.hasNext();) {
                    ads_mobile_sdk.q6 session = (ads_mobile_sdk.q6) it.next();
                    // The loop only calls getClass(), so it throws on a null session and otherwise
                    // changes nothing.
                    session.getClass();
                }
                System.nanoTime();
                WeakHashMap focusStates = (WeakHashMap) audioRouteManager.focusStates;
                ads_mobile_sdk.r6 registry = ads_mobile_sdk.r6.c;
                // Sessions enter the per-pass sets below only when the e flag is set and the f
                // flag is clear; others are ignored.
                if (registry != null) {
                    for (Iterator it = Collections.unmodifiableCollection(registry.b).iterator(); it.hasNext();) {
                        ads_mobile_sdk.q6 session = (ads_mobile_sdk.q6) it.next();
                        Reference adViewRef = session.c;
                        String sessionId = session.g;
                        View adView = (View) adViewRef.get();
                        if (session.e && !session.f) {
                            if (adView != null) {
                                Context context = adView.getContext();
                                Activity activity;
                                // Climbs the chain of base contexts until it reaches an Activity
                                // or a context that is not a ContextWrapper, in which case
                                // activity stays null and picture-in-picture is treated as off.
                                while (true) {
                                    if (!(context instanceof ContextWrapper)) {
                                        activity = null;
                                        break;
                                    }
                                    if (context instanceof Activity) {
                                        activity = (Activity) context;
                                        break;
                                    }
                                    context = ((ContextWrapper) context).getBaseContext();
                                }
                                boolean inPictureInPicture = activity != null && activity.isInPictureInPictureMode();
                                if (inPictureInPicture) {
                                    pictureInPictureSessionIds.add(sessionId);
                                }
                                String reason;
                                if (!adView.isAttachedToWindow()) {
                                    reason = "notAttached";
                                } else {
                                    Boolean lostFocus;
                                    // A focused view clears any stored entry; an unfocused view
                                    // reuses its stored value or, the first time it is seen,
                                    // stores FALSE; so an unfocused view is only called
                                    // noWindowFocus when TRUE was already stored for it.
                                    if (adView.hasWindowFocus()) {
                                        focusStates.remove(adView);
                                        lostFocus = Boolean.FALSE;
                                    } else if (focusStates.containsKey(adView)) {
                                        lostFocus = (Boolean) focusStates.get(adView);
                                    } else {
                                        lostFocus = Boolean.FALSE;
                                        focusStates.put(adView, lostFocus);
                                    }
                                    // In picture-in-picture the focus test is bypassed, so the
                                    // view is still checked for visibility.
                                    if (!lostFocus || inPictureInPicture) {
                                        HashSet walkedViews = new HashSet<>();
                                        View current = adView;
                                        reason = null;
                                        // Walks from the ad view up through its View parents; the
                                        // first non-null hidden reason stops the walk, and the
                                        // walked views are added to visitedViews only when the
                                        // whole chain passed.
                                        while (current != null) {
                                            reason = Links.hiddenReason(current);
                                            if (reason != null) {
                                                break;
                                            }
                                            walkedViews.add(current);
                                            ViewParent parent = current.getParent();
                                            current = parent instanceof View ? (View) parent : null;
                                        }
                                        if (reason == null) {
                                            visitedViews.addAll(walkedViews);
                                        }
                                    } else {
                                        reason = "noWindowFocus";
                                    }
                                }
                                // A visible session records its ad view and every live friendly
                                // view; a friendly view shared by two sessions is stored once, and
                                // the second session id is added to that existing entry.
                                if (reason == null) {
                                    visibleSessionIds.add(sessionId);
                                    adViewToSessionId.put(adView, sessionId);
                                    ArrayList friendlyEntries = session.b.a;
                                    int size = friendlyEntries.size();
                                    int index = 0;
                                    while (index < size) {
                                        ads_mobile_sdk.es0 entry = (ads_mobile_sdk.es0) friendlyEntries.get(index);
                                        index++;
                                        View friendlyView = (View) entry.a.get();
                                        if (friendlyView == null) {
                                            continue;
                                        }
                                        ads_mobile_sdk.v9 friendly = (ads_mobile_sdk.v9) friendlyViews.get(friendlyView);
                                        if (friendly != null) {
                                            friendly.b.add(sessionId);
                                            continue;
                                        }
                                        friendlyViews.put(friendlyView, new ads_mobile_sdk.v9(entry, sessionId));
                                    }
                                } else if (reason != "noWindowFocus") {
                                    hiddenSessionIds.add(sessionId);
                                    sessionIdToAdView.put(sessionId, adView);
                                    notVisibleReasons.put(sessionId, reason);
                                }
                                continue;
                            }
                            // A session whose ad view has been collected is reported hidden with
                            // reason noAdView.
                            hiddenSessionIds.add(sessionId);
                            notVisibleReasons.put(sessionId, "noAdView");
                        }
                    }
                }
                long nanoTime = System.nanoTime();
                ads_mobile_sdk.e7 rootProcessor = (ads_mobile_sdk.e7) processors.b;
                // Each hidden session gets its own state object and a publish task carrying a
                // one-element id set with flag 0, so one hidden session does not wait for the
                // others.
                if (hiddenSessionIds.size() > 0) {
                    for (String sessionId : (HashSet<String>) hiddenSessionIds) {
                        JSONObject state = rootProcessor.a((View) null);
                        View adView = (View) sessionIdToAdView.get(sessionId);
                        ads_mobile_sdk.e7 viewProcessor = (ads_mobile_sdk.e7) processors.a;
                        String reason = (String) notVisibleReasons.get(sessionId);
                        if (reason != null) {
                            JSONObject viewState = viewProcessor.a(adView);
                            try {
                                viewState.put("adSessionId", sessionId);
                            } catch (JSONException e) {
                                Log.e("OMIDLIB", "Error with setting ad session id", e);
                            }
                            try {
                                viewState.put("notVisibleReason", reason);
                            } catch (JSONException e) {
                                Log.e("OMIDLIB", "Error with setting not visible reason", e);
                            }
                            ads_mobile_sdk.v62.a(state, viewState);
                        }
                        ads_mobile_sdk.v62.b(state);
                        HashSet sessionIds = new HashSet<>();
                        sessionIds.add(sessionId);
                        queue.a(new PublishStateTask(publisher, sessionIds, state, nanoTime, 0));
                    }
                }
                // All visible sessions share one state object built from their root views and one
                // publish task with flag 1; with none visible, an empty-state task is queued
                // instead.
                if (visibleSessionIds.size() > 0) {
                    JSONObject state = rootProcessor.a((View) null);
                    ArrayList rootViews = new ArrayList<>();
                    ads_mobile_sdk.r6 currentRegistry = ads_mobile_sdk.r6.c;
                    if (currentRegistry != null) {
                        Collection sessions = Collections.unmodifiableCollection(currentRegistry.b);
                        // An IdentityHashMap is used, so roots are deduplicated by reference, not
                        // equals(); several sessions in one window add their root once.
                        IdentityHashMap seenRoots = new IdentityHashMap<>(sessions.size() * 2 + 3);
                        sessionLoop:
                        for (ads_mobile_sdk.q6 session : (Collection<ads_mobile_sdk.q6>) sessions) {
                            View adView = (View) session.c.get();
                            // This pass re-checks every registered session, not only the visible
                            // set: a detached, unshown, or zero-alpha ad view, or one with any
                            // zero-alpha ancestor, contributes no root view.
                            if (adView != null && adView.isAttachedToWindow() && adView.isShown()) {
                                View current = adView;
                                while (current != null) {
                                    if (current.getAlpha() == 0.0F) {
                                        continue sessionLoop;
                                    }
                                    ViewParent parent = current.getParent();
                                    current = parent instanceof View ? (View) parent : null;
                                }
                                View rootView = adView.getRootView();
                                if (rootView != null && !seenRoots.containsKey(rootView)) {
                                    seenRoots.put(rootView, rootView);
                                    float rootZ = rootView.getZ();
                                    // keep root views sorted by z order
                                    int position;
                                    // Insertion sort by ascending z: with roots at z 0 and 2, a
                                    // new root at z 1 starts at position 2, steps past the z 2
                                    // view and stops at the z 0 view, ending as 0, 1, 2; equal z
                                    // values keep arrival order.
                                    for (position = rootViews.size(); position > 0 && ((View) rootViews.get(position - 1)).getZ() > rootZ; position--) {
                                    }
                                    rootViews.add(position, rootView);
                                }
                            }
                        }
                    }
                    int size = rootViews.size();
                    int index = 0;
                    while (index < size) {
                        View rootView = (View) rootViews.get(index);
                        index++;
                        walker.a(rootView, (ads_mobile_sdk.e7) rootProcessor.a, state, false);
                    }
                    ads_mobile_sdk.v62.b(state);
                    queue.a(new PublishStateTask(publisher, visibleSessionIds, state, nanoTime, 1));
                } else {
                    queue.a(new PublishEmptyStateTask(publisher));
                }
                // Clearing every per-pass collection makes the next run start empty; otherwise
                // sessions from this pass would leak into the next snapshot.
                adViewToSessionId.clear();
                friendlyViews.clear();
                sessionIdToAdView.clear();
                visitedViews.clear();
                visibleSessionIds.clear();
                hiddenSessionIds.clear();
                notVisibleReasons.clear();
                audioRouteManager.prepared = false;
                pictureInPictureSessionIds.clear();
                System.nanoTime();
                // A non-empty listener list ends the pass by throwing the exception built from its
                // iterator, after the maps above were cleared, so the lock check below runs only
                // when the list is empty.
                if (listeners.size() > 0) {
                    Iterator iterator = listeners.iterator();
                    if (iterator.hasNext()) {
                        throw ListenerFailures.of(iterator);
                    }
                }
                ads_mobile_sdk.g03 lockMonitor = ads_mobile_sdk.g03.d;
                Context context = (Context) lockMonitor.a.get();
                // The lock check runs only while the monitor's context is still reachable and the
                // keyguard service exists; the new locked value is passed to the monitor together
                // with its b field and then stored in its c field.
                if (context != null) {
                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
                    if (keyguardManager != null) {
                        boolean deviceLocked = keyguardManager.isDeviceLocked();
                        lockMonitor.a(lockMonitor.b, deviceLocked);
                        lockMonitor.c = deviceLocked;
                    }
                }
                return;
            }
            case 14: {
                Handler handler = ads_mobile_sdk.ri3.i;
                // With a null handler nothing is scheduled; otherwise j is posted at once and k
                // after 200 milliseconds on the same handler.
                if (handler != null) {
                    handler.post(ads_mobile_sdk.ri3.j);
                    ads_mobile_sdk.ri3.i.postDelayed(ads_mobile_sdk.ri3.k, 200L);
                }
                return;
            }
            case 17: {
                // Kill the process when it is in the background so new experiment flags get loaded
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                boolean kill = false;
                boolean stateKnown;
                try {
                    // If the memory state cannot be read, stateKnown stays false and the process
                    // is left running.
                    ActivityManager.getMyMemoryState(runningAppProcessInfo);
                    stateKnown = true;
                } catch (RuntimeException e) {
                    Log.w("PhenotypeProcessReaper", "Failed to retrieve memory state, not killing process.", e);
                    stateKnown = false;
                }
                if (stateKnown) {
                    int importance = runningAppProcessInfo.importance;
                    Log.i("PhenotypeProcessReaper", "Memory state is: " + importance);
                    // 400 is RunningAppProcessInfo.IMPORTANCE_CACHED (formerly
                    // IMPORTANCE_BACKGROUND) and larger values mean lower importance; a foreground
                    // process at 100 is kept alive, a cached one at 400 is killed.
                    if (runningAppProcessInfo.importance >= 400) {
                        kill = true;
                    }
                }
                if (new Boolean(kill).booleanValue()) {
                    Log.i("PhenotypeProcessReaper", "Killing process to refresh experiment configuration");
                    // System.exit(0) is reached only if killProcess returns while the process is
                    // still alive.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
                return;
            }
            case 15:
            case 16:
                return;
            default:
                // Reached for kind 18 (SPAN_END_SIGNAL) and any other value outside 0 to 17.
                throw new IllegalStateException("Span was closed by an invalid call to SpanEndSignal.run()");
        }
    }

    public TaskRunner(int i) {
        this.kind = i;
    }

    /**
     * Both arguments are ignored; kind 2 makes run() return at once.
     */
    public TaskRunner(TaskOwner owner, int i) {
        this(2);
    }
}
