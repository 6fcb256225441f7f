package unnamed;

public abstract class BatteryTrackerTags {
    /**
     * Tag computed once when the class initializes, then shared.
     */
    public static final String TAG = LogTag.of("BatteryChrgTracker");
}
