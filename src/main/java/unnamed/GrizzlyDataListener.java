package unnamed;

/**
 * Receives the freeze-detector settings that the Utilities plugin reads from remote config: the
 * two watchdog timeouts in milliseconds, then the title and body of the unresponsive-app message.
 */
public interface GrizzlyDataListener {
    void onGrizzlyDataObtained(long timeApp, long timeWorker, String title, String body);
}
