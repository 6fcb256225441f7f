/*
 * Runs as the game's launch activity on top of the Godot full-screen host and connects it to
 * crash, analytics, performance, update and deep-link services. onCreate first refuses to start a
 * second live instance, then stores the launch intent, hands the intent extras to shared helpers
 * and registers this activity as the listener on several singleton managers. Those managers call
 * back into the listener methods, and most callbacks become Crashlytics logs, keys or recorded
 * exceptions. Two static fields outlive any one instance: the weak reference used to detect
 * duplicates and the scheduler started by setGrizzly. The deferred deep-link preference listener
 * is created in onCreate but is only registered between onStart and onStop.
 */
package com.syvora.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import np.com.jalteren.utils.Utilities;

import org.godotengine.androidplugin.firebase.CrashlyticsLogManger;
import org.godotengine.androidplugin.firebase.Firebase;
import org.godotengine.androidplugin.firebase.Utils;
import org.godotengine.godot.FullScreenGodotApp;

import unnamed.AnrListener;
import unnamed.AnrReportTask;
import unnamed.AppTaskDispatcher;
import unnamed.CrashHandler;
import unnamed.DelayedTaskScheduler;
import unnamed.ErrorLogger;
import unnamed.GameException;
import unnamed.GrizzlyDataListener;
import unnamed.GrizzlyManager;
import unnamed.InactiveUserAlertScheduler;
import unnamed.InActiveWmEventListener;
import unnamed.InAppUpdateManager;
import unnamed.IntentHolder;
import unnamed.MathClamp;
import unnamed.OrientationMonitor;
import unnamed.PermissionResultCallback;
import unnamed.RemoteConfigListener;
import unnamed.RemoteConfigLogManager;
import unnamed.ScheduledTaskRunnable;
import unnamed.ScreenOrientation;
import unnamed.SdkVersionTask;
import unnamed.SplashScreenImpl;
import unnamed.UnsubscribeException;
import unnamed.WmEventListener;

/**
 * Implements five listener interfaces so that the managers wired up in onCreate can report back to
 * one object.
 */
public class GodotApp extends FullScreenGodotApp implements CrashlyticsLogManger.CrashlyticsEventListener, RemoteConfigListener, GrizzlyDataListener, WmEventListener, InActiveWmEventListener {
    public static final String TAG = "GodotApp";
    /**
     * Compared, ignoring case, with the entry_point query parameter of an incoming URI.
     */
    private static final String WHATSAPP_ENTRY_POINT = "whatsapp";
    private ANRWatchDog anrWatchDog;
    private InAppUpdateManager mInAppUpdateManager;
    private CrashlyticsLogManger crashlyticsLogManger;
    private RemoteConfigLogManager rcLogManager;
    private Utils utils;
    private GrizzlyManager grizzlyManager;
    private InactiveUserAlertScheduler inActiveUserNotificationManager ;
    private FirebaseAnalytics firebaseAnalytics = null;

    /**
     * Held weakly so that a later instance can see this one without keeping it alive. It is set
     * only after the duplicate check passes and is cleared in onDestroy only while it still points
     * to this instance.
     */
    private static WeakReference<GodotApp> liveInstance;
    /**
     * Static, so the scheduler and its running flag survive activity recreation. setGrizzly
     * replaces it only when it is null or its executor has been shut down.
     */
    private static DelayedTaskScheduler grizzlyDetector;

    public static final String EXTRA_UPDATE_ALERT = "EXTRA_UPDATE_ALERT";

    ScreenOrientation state = ScreenOrientation.LANDSCAPE;
    int angleSensitivity = 30;
    private Activity activity;
    private SharedPreferences preferences;
    private SharedPreferences.OnSharedPreferenceChangeListener deepLinkListener;
    /**
     * Name of the preferences file that onCreate opens and watches. Within that file, only the
     * DEEP_LINK key triggers handling.
     */
    public static final String KEY_DEFERRED_DEEP_LINK = "google.analytics.deferred.deeplink.prefs";
    public static final String DEEP_LINK = "deeplink";
    public static final String TIME_STAMP = "timestamp";
    public static final String AD_CAMPAIGN_URI = "ad_campaign_uri";
    public static final String AD_CAMPAIGN_EVENT_V2 = "ad_campaign_event_v2";

    @Override
    public void onCrashlyticsEventOccurred(String event) {
        sendEventToCrashlytics(event);
    }
    @Override
    public void onCrashlyticsEventWithKeyValueOccurred(String key, String value) {
        try{
            // A NullPointerException here is logged and not thrown, so a failure to report does
            // not break the caller.
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        }catch (NullPointerException e){
            Log.e(TAG, "onCrashlyticsEventWithKeyValueOccurred: "+e.getLocalizedMessage(), e);
        }

    }
    // Maps the error key to an exception type and records it with a single synthetic stack frame.
    @Override
    public void onCrashlyticsLogCustomException(String str) {
        try {
            // For a null key, this throws at once. The catch below then fails again when it builds
            // the frame, because StackTraceElement rejects a null method name, and the inner catch
            // only logs the error.
            Objects.requireNonNull(str, "exception msg is null");
            // Every case throws, and the catch directly below catches every throw, so no exception
            // leaves the method. For example, "SAME_TOKEN_SET" is recorded as a GameException, and
            // "UNSUBSCRIBE_FAILED" is the one key that becomes an UnsubscribeException.
            switch (str) {
                case "NETWORK_RECONNECTION":
                    throw new GameException();
                case "COMMON_DB_OPEN_FAILURE":
                    throw new GameException();
                case "SAME_TOKEN_SET":
                    throw new GameException();
                case "MULTIPLE_MATCH_TICKET_RECEIVED":
                    throw new GameException();
                case "NETWORK_DISCONNECTION":
                    throw new GameException();
                case "INVALID_THROW_CARD":
                    throw new GameException();
                case "STORE_EMPTY_FAILURE":
                    throw new GameException();
                case "FORCE_REJOIN_TRIGGERED":
                    throw new GameException();
                case "EXCESSIVE_GAME_TIMER_TIMEOUT":
                    throw new GameException();
                case "NEGATIVE_GEMS_DEDUCTED":
                    throw new GameException();
                case "PS_IMAGE_RATIO_INVALID":
                    throw new GameException();
                case "LEGAL_CARD_DETECTION_FAILED":
                    throw new GameException();
                case "INVALID_CARD_INSTANCES":
                    throw new GameException();
                case "MISMATCHED_CHANNEL_GAME_EVENT":
                    throw new GameException();
                case "ILLEGAL_THROW_CARD":
                    throw new GameException();
                case "CENTRIFUGO_REQUESTED_CLOSE":
                    throw new GameException();
                case "DATA_QUEUE_FAILURE":
                    throw new GameException();
                case "AUTHENTICATION_ABORTED":
                    throw new GameException();
                case "UNSUBSCRIBE_FAILED":
                    throw new UnsubscribeException();
                case "GAME_STUCK_AT_DEAL":
                    throw new GameException();
                case "INVALID_STATISTICS_DATA":
                    throw new GameException();
                case "INVALID_CARD_TEXTURE":
                    throw new GameException();
                case "INVALID_PLAYER_ID_IN_GAME_RECORD":
                    throw new GameException();
                case "BROADCAST_ON_UNSUB_CHANNEL":
                    throw new GameException();
                case "CARD_THROWN_OUT_OF_SCREEN":
                    throw new GameException();
                case "INVALID_PLAYER_DETAILS":
                    throw new GameException();
                case "SKILL_MISCALCULATION_TRIGGERED":
                    throw new GameException();
                case "INSUFFICIENT_PLAYERS_STAKE_MATCH":
                    throw new GameException();
                case "COMMON_DB_DELETION_FAILURE":
                    throw new GameException();
                case "MISMATCHED_CHANNEL_THROW_CARD":
                    throw new GameException();
                default:
                    break;
            }
            // Keys that no case matches reach this line and carry the key as the exception
            // message.
            throw new GodotException(str);
        } catch (Exception generateException) {
            try {
                // The key fills the method-name slot, so the recorded trace shows the key where
                // the real throw site would be. The class name comes from the runtime class.
                StackTraceElement stackTraceElement = new StackTraceElement(getClass().getSimpleName(), str, "GodotApp.java", 453);
                // This overwrites the real frames, so the report holds this single frame.
                generateException.setStackTrace(
                        new StackTraceElement[]{
                                stackTraceElement
                        }
                );
                Log.d(TAG, generateException.getLocalizedMessage(), generateException);
                // Records a non-fatal report. The app keeps running.
                FirebaseCrashlytics.getInstance().recordException(generateException);
            } catch (NullPointerException e){
                Log.e(TAG, "onCrashlyticsLogCustomException: "+e.getLocalizedMessage(), e);
            }
        }
    }
    @Override
    public void onCrashlyticsSetUserId(String playerId) {
        try {
            FirebaseCrashlytics.getInstance().setUserId(playerId);
        } catch (NullPointerException e){
            Log.e(TAG, "onCrashlyticsSetUserId: "+e.getLocalizedMessage(), e);

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both return paths stop this trace, so it measures a duplicate's early exit as well as a
        // full start.
        Trace traceForOnCreate = FirebasePerformance.startTrace("on_create_godot_app");
        // A duplicate still has to call super.onCreate, because Android requires every
        // Activity.onCreate to call through. Passing null discards any saved state.
        if (quitIfDuplicateInstance()) {
            super.onCreate(null);
            traceForOnCreate.stop();
            return;
        }
        // Only a non-duplicate instance gets here, so a quitting duplicate never replaces the live
        // reference.
        liveInstance = new WeakReference<>(GodotApp.this);
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new SdkVersionTask(this) : new SplashScreenImpl(this)).install();

        // Set before super.onCreate builds the views, so the views use this theme.
        setTheme(R.style.GodotAppMainTheme);
        if (getIntent() != null && getIntent().getExtras() != null) {
            setNotificationPayloadData(getIntent().getExtras());
        }
        if (getIntent() != null) {
            // Static holder. onNewIntent later overwrites it with the newest intent.
            IntentHolder.intent = getIntent();
        }

        handleWhatsAppDeepLink(getIntent());

        // The return value is discarded. The call makes the window create its decor view before
        // super.onCreate runs.
        getWindow().getDecorView();
        // Null makes the engine start without restored state, on both paths.
        super.onCreate(null);
        monitorOrientation();
        // This must follow super.onCreate, which is where the Godot fragment is set up. Every
        // later setup step uses this activity reference.
        activity = getGodotFragment().getActivity();
        Firebase.getInstance().setIntentFromGodotApp(activity.getIntent());
        Firebase.getInstance().setPackageId(this.getApplicationContext().getPackageName());
        mInAppUpdateManager = InAppUpdateManager.getInstance(activity);
        crashlyticsLogManger = CrashlyticsLogManger.initialize();
        // Creates the static singleton lazily, on first use only, and later instances reuse it.
        // The GrizzlyManager block below follows the same pattern.
        RemoteConfigLogManager remoteConfigLogManager = RemoteConfigLogManager.instance;
        if (remoteConfigLogManager == null) {
            remoteConfigLogManager = new RemoteConfigLogManager();
            RemoteConfigLogManager.instance = remoteConfigLogManager;
        }
        rcLogManager = remoteConfigLogManager;
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        GrizzlyManager grizzly = GrizzlyManager.instance;
        if (grizzly == null) {
            grizzly = new GrizzlyManager();
            GrizzlyManager.instance = grizzly;
        }
        grizzlyManager = grizzly;
        inActiveUserNotificationManager = InactiveUserAlertScheduler.getInstance(activity);
        // Listeners are attached only after every manager has been obtained. From then on, their
        // events arrive in the callback methods of this class.
        crashlyticsLogManger.setEventListenerForCrashlytics(this);
        rcLogManager.remoteConfigListener = this;
        grizzlyManager.grizzlyDataListener = this;
        Log.d("i02", "setWorkManagerEventListener: ");
        mInAppUpdateManager.workManagerEventListener = this;
        Log.d("tz1", "setInActiveWmEventListener: ");
        inActiveUserNotificationManager.inActiveWmEventListener = this;


        // Called from onCreate because the Activity Result API requires registration before the
        // activity is started.
        checkForNotificationPermission();
        System.out.println("LAUNCH_TIME_ACTIVITY_CREATE_END");
        // Runs after all managers are wired, so an early hang is only watched from this point on.
        initWatchDog();
        // Set only on the non-duplicate path. onStart and onStop check it for null for that
        // reason.
        preferences = this.getSharedPreferences(KEY_DEFERRED_DEEP_LINK, Context.MODE_PRIVATE);
        // Kept in a field because SharedPreferences holds its change listeners weakly, and a
        // listener with no other reference could be collected.
        deepLinkListener =
                (dataStore, key) -> {
                    try {

                        Log.d(TAG, "Deep link changed");
                        // Changes to other keys in the same file, such as TIME_STAMP, are ignored.
                        if (key.equals(DEEP_LINK)) {
                            String deepLink = dataStore.getString(key, null);
                            handleDeepLinkResult(deepLink);
                        }


                    } catch (ClassCastException e) {
                        Log.e(TAG, e.getLocalizedMessage(), e);
                        e.printStackTrace();
                    }

                };
        traceForOnCreate.stop();
    }

    @Override
    public void onDestroy() {
        // The identity check stops a destroyed duplicate from clearing the reference held by the
        // live instance.
        if (liveInstance != null && liveInstance.get() == this) {
            liveInstance = null;
        }
        if (anrWatchDog != null) {
            // Interrupting the watchdog thread ends its polling loop when the activity goes away.
            anrWatchDog.interrupt();
        }
        super.onDestroy();
    }

    public void sendEventToCrashlytics(String msg) {
        try {
            // Adds a breadcrumb that appears with the next crash or non-fatal report.
            FirebaseCrashlytics.getInstance().log(msg);
        } catch (NullPointerException e) {
            Log.e(TAG, "sendEventToCrashlytics: "+e.getLocalizedMessage(), e);

        }
    }

    public void setGrizzly(long appId, long timeExpiredInterval, String packageName, String regionCode) {
        try {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            // The interval only matters when the scheduler is built. It is clamped to 1000–4500
            // ms, so 200 becomes 1000, 10000 becomes 4500 and 3000 stays 3000. Later calls with a
            // different interval do not change a running scheduler.
            if (grizzlyDetector == null || grizzlyDetector.executor.isShutdown()) {
                grizzlyDetector = new DelayedTaskScheduler(
                        MathClamp.clamp(timeExpiredInterval, 1000L, 4500L));
            }
            DelayedTaskScheduler detector = grizzlyDetector;
            Thread.UncaughtExceptionHandler defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
            // Replaces the process-wide default handler each time this method runs, so the last
            // call wins.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(activity, crashlytics, packageName, regionCode));

            // Start the detector only once: post to its handler and poll every 500 ms.
            if (!detector.running) {
                // The flag is set before any task is posted, so a repeat call sees the detector as
                // started.
                detector.running = true;
                detector.handler.post(new ScheduledTaskRunnable(detector, 3));
                detector.executor.scheduleWithFixedDelay(new ScheduledTaskRunnable(detector, 6), 0L, 500L, TimeUnit.MILLISECONDS);
            }
        } catch (NullPointerException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            e.printStackTrace();
        }
    }
    private void initWatchDog() {
        try {
            // A main-thread block longer than about 1000 ms counts as an ANR.
            anrWatchDog = new ANRWatchDog(1000);
            anrWatchDog.setANRListener(new AnrListener(this))
                    .setReportMainThreadOnly()
                    .start();
        } catch (Exception e) {
            // A failure while starting the watchdog is logged and does not stop onCreate.
            ErrorLogger.log(e,TAG,e);
        }
    }

    private void handleDeepLinkResult(String link) {
        // Ensures the event always has a value. Null becomes "The deep link retrieval failed" and
        // "" becomes "Deep link empty".
        if (link == null) link = "The deep link retrieval failed";
        else if (link.isEmpty()) link = "Deep link empty";
        String DEEP_LINK_STATUS = "deeplink obtained is: " + link;
        Log.d(GodotApp.TAG, (DEEP_LINK_STATUS));
        final Bundle params = new Bundle();
        params.putString(AD_CAMPAIGN_URI, link);
        // The event is skipped if analytics was never obtained.
        if (firebaseAnalytics != null)
            firebaseAnalytics.logEvent(AD_CAMPAIGN_EVENT_V2, params);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with the unregister in onStop, so deep-link changes are handled only while the
        // activity is started. A duplicate instance quits before preferences is set.
        if (preferences != null) preferences.registerOnSharedPreferenceChangeListener(deepLinkListener);
    }
    @Override
    public void onStop() {
        super.onStop();

        if (preferences != null) preferences.unregisterOnSharedPreferenceChangeListener(deepLinkListener);
    }
    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Public static bridge to the private handler, for callers that hold only the instance.
     */
    public static void reportAnrError(GodotApp godotApp, final ANRError anrError) {
        godotApp.handleAnrReport(anrError);
    }
     /* build the AnrReport, create a new thread and run the task*/
     private void handleAnrReport(final ANRError anrError) {
         // The report runs on a fresh thread, so the caller returns at once.
         Thread reportThread = new Thread(new AnrReportTask(GodotApp.this, false, anrError,27));
        reportThread.start();
    }

     /**
      * Uses the fragment's host activity, so it must run after super.onCreate.
      */
     private void monitorOrientation() {
         FragmentActivity fragmentActivity = GodotApp.this.getGodotFragment().getActivity();
         new OrientationMonitor(this, GodotApp.this, fragmentActivity).enable();
     }
    private boolean quitIfDuplicateInstance() {
       // The weak reference can already be cleared, and a cleared reference counts as no other
       // instance.
       Activity activity = liveInstance != null ? liveInstance.get() : null;
       // do not skip creation if we are already exiting
       if (activity != null && activity != GodotApp.this && !activity.isDestroyed()) {
           // Builds an empty intent when there is none, so the force-quit flag always has
           // somewhere to go.
           Intent intent = getIntent() != null ? getIntent() : new Intent();
           Log.w(TAG, "Duplicate GodotApp instance detected, quitting. intent: " + intent);
           intent.putExtra("force_quit_requested", true);
           setIntent(intent);
           return true;
       }
       return false;
    }

    @Override
    public void onGrizzlyDataObtained(long appId, long timeExpiredInterval, String packageName, String regionCode) {
        // Forwards the received values to setGrizzly unchanged.
        setGrizzly(appId, timeExpiredInterval, packageName, regionCode);
    }

    @Override
    public void onInAppWmStarted(String event, String from) {
        // The two parts are joined by a tab, so "start" and "splash" become "start\tsplash".
        sendEventToCrashlytics(event+"\t"+from);
    }

    @Override
    public void onInActiveWmStarted(String event, String from) {
        sendEventToCrashlytics(event+"\t"+from);
    }

    public void checkForNotificationPermission() {
        // A new launcher is registered and launched on every onCreate, so the request repeats on
        // each launch.
        registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                new PermissionResultCallback(2))
                .launch("android.permission.POST_NOTIFICATIONS");
    }

    private void setNotificationPayloadData(Bundle bundle){
        // Caches the shared Utils instance. Each call replaces the bundle data stored there.
        this.utils = Utils.getInstance();
        this.utils.setBundleData(bundle);
    }
    /**
     * The destination is set only when entry_point equals WHATSAPP_ENTRY_POINT, ignoring case.
     * "?entry_point=WhatsApp" sets it, while "?entry_point=home" or no parameter (null) is
     * ignored. An opaque URI such as "mailto:x" makes getQueryParameter throw, and the catch logs
     * it.
     */
    private void handleWhatsAppDeepLink(Intent appIntent) {
        if (appIntent == null) {
            Log.d(TAG, "handleWhatsAppDeepLink: intent is null");
            return;
        }
        try {
            Uri intentData = appIntent.getData();
            if (intentData == null) {
                Log.d(TAG, "handleWhatsAppDeepLink: intent data is null");
                return;
            }
            Log.d(TAG, "handleWhatsAppDeepLink: received uri = " + intentData);
            String entryPoint = intentData.getQueryParameter("entry_point");
            if (!WHATSAPP_ENTRY_POINT.equalsIgnoreCase(entryPoint)) {
                Log.d(TAG, "handleWhatsAppDeepLink: ignored entry_point = " + entryPoint);
                return;
            }
            Utilities.setDestinationStatic("CALLBREAK");
            Log.d(TAG, "handleWhatsAppDeepLink: destination set to CALLBREAK");
        } catch (Exception e) {
            Log.e(TAG, "handleWhatsAppDeepLink: failed to handle deep link", e);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Trace trace = FirebasePerformance.startTrace("on_new_intent");
        super.onNewIntent(intent);
        if (intent != null) {
            // Replaces the intent stored by onCreate, so readers see the newest one.
            IntentHolder.intent = intent;
        }
        if (intent != null && intent.getExtras() != null) {
            setNotificationPayloadData(intent.getExtras());
        }
        Log.d(TAG, "onNewIntent called " + intent);
        Log.d(TAG, "onNewIntent called with intent: " + intent.toString());
        handleWhatsAppDeepLink(intent);
        // The intent is handed to a new thread, so onNewIntent does not wait for the dispatch.
        new Thread(new AppTaskDispatcher(intent, 14)).start();

        trace.stop();
    }
    /**
     * Builds a readable report that walks the cause chain and labels each cause's message as a
     * thread, followed by its frames. If error is null, the caught NullPointerException leaves
     * only "ANRError Details:\n" in the result.
     */
    public String printANRErrorDetails(final ANRError error){
        StringBuilder stringBuilder = new StringBuilder();
        try {
            stringBuilder.append("ANRError Details:");
            stringBuilder.append("\n");
            stringBuilder.append("Duration: " + error.duration + " ms");
            stringBuilder.append("\n");
            stringBuilder.append("Message: "+error.getMessage());
            stringBuilder.append("\n");
            for (Throwable cause = error.getCause(); cause != null; cause = cause.getCause()) {
                stringBuilder.append("\nThread: " + cause.getMessage());
                StackTraceElement[] stackTrace = cause.getStackTrace();
                for (StackTraceElement stackTraceElement : stackTrace) {
                    stringBuilder.append("\tat " + stackTraceElement + "\n");
                }
            }
        } catch (NullPointerException e){
            e.printStackTrace();
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
        return stringBuilder.toString();
    }

}
