package unnamed;

/**
 * Told when the in-app update manager has scheduled its WorkManager reminder.
 */
public interface WmEventListener {
    void onInAppWmStarted(String event, String from);
}
