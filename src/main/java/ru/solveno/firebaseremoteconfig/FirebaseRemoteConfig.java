package ru.solveno.firebaseremoteconfig;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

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
import org.json.JSONException;

import unnamed.ComponentProvider;
import unnamed.ConfigCache;
import unnamed.ConfigContainer;
import unnamed.ConfigFetchHandler;
import unnamed.ConfigMetadata;
import unnamed.ConfigStore;
import unnamed.ConfigValueImpl;
import unnamed.CrashlyticsEventListener;
import unnamed.DirectExecutor;
import unnamed.FetchCancelListener;
import unnamed.FetchCompleteListener;
import unnamed.FetchContinuation;
import unnamed.FetchFailureListener;
import unnamed.FetchListener;
import unnamed.FetchSettings;
import unnamed.LogUtils;
import unnamed.MapUtils;
import unnamed.ObjectHolder;
import unnamed.PerfLogManager;
import unnamed.Preconditions2;
import unnamed.RemoteConfigClient;
import unnamed.RemoteConfigProvider;
import unnamed.SettingsCallable;
import unnamed.ActivateContinuation;

/**
 * Every exposed method reads mFirebaseRemoteConfig, which stays null until init runs. get_all and
 * set_default_config catch the resulting exception; the other methods throw.
 */
public class FirebaseRemoteConfig extends GodotPlugin {

    private final PerfLogManager logManager;

    private final String TAG = "RemoteConfig";
    public final SignalInfo activatedSignal = new SignalInfo("activated", Boolean.class);
    public final SignalInfo fetchedSignal = new SignalInfo("fetched");
    public final SignalInfo immediateFetchSignal = new SignalInfo("immediate_fetch", Boolean.class);
    public boolean isActivated = false;
    private RemoteConfigClient mFirebaseRemoteConfig;
    private final String RC_ACTIVATION_STATUS = "rc_activation_status";
    private final String FIREBASE_PERF_ENABLE = "firebase_perf_enable";
    private final Activity activity;

    public FirebaseRemoteConfig(Godot godot) {
        super(godot);
        activity = godot.getActivity();
        // The first plugin instance creates the shared manager, and later instances reuse it.
        PerfLogManager perfManager = PerfLogManager.instance;
        if (perfManager == null) {
            perfManager = new PerfLogManager();
            PerfLogManager.instance = perfManager;
        }
        logManager = perfManager;
    }

    private void fetch() {
        ConfigFetchHandler configFetchHandler = mFirebaseRemoteConfig.fetchHandler;
        ConfigMetadata firebaseRemoteConfigMetadata = (ConfigMetadata) configFetchHandler.metadata;
        // Uses the stored minimum interval, or 43200 s (12 hours) when none is stored.
        Task fetchTask = configFetchHandler.fetch(firebaseRemoteConfigMetadata.preferences.getLong("minimum_fetch_interval_in_seconds", 43200L));
        fetchTask.onSuccessTask(DirectExecutor.INSTANCE, new FetchContinuation(14)).addOnCompleteListener(getActivity(), new FetchListener(this));
    }

    private void fetch_immediately() {
        // An interval of 0 applies no minimum wait since the last fetch.
        Task fetch = mFirebaseRemoteConfig.fetchHandler.fetch(0L);
        // These listeners are not bound to the activity, so they survive it stopping, unlike the
        // one in fetch().
        fetch.onSuccessTask(DirectExecutor.INSTANCE, new FetchContinuation(13)).addOnCompleteListener(new FetchCompleteListener(this)).addOnCanceledListener(new FetchCancelListener(0)).addOnFailureListener(new FetchFailureListener(0));
    }

    public final void toggleFirebasePerf() {
        boolean isEnabled = mFirebaseRemoteConfig.getBoolean(FIREBASE_PERF_ENABLE);
        Log.d("FIREBASE PERF", "Firebase Performance is enabled: " + isEnabled);
        PerfLogManager perfManager = this.logManager;
        if (perfManager.crashlyticsListener != null) {
            Log.d("FIREBASE PERF", "Firebase Performance is enabled: " + isEnabled);
            perfManager.perfListener.onFirebasePerfEnabled(isEnabled);
        } else {
            Log.d("FIREBASE PERF", "RC LISTENER IS NULL " + isEnabled);
        }
    }

    public void activate() {
        final RemoteConfigClient mFirebaseRemoteConfig = this.mFirebaseRemoteConfig;

        // whenAllComplete waits for both cache reads even if one fails. The activity-bound
        // listeners are removed when the activity stops.
        Task fetchedContainerTask = mFirebaseRemoteConfig.activatedCache.get();
        Task defaultsContainerTask = mFirebaseRemoteConfig.defaultsCache.get();
        Tasks.whenAllComplete((Task<?>[]) new Task[]{fetchedContainerTask, defaultsContainerTask})
                .continueWithTask(mFirebaseRemoteConfig.executor, new ActivateContinuation(mFirebaseRemoteConfig, fetchedContainerTask, defaultsContainerTask, 6))
                .addOnCompleteListener(activity, new ObjectHolder(this, 23))
                .addOnCanceledListener(activity, new FetchCompleteListener(this))
                .addOnFailureListener(activity, new FetchListener(this));
    }

    @Override
    public List<String> getPluginMethods() {
        // These names must match the public method names, since scripts call them by name.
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
            // On any exception, returns the entries copied so far, which may be partial or empty.
            mFirebaseRemoteConfig.getAll().forEach((s, conf) -> dictionary.put(s, ((ConfigValueImpl) conf).getValue()));
        } catch (Exception e) {
            Log.e(TAG, "fetch_all: " + e.getLocalizedMessage(), e);
        }
        return dictionary;
    }

    public boolean get_boolean(String key) {
        return mFirebaseRemoteConfig.getBoolean(key);
    }

    /**
     * Lookup order is active config, then defaults, then 0.0. A value that cannot be read as a
     * number counts as missing.
     */
    public float get_double(String key) {
        Double activeValue;
        Double resolvedDefault;
        double result;
        ConfigStore rcStore = mFirebaseRemoteConfig.configStore;
        ConfigCache activeConfigsCache = rcStore.cache;

        ConfigContainer configContainer = activeConfigsCache.getCurrent();
        if (configContainer != null) {
            try {
                activeValue = Double.valueOf(configContainer.json.getDouble(key));
            } catch (JSONException e) {
                activeValue = null;
            }
        } else {
            activeValue = null;
        }
        double fallback = 0.0d;
        if (activeValue != null) {
            // Persists only when the value comes from the active config, never for defaults.
            rcStore.persist(key, activeConfigsCache.getCurrent());
            result = activeValue.doubleValue();
        } else {
            Double defaultValue = null;
            ConfigContainer defaultsContainer = rcStore.defaults.getCurrent();
            if (defaultsContainer != null) {
                try {
                    defaultValue = Double.valueOf(defaultsContainer.json.getDouble(key));
                } catch (JSONException e) {
                }
            }
            if (defaultValue != null) {
                resolvedDefault = defaultValue.doubleValue();
            } else {
                ConfigStore.warnMissing(key, "Double");
                resolvedDefault = fallback;
            }
            result = resolvedDefault;
        }
        // Narrowing loses precision; for example 16777217.0 becomes 16777216.0.
        return (float) result;
    }

    /**
     * Same lookup order as get_double, ending with 0 when both sources lack the key.
     */
    public int get_int(String key) {
        Long activeValue;
        Long resolvedDefault;
        long result;
        ConfigStore rcStore = mFirebaseRemoteConfig.configStore;
        ConfigCache activeConfigsCache = rcStore.cache;

        ConfigContainer configContainer = activeConfigsCache.getCurrent();
        if (configContainer != null) {
            try {
                activeValue = Long.valueOf(configContainer.json.getLong(key));
            } catch (JSONException e) {
                activeValue = null;
            }
        } else {
            activeValue = null;
        }
        if (activeValue != null) {
            rcStore.persist(key, activeConfigsCache.getCurrent());
            result = activeValue.longValue();
        } else {
            Long defaultValue = null;
            ConfigContainer defaultsContainer = rcStore.defaults.getCurrent();
            if (defaultsContainer != null) {
                try {
                    defaultValue = Long.valueOf(defaultsContainer.json.getLong(key));
                } catch (JSONException e) {
                }
            }
            if (defaultValue != null) {
                resolvedDefault = defaultValue;
            } else {
                ConfigStore.warnMissing(key, "Long");
                resolvedDefault = 0L;
            }
            result = resolvedDefault.longValue();
        }
        // The cast keeps only the low 32 bits; for example 4294967297 becomes 1.
        return (int) result;
    }

    public String get_string(String key) {
        ConfigStore rcStore = mFirebaseRemoteConfig.configStore;
        ConfigCache activeConfigsCache = rcStore.cache;

        String activeValue = ConfigStore.readString(activeConfigsCache, key);
        if (activeValue != null) {
            rcStore.persist(key, activeConfigsCache.getCurrent());
            return activeValue;
        }
        ConfigCache defaultConfigsCache = rcStore.defaults;
        String defaultValue = ConfigStore.readString(defaultConfigsCache, key);
        if (defaultValue != null) {
            return defaultValue;
        }
        ConfigStore.warnMissing(key, "String");
        // A key missing from both active and default config yields an empty string, not null.
        return "";
    }

    /**
     * Must be called before any other exposed method.
     */
    public void init(int seconds) {
        this.mFirebaseRemoteConfig = ((RemoteConfigProvider) ComponentProvider.getInstance().get(RemoteConfigProvider.class)).get("firebase");
        try {
            FetchSettings fireBaseRemoteConfigSettings = new FetchSettings(0);
            long expirationDurationInSeconds = seconds;
            // Negative seconds never reach fetchIntervalInSeconds.
            if (expirationDurationInSeconds >= 0) {
                fireBaseRemoteConfigSettings.fetchIntervalInSeconds = expirationDurationInSeconds;
            } else {
                Preconditions2.throwIllegalArgument(MapUtils.formatMessage(expirationDurationInSeconds, "Minimum interval between fetches has to be a non-negative number. ", " is an invalid argument"));
            }
            boolean isDeveloperModeEnabled = fireBaseRemoteConfigSettings.developerModeEnabled;
            FetchSettings builtSettings = new FetchSettings();
            builtSettings.developerModeEnabled = isDeveloperModeEnabled;
            builtSettings.fetchIntervalInSeconds = fireBaseRemoteConfigSettings.fetchIntervalInSeconds;
            RemoteConfigClient mFirebaseRemoteConfig = this.mFirebaseRemoteConfig;
            // Tasks.call returns at once, so the settings apply asynchronously on the client's
            // executor, possibly after the next log line.
            Tasks.call(mFirebaseRemoteConfig.executor, new SettingsCallable(4, mFirebaseRemoteConfig, builtSettings));
            Log.d(TAG, "init: fetchIntervalInSeconds " + builtSettings.fetchIntervalInSeconds);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "init: " + e.getLocalizedMessage(), e);
        }
    }

    public void logEventToCrashlytics(String message) {
        PerfLogManager perfManager = this.logManager;
        if (perfManager != null) {
            CrashlyticsEventListener crashlyticsEventListener = perfManager.crashlyticsListener;
            if (crashlyticsEventListener != null) {
                crashlyticsEventListener.onCrashlyticsEventOccurred(message);
            }
        }
    }

    @Override
    public View onMainCreate(Activity activity) {
        return null;
    }

    public void set_default_config(Dictionary dict) {
        HashMap<String, Object> valueHashMap;
        try {
            Objects.requireNonNull(dict, "default config dictionary is null");
            valueHashMap = new HashMap<>();
            for (String key : dict.get_keys()) {
                // Keys whose value is null are dropped instead of stored.
                if (dict.get(key) != null) {
                    valueHashMap.put(key, dict.get(key));
                }
            }
            this.mFirebaseRemoteConfig.setDefaults(valueHashMap);
        } catch (Exception e) {
            LogUtils.logException(e, TAG, e);
        }
    }
}
