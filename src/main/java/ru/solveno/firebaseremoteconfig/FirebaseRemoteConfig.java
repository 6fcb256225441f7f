/*
 * Exposes Firebase Remote Config to Godot scripts. Scripts call init first to get the client and
 * set the minimum fetch interval. They may then call set_default_config, then fetch or
 * fetch_immediately and activate, and read values through the get_ methods. Most methods
 * dereference mFirebaseRemoteConfig, which stays null until init runs. Activation reports through
 * the activated signal and a Crashlytics hook, and it switches Firebase Performance using the
 * firebase_perf_enable flag. The optional listeners for these events live on a shared
 * RemoteConfigLogManager.
 */
package ru.solveno.firebaseremoteconfig;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.godotengine.godot.Dictionary;
import org.godotengine.godot.Godot;
import org.godotengine.godot.plugin.GodotPlugin;
import org.godotengine.godot.plugin.SignalInfo;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import unnamed.FetchCancelListener;
import unnamed.FetchCompleteListener;
import unnamed.FetchFailureListener;
import unnamed.FetchListener;
import unnamed.MiscUtils;
import unnamed.RemoteConfigListener;
import unnamed.RemoteConfigLogManager;

public class FirebaseRemoteConfig extends GodotPlugin {

    /**
     * Process-wide singleton shared by every plugin instance; its listener fields may be null and
     * are checked before each use.
     */
    private final RemoteConfigLogManager logManager;

    private final String TAG = "RemoteConfig";
    public final SignalInfo activatedSignal = new SignalInfo("activated", Boolean.class);
    public final SignalInfo fetchedSignal = new SignalInfo("fetched");
    public final SignalInfo immediateFetchSignal = new SignalInfo("immediate_fetch", Boolean.class);
    /**
     * Result of the last activation; it stays false until a successful activation returns true,
     * and a failure leaves the earlier value unchanged.
     */
    public boolean isActivated = false;
    private com.google.firebase.remoteconfig.FirebaseRemoteConfig mFirebaseRemoteConfig;
    private final String RC_ACTIVATION_STATUS = "rc_activation_status";
    private final String FIREBASE_PERF_ENABLE = "firebase_perf_enable";
    private final Activity activity;

    public FirebaseRemoteConfig(Godot godot) {
        super(godot);
        activity = godot.getActivity();
        // Reuses the static instance if one exists, so all plugin instances share one set of
        // listeners.
        RemoteConfigLogManager perfManager = RemoteConfigLogManager.instance;
        if (perfManager == null) {
            perfManager = new RemoteConfigLogManager();
            RemoteConfigLogManager.instance = perfManager;
        }
        logManager = perfManager;
    }

    public void fetch() {
        // Reads back the interval that init stored in the client's settings; this needs init to
        // have run first.
        Task fetchTask = LocalConfigBackend.fetch(getActivity(), mFirebaseRemoteConfig.getInfo().getConfigSettings().getMinimumFetchIntervalInSeconds());
        fetchTask.addOnCompleteListener(getActivity(), new FetchListener(this));
    }

    public void fetch_immediately() {
        // Passes a zero minimum interval instead of the one configured in init.
        Task fetch = LocalConfigBackend.fetch(getActivity(), 0L);
        fetch.addOnCompleteListener(new FetchCompleteListener(this)).addOnCanceledListener(new FetchCancelListener(0)).addOnFailureListener(new FetchFailureListener(0));
    }

    public final void toggleFirebasePerf() {
        boolean isEnabled = mFirebaseRemoteConfig.getBoolean(FIREBASE_PERF_ENABLE);
        Log.d("FIREBASE PERF", "Firebase Performance is enabled: " + isEnabled);
        RemoteConfigLogManager perfManager = this.logManager;
        // Without an application registered on the manager, the flag is only logged and
        // Performance is left as it was.
        if (perfManager.application != null) {
            Log.d("FIREBASE PERF", "Firebase Performance is enabled: " + isEnabled);
            perfManager.application.onFirebasePerfEnabled(isEnabled);
        } else {
            Log.d("FIREBASE PERF", "RC LISTENER IS NULL " + isEnabled);
        }
    }

    public void activate() {
        final com.google.firebase.remoteconfig.FirebaseRemoteConfig mFirebaseRemoteConfig = this.mFirebaseRemoteConfig;

        // activate() compares the fetched config with the active one and applies it when newer.
        // The activity-bound listeners are removed when the activity stops.
        mFirebaseRemoteConfig.activate()
                .addOnCompleteListener(activity, this::onActivateComplete)
                .addOnCanceledListener(activity, new FetchCompleteListener(this))
                .addOnFailureListener(activity, new FetchListener(this));
    }

    private void onActivateComplete(Task task) {
        if (task.isSuccessful()) {
            // The result is true only when the activation applied new values. False means nothing
            // newer was waiting.
            isActivated = ((Boolean) task.getResult()).booleanValue();
            Log.d("RemoteConfig", "Config params updated: " + isActivated);
            logEventToCrashlytics("rc_activation_status : " + isActivated);
            emitSignal(activatedSignal.getName(), Boolean.valueOf(isActivated));
            toggleFirebasePerf();
            Log.d("RemoteConfig", "Activated");
            return;
        }
        // A failure reports the previous isActivated rather than false, so after an earlier
        // success a script still receives true.
        logEventToCrashlytics("rc_activation_status : " + isActivated);
        emitSignal(activatedSignal.getName(), Boolean.valueOf(isActivated));
    }

    @Override
    public void emitSignal(String signalName, Object... signalArgs) {
        super.emitSignal(signalName, signalArgs);
    }

    @Override
    public List<String> getPluginMethods() {
        // Each name must match a public method here exactly for Godot scripts to call it.
        return Arrays.asList("init", "set_default_config", "activate", "fetch", "fetch_immediately", "get_string", "get_boolean", "get_int", "get_double", "get_all");
    }

    @Override
    public String getPluginName() {
        return "FirebaseRemoteConfig";
    }

    @Override
    public Set<SignalInfo> getPluginSignals() {
        return new HashSet<>(Arrays.asList(activatedSignal, fetchedSignal, immediateFetchSignal));
    }

    public Dictionary get_all() {
        Dictionary dictionary = new Dictionary();
        try {
            // Every value becomes its string form, so numbers and booleans arrive as strings. On
            // an error, the keys copied so far are still returned, and none are copied if init
            // never ran.
            mFirebaseRemoteConfig.getAll().forEach((s, conf) -> dictionary.put(s, conf.asString()));
        } catch (Exception e) {
            Log.e(TAG, "fetch_all: " + e.getLocalizedMessage(), e);
        }
        return dictionary;
    }

    public boolean get_boolean(String key) {
        return mFirebaseRemoteConfig.getBoolean(key);
    }

    public float get_double(String key) {
        double result = mFirebaseRemoteConfig.getDouble(key);
        // Narrowed to float, which keeps about seven significant digits: 0.1234567891 comes back
        // as roughly 0.12345679.
        return (float) result;
    }

    public int get_int(String key) {
        long result = mFirebaseRemoteConfig.getLong(key);
        // The cast keeps only the low 32 bits, so 4294967297 comes back as 1.
        return (int) result;
    }

    public String get_string(String key) {
        return mFirebaseRemoteConfig.getString(key);
    }

    public void init(int seconds) {
        // Must run before the fetch, activate, default and get_ methods, all of which use this
        // field.
        this.mFirebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        try {
            FirebaseRemoteConfigSettings.Builder fireBaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder();
            // Widened from int, so init(3600) asks the client to allow at most one fetch per hour.
            long expirationDurationInSeconds = seconds;
            // Negative seconds never reach the settings: the builder rejects them.
            fireBaseRemoteConfigSettings.setMinimumFetchIntervalInSeconds(expirationDurationInSeconds);
            FirebaseRemoteConfigSettings builtSettings = fireBaseRemoteConfigSettings.build();
            // The settings apply asynchronously on the client's executor, possibly after the next
            // log line.
            mFirebaseRemoteConfig.setConfigSettingsAsync(builtSettings);
            Log.d(TAG, "init: fetchIntervalInSeconds " + builtSettings.getMinimumFetchIntervalInSeconds());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "init: " + e.getLocalizedMessage(), e);
        }
    }

    public void logEventToCrashlytics(String message) {
        RemoteConfigLogManager perfManager = this.logManager;
        // A missing manager or a missing listener makes the call a silent no-op.
        if (perfManager != null) {
            RemoteConfigListener crashlyticsEventListener = perfManager.remoteConfigListener;
            if (crashlyticsEventListener != null) {
                crashlyticsEventListener.onCrashlyticsEventOccurred(message);
            }
        }
    }

    @Override
    public View onMainCreate(Activity activity) {
        // Returning null adds no view of its own to the Godot activity.
        return null;
    }

    public void set_default_config(Dictionary dict) {
        HashMap<String, Object> valueHashMap;
        try {
            // A null dictionary goes straight to the catch, so no defaults are set.
            Objects.requireNonNull(dict, "default config dictionary is null");
            valueHashMap = new HashMap<>();
            for (String key : dict.get_keys()) {
                // Entries whose value is null are left out of the defaults.
                if (dict.get(key) != null) {
                    valueHashMap.put(key, dict.get(key));
                }
            }
            // If init has not run, the client is still null and this call also ends in the catch.
            this.mFirebaseRemoteConfig.setDefaultsAsync(valueHashMap);
        } catch (Exception e) {
            MiscUtils.logException(e, TAG, e);
        }
    }
}
