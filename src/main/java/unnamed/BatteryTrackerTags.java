/*
 * Holds the prefixed WorkManager log tag for battery charging tracking.
 */
package unnamed;

import androidx.work.Logger;

public abstract class BatteryTrackerTags {
    public static final String TAG = Logger.tagWithPrefix("BatteryChrgTracker");
}
