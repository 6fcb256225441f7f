package unnamed;

public abstract class WorkForegroundTags {
    /**
     * Log tag for WorkForegroundRunnable messages, built once when the class loads.
     */
    public static final String TAG = Logger2.tag("WorkForegroundRunnable");
}
