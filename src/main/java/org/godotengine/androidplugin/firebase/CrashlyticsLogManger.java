/*
 * Forwards Crashlytics logging calls to one registered listener through a single lazily created
 * instance. Each of the four log methods maps to one listener method, and calls made while no
 * listener is set are dropped without error.
 */
package org.godotengine.androidplugin.firebase;

public class CrashlyticsLogManger {
    public interface CrashlyticsEventListener {
        void onCrashlyticsEventOccurred(String event);

        void onCrashlyticsLogCustomException(String exception);

        void onCrashlyticsEventWithKeyValueOccurred(final String key, final String value);

        void onCrashlyticsSetUserId(final String userId);
    }

    /**
     * Created on the first initialize call and returned by every later one.
     */
    private static CrashlyticsLogManger instance = null;
    /**
     * Holds only one listener. Setting another replaces it, and setting null turns forwarding off.
     */
    private CrashlyticsEventListener crashlyticsEventListener;

    public void logCustomCrashlyticsEvent(String event) {
        if (crashlyticsEventListener != null) {
            crashlyticsEventListener.onCrashlyticsEventOccurred(event);
        }
    }

    public void logCustomCrashlyticsEventWithKeyValue(final String key, final String value) {
        if (crashlyticsEventListener != null) {
            crashlyticsEventListener.onCrashlyticsEventWithKeyValueOccurred(key, value);
        }
    }

    public void setUserId(final String userId) {
        if (crashlyticsEventListener != null) {
            crashlyticsEventListener.onCrashlyticsSetUserId(userId);
        }
    }

    public void logCustomException(String exception) {
        if (crashlyticsEventListener != null) {
            crashlyticsEventListener.onCrashlyticsLogCustomException(exception);
        }
    }

    public static CrashlyticsLogManger initialize() {
        if (instance == null) {
            instance = new CrashlyticsLogManger();
        }
        return instance;
    }

    public void setEventListenerForCrashlytics(final CrashlyticsEventListener crashlyticsEventListener) {
        this.crashlyticsEventListener = crashlyticsEventListener;
    }
}
