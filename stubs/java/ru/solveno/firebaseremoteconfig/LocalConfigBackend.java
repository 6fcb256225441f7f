// Stand-in for the Firebase Remote Config backend (the fetch service of firebaseremoteconfig
// .googleapis.com), which can't be had here. The served library (firebase-config) keeps the
// defaults, the activation and the typed reads; this replaces only its fetch: it reads the
// template's parameters from the JSON file ({"key": value, ...}) that the setting
// `firebase.remoteconfig.source` (a system property) names, and stores them as the fetched config
// that FirebaseRemoteConfig.activate() applies. Like the real fetch, it keeps a fetched config that
// is younger than the minimum fetch interval instead of fetching again.
package ru.solveno.firebaseremoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

final class LocalConfigBackend {
    static final String SOURCE_SETTING = "firebase.remoteconfig.source";
    private static final Executor executor = Executors.newSingleThreadExecutor();

    private LocalConfigBackend() {}

    static Task<Void> fetch(Context context, long minimumFetchIntervalInSeconds) {
        return Tasks.call(executor, () -> {
            // The library's own cache of fetched configs ("frc_<app id>_firebase_fetch.json").
            String appId = FirebaseApp.getInstance().getOptions().getApplicationId();
            ConfigCacheClient fetched = ConfigCacheClient.getInstance(executor,
                    ConfigStorageClient.getInstance(context, "frc_" + appId + "_firebase_fetch.json"));
            ConfigContainer last = fetched.getBlocking();
            long now = System.currentTimeMillis();
            if (last != null && now - last.getFetchTime().getTime() < minimumFetchIntervalInSeconds * 1000L) {
                return null;
            }
            String source = System.getProperty(SOURCE_SETTING);
            if (source == null) {
                throw new FirebaseRemoteConfigException("fetch failed: no config source set (" + SOURCE_SETTING + ")");
            }
            JSONObject values = new JSONObject(new String(Files.readAllBytes(Paths.get(source)), StandardCharsets.UTF_8));
            Tasks.await(fetched.put(ConfigContainer.newBuilder().replaceConfigsWith(values).withFetchTime(new Date(now)).build()));
            return null;
        });
    }
}
