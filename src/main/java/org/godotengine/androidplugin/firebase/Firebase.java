/*
 * Exposes Firebase analytics, Crashlytics, authentication and cloud messaging to Godot scripts as
 * plugin methods and signals, and reads the launch intent to report notification payloads, deep
 * links and the launch mode. Construction records the activity and the newest instance in statics
 * that helpers reach through getInstance, g and getContext. onMainCreate posts FirebaseInitializer
 * to the main looper; the static initServices, initListeners and completeInit take the plugin as
 * an argument, start the Firebase app and helpers, register listeners and emit
 * firebaseInitialized. Most script-facing methods forward to the Analytics, Authentication,
 * CloudMessaging or CrashlyticsLogManger singletons, passing the current activity.
 */
package org.godotengine.androidplugin.firebase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.firebase.FirebaseApp;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.godotengine.androidplugin.firebase.network.NetworkMonitoringUtil;
import org.godotengine.godot.Dictionary;
import org.godotengine.godot.Godot;
import org.godotengine.godot.plugin.GodotPlugin;
import org.godotengine.godot.plugin.SignalInfo;

/**
 * The Firebase plugin: analytics, crashlytics, cloud messaging, network state and the launch
 * intent (notification payload, deep link, launch mode) for the game's scripts. The helpers
 * (Analytics, CloudMessaging, CrashlyticsLogManger) report back through the signals below.
 */
public class Firebase extends GodotPlugin {
    /**
     * Also used as the plugin name and as the log tag.
     */
    private static final String TAG = "Firebase";

    /**
     * The engine emits only signals that are registered; getPluginSignals lists every SignalInfo
     * declared here, and the argument types here must match what emitSignal is given.
     */
    public static final SignalInfo sendNewToken = new SignalInfo("sendNewToken", String.class);
    public static final SignalInfo cloudSubscribe = new SignalInfo("cloudSubscribe", Boolean.class);
    public static final SignalInfo googleSignedInResponseReceived = new SignalInfo("googleSignedInResponseReceived", Dictionary.class);
    public static final SignalInfo anonymousSignedInResponseReceived = new SignalInfo("anonymousSignedInResponseReceived", Dictionary.class);
    public static final SignalInfo googleAccountLinkStatus = new SignalInfo("googleAccountLinkStatus", Boolean.class);
    public static final SignalInfo notification_received = new SignalInfo("notification_received", String.class);
    public static final SignalInfo jobScheduled = new SignalInfo("jobScheduled", Dictionary.class);
    /**
     * These two carry no argument.
     */
    public static final SignalInfo wifiTurnedOnSignal = new SignalInfo("wifiTurnedOnSignal");
    public static final SignalInfo wifiTurnedOffSignal = new SignalInfo("wifiTurnedOffSignal");
    public static final SignalInfo idTokenReceived = new SignalInfo("idTokenReceived", Dictionary.class);
    public static final SignalInfo notificationPayloadReceived = new SignalInfo("notificationPayloadReceived", Dictionary.class);
    public static final SignalInfo deepLinkReceived = new SignalInfo("deepLinkReceived", String.class);
    public static final SignalInfo launchModeReceived = new SignalInfo("launchModeReceived", String.class);
    public static final SignalInfo firebaseInitialized = new SignalInfo("firebaseInitialized");

    /**
     * Set by each constructor call, so it points at the last plugin built; null before the first.
     */
    private static Firebase instance;
    /**
     * Updated on construction and again in onMainCreate, so it follows the activity the engine
     * last handed over.
     */
    private static Activity activity;

    private FirebaseApp firebaseApp;
    /**
     * Kept from the first onMainCreate unless setIntentFromGodotApp replaces it; the launch-mode
     * and deep-link checks read it.
     */
    private Intent intent;
    /**
     * Empty until setPackageId is called.
     */
    private String packageId = "";
    /**
     * Set true by completeInit only when firebaseApp was obtained.
     */
    private boolean initialized = false;
    private NetworkMonitoringUtil networkMonitoringUtil;

    public Firebase(Godot godot) {
        super(godot);
        activity = godot.getActivity();
        instance = this;
    }

    /**
     * Null until a plugin has been constructed; CloudMessaging checks for that before it emits.
     */
    public static Firebase getInstance() {
        return instance;
    }

    public static Activity g() {
        return activity;
    }

    public static Context getContext() {
        // Null before any activity is known; the application context outlives the activity.
        return activity != null ? activity.getApplicationContext() : null;
    }

    public static String getLogContext(Firebase f) {
        return f.getPluginName();
    }

    @Override
    public String getPluginName() {
        return TAG;
    }

    @Override
    public List<String> getPluginMethods() {
        // The engine calls plugin methods by these names, so each must match a public method here;
        // log_misc_event_key_value is not listed, so scripts cannot call it.
        return Arrays.asList(
                "analytics_send_ad_events_log", "analytics_send_ad_load_failure_log", "analytics_send_ad_show_failure_log",
                "analytics_log_ad_type", "analytics_log_event", "analytics_log_game_play", "analytics_send_custom",
                "analytics_send_events", "analytics_set_user_property", "analytics_set_user_property_value",
                "analytics_log_notification_exception", "analytics_log_inactive_notification_clicked",
                "analytics_log_inactive_notification_triggered",
                "log_custom_crashlytics_event_message", "log_custom_crashlytics_event_key_value",
                "log_custom_crashlytics_exception", "set_crashlytics_user_id",
                "authentication_google_sign_in", "authentication_google_sign_out", "authentication_get_id_token",
                "authentication_google_get_user", "authentication_google_is_connected",
                "authentication_anonymous_sign_in", "authentication_is_anonymous_user", "authentication_is_user_present",
                "cloudmessaging_subscribe_to_topic", "cloudmessaging_unsubscribe_from_topic", "cloudmessaging_get_token",
                "check_for_callbreak_launch_mode", "check_for_deep_link_uri", "get_package_id");
    }

    @Override
    public Set<SignalInfo> getPluginSignals() {
        return new HashSet<>(Arrays.asList(sendNewToken, cloudSubscribe, googleSignedInResponseReceived,
                anonymousSignedInResponseReceived, googleAccountLinkStatus, notification_received, jobScheduled,
                wifiTurnedOnSignal, wifiTurnedOffSignal, idTokenReceived, notificationPayloadReceived,
                deepLinkReceived, launchModeReceived, firebaseInitialized));
    }

    @Override
    public View onMainCreate(Activity activity) {
        Firebase.activity = activity;
        // An intent set earlier through setIntentFromGodotApp is kept rather than replaced by the
        // activity's.
        if (intent == null) {
            intent = activity.getIntent();
        }
        // Runs once the activity's own onCreate has handed over its intent and package id.
        new Handler(Looper.getMainLooper()).post(new FirebaseInitializer(this));
        return super.onMainCreate(activity);
    }

    static void initServices(Firebase f) {
        // Reuses the default app when one exists, or else initializes it from the activity;
        // initializeApp returns null when no Firebase options are found, and completeInit then
        // reports not initialized.
        List<FirebaseApp> apps = FirebaseApp.getApps(activity);
        f.firebaseApp = apps.isEmpty() ? FirebaseApp.initializeApp(activity) : FirebaseApp.getInstance();
        // The analytics and authentication helpers get the app before any script call uses them;
        // CloudMessaging is only created here, which fixes the context its single instance keeps.
        Analytics.getInstance(activity).init(f.firebaseApp);
        Authentication.getInstance(activity).init(f.firebaseApp);
        CloudMessaging.getInstance(activity);
    }

    static void initListeners(Firebase f) {
        // observeForever ignores lifecycles, so this listener keeps receiving values until it is
        // removed explicitly.
        CloudMessagingService.liveData.observeForever(new TopicTokenListener(f));
        // The null check keeps a repeated call from registering a second set of network callbacks.
        if (f.networkMonitoringUtil == null) {
            f.networkMonitoringUtil = new NetworkMonitoringUtil(activity, f);
            f.networkMonitoringUtil.registerNetworkCallbackEvents();
        }
    }

    static void completeInit(Firebase f) {
        // The launch intent's notification payload and link, as a new intent's are handed over.
        Bundle payload = Utils.getInstance().getBundleData();
        if (payload != null) {
            f.setDataPayloadFromFirebaseNotification(payload);
        }
        // A deep link is checked only when the intent carries data.
        if (f.intent != null && f.intent.getData() != null) {
            f.check_for_deep_link_uri();
        }
        // This reflects only whether a FirebaseApp was obtained; firebaseInitialized is emitted
        // even when it is false.
        f.initialized = f.firebaseApp != null;
        Log.d(TAG, "completeInit: initialized " + f.initialized);
        f.emitSignal(firebaseInitialized);
    }

    @Override
    public void emitSignal(String signalName, Object... signalArgs) {
        // Only forwards to the engine; the overloads below all end here with the signal's name.
        super.emitSignal(signalName, signalArgs);
    }

    public void emitSignal(SignalInfo signal) {
        emitSignal(signal.getName());
    }

    public void emitFirebaseSignal(SignalInfo signal, Object value) {
        emitSignal(signal.getName(), value);
    }

    public void emitSignalWithBoolValue(SignalInfo signal, boolean value) {
        emitSignal(signal.getName(), value);
    }

    public void emitTokenSendSignal(Dictionary token) {
        // Sends the token dictionary as idTokenReceived.
        emitFirebaseSignal(idTokenReceived, token);
    }

    public void logMessageForCrashlytics(String context, String message) {
        Log.d(TAG, context + ": " + message);
        // The same text goes to logcat and to Crashlytics as a custom log line.
        CrashlyticsLogManger.initialize().logCustomCrashlyticsEvent(context + ": " + message);
    }

    public void setIntentFromGodotApp(Intent intent) {
        // A new intent affects later launch-mode and deep-link checks, not checks that have
        // already run.
        this.intent = intent;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String get_package_id() {
        return packageId;
    }

    /**
     * Hands the extras of a notification tap to the scripts as a Dictionary of strings.
     */
    public void setDataPayloadFromFirebaseNotification(Bundle bundle) {
        Dictionary payload = new Dictionary();
        // Every value becomes its String.valueOf form, so numbers and booleans arrive as text and
        // a null value as "null".
        for (String key : bundle.keySet()) {
            payload.put(key, String.valueOf(bundle.get(key)));
        }
        emitFirebaseSignal(notificationPayloadReceived, payload);
    }

    /**
     * Tells the scripts how the game was opened: from an inactive-user reminder, an update alert,
     * a notification, a link, or normally.
     */
    public String check_for_callbreak_launch_mode() {
        // The checks run in order and the first match wins, e.g. an intent with both the
        // inactive-user extra and a link reports "inactive_user_notification". Non-empty extras
        // that match neither flag count as "notification", so "deep_link" is reported only when
        // the intent has no extras.
        String mode = "normal";
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null && extras.getBoolean(Const.EXTRA_IS_IN_ACTIVE_USER, false)) {
            mode = "inactive_user_notification";
            // Reporting this mode also logs the click to Analytics, so each call logs it again.
            Analytics.getInstance(activity).logInActiveNotificationClickedEvents();
        } else if (extras != null && extras.getBoolean("EXTRA_UPDATE_ALERT", false)) {
            mode = "update_alert";
        } else if (extras != null && !extras.isEmpty()) {
            mode = "notification";
        } else if (intent != null && intent.getData() != null) {
            mode = "deep_link";
        }
        // The mode is both emitted and returned.
        emitFirebaseSignal(launchModeReceived, mode);
        return mode;
    }

    /**
     * A private-match link goes to the scripts; an ad-campaign link is logged to Analytics.
     */
    public String check_for_deep_link_uri() {
        Uri data = intent != null ? intent.getData() : null;
        if (data == null) {
            // No intent or no data gives an empty string and no signal.
            return "";
        }
        String uri = data.toString();
        // Campaign links are logged to Analytics and returned, but no signal goes to the scripts.
        if (uri.startsWith(Const.DEEPLINK_DOMAIN.AD_CAMPAIGN_URL_PREFIX_1) || uri.startsWith(Const.DEEPLINK_DOMAIN.AD_CAMPAIGN_URL_PREFIX_2)) {
            Bundle bundle = new Bundle();
            bundle.putString(Const.CUS_PARAM.AD_CAMPAIGN_URI, uri);
            Analytics.getInstance(activity).logMiscellaneousEvent(Const.CUS_EVENT.AD_CAMPAIGN_EVENT, bundle);
            return uri;
        }
        // Both the current and the old private-match prefixes are accepted.
        if (uri.startsWith(Const.DEEPLINK_DOMAIN.PRIVATE_MATCH_MAKING_PREFIX_1) || uri.startsWith(Const.DEEPLINK_DOMAIN.PRIVATE_MATCH_MAKING_PREFIX_2)
                || uri.startsWith(Const.DEEPLINK_DOMAIN.PRIVATE_MATCH_MAKING_PREFIX_OLD_1) || uri.startsWith(Const.DEEPLINK_DOMAIN.PRIVATE_MATCH_MAKING_PREFIX_OLD_2)) {
            emitFirebaseSignal(deepLinkReceived, uri);
            return uri;
        }
        // Any other link gives an empty string.
        return "";
    }

    public void analytics_send_ad_events_log(String adName, String adType) {
        // Each analytics method below gets the Analytics instance for the current activity and
        // passes its arguments on unchanged.
        Analytics.getInstance(activity).logAdEvents(adName, adType);
    }

    public void analytics_send_ad_load_failure_log(String adName, String cause) {
        Analytics.getInstance(activity).logAdFailureCause(adName, cause);
    }

    public void analytics_send_ad_show_failure_log(String adName, String cause) {
        Analytics.getInstance(activity).logAdShowFailureCause(adName, cause);
    }

    public void analytics_log_ad_type(String adFormat) {
        Analytics.getInstance(activity).logAdType(adFormat);
    }

    public void analytics_log_event(String name) {
        Analytics.getInstance(activity).logEvent(name);
    }

    public void analytics_log_game_play(String name, Dictionary params) {
        Analytics.getInstance(activity).logGamePlay(name, params);
    }

    public void analytics_send_custom(String key, String value) {
        Analytics.getInstance(activity).sendCustom(key, value);
    }

    public void analytics_send_events(String name, Dictionary params) {
        Analytics.getInstance(activity).sendEvents(name, params);
    }

    public void analytics_set_user_property(String userType) {
        Analytics.getInstance(activity).setUserProperty(userType);
    }

    public void analytics_set_user_property_value(String name, String value) {
        Analytics.getInstance(activity).setUserPropertyAndValue(name, value);
    }

    public void analytics_log_notification_exception(String name) {
        Analytics.getInstance(activity).logNotificationExceptionEvents(name);
    }

    public void analytics_log_inactive_notification_clicked() {
        Analytics.getInstance(activity).logInActiveNotificationClickedEvents();
    }

    public void analytics_log_inactive_notification_triggered() {
        Analytics.getInstance(activity).logInActiveNotificationTriggeredEvents();
    }

    public void log_misc_event_key_value(String name, Bundle params) {
        // Not among getPluginMethods, so only Java code reaches it; the Bundle is passed on as it
        // is.
        Analytics.getInstance(activity).logMiscellaneousEvent(name, params);
    }

    public void log_custom_crashlytics_event_message(String message) {
        // Each Crashlytics method calls CrashlyticsLogManger.initialize() first and acts on what
        // it returns.
        CrashlyticsLogManger.initialize().logCustomCrashlyticsEvent(message);
    }

    public void log_custom_crashlytics_event_key_value(String key, String value) {
        CrashlyticsLogManger.initialize().logCustomCrashlyticsEventWithKeyValue(key, value);
    }

    public void log_custom_crashlytics_exception(String exception) {
        CrashlyticsLogManger.initialize().logCustomException(exception);
    }

    public void set_crashlytics_user_id(String userId) {
        CrashlyticsLogManger.initialize().setUserId(userId);
    }

    public void authentication_google_sign_in() {
        Authentication.getInstance(activity).signIn();
    }

    public void authentication_google_sign_out() {
        Authentication.getInstance(activity).signOut();
    }

    public void authentication_get_id_token() {
        Authentication.getInstance(activity).getIdToken();
    }

    /**
     * The helper's user-details string is returned to the scripts as it is.
     */
    public String authentication_google_get_user() {
        return Authentication.getInstance(activity).getUserDetails();
    }

    public boolean authentication_google_is_connected() {
        return Authentication.getInstance(activity).isConnected();
    }

    public void authentication_anonymous_sign_in() {
        // Anonymous sign-in goes through AuthenticationGoogle, built from the application rather
        // than the activity.
        AuthenticationGoogle.getInstance(activity.getApplication()).anonymousSignIn();
    }

    public boolean authentication_is_anonymous_user() {
        return AuthenticationGoogle.getInstance(activity.getApplication()).isAnonymousUser();
    }

    public boolean authentication_is_user_present() {
        return AuthenticationGoogle.getInstance(activity.getApplication()).isFirebaseUserPresent();
    }

    public void cloudmessaging_subscribe_to_topic(String topic) {
        // Cloud messaging calls go through the CloudMessaging instance; getToken answers later
        // through sendNewToken.
        CloudMessaging.getInstance(activity).subscribeToTopic(topic);
    }

    public void cloudmessaging_unsubscribe_from_topic(String topic) {
        CloudMessaging.getInstance(activity).unsubscribeFromTopic(topic);
    }

    public void cloudmessaging_get_token() {
        CloudMessaging.getInstance(activity).getToken();
    }
}
