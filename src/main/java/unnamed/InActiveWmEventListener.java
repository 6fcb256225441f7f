package unnamed;

/**
 * Told when the inactive-user scheduler has scheduled its WorkManager reminder.
 */
public interface InActiveWmEventListener {
    void onInActiveWmStarted(String event, String from);
}
