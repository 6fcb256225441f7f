package org.godotengine.androidplugin.firebase;

import android.os.Bundle;
import android.util.Log;

import org.godotengine.godot.Dictionary;

/**
 * Shared helpers of the Firebase plugin: the debug log, the Dictionary to Bundle copy, and the
 * extras of the notification the game was opened from.
 */
public class Utils {
    private static final String TAG = "Firebase";
    private static Utils instance;
    private Bundle bundleData;

    public static synchronized Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public void setBundleData(Bundle bundle) {
        this.bundleData = bundle;
    }

    public Bundle getBundleData() {
        return bundleData;
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    /**
     * Copies every entry of the dictionary into the bundle, each value as its string.
     */
    public static void putAllInDict(Bundle bundle, Dictionary dictionary) {
        for (String key : dictionary.get_keys()) {
            bundle.putString(key, String.valueOf(dictionary.get(key)));
        }
    }
}
