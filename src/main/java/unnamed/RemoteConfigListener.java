package unnamed;

/**
 * Receives the messages that the remote-config plugin logs to Crashlytics.
 */
public interface RemoteConfigListener {
    void onCrashlyticsEventOccurred(String event);
}
