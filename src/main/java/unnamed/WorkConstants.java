package unnamed;

import androidx.work.Logger;

import java.util.concurrent.TimeUnit;

/**
 * Log tag and the longest retry wait of the check for unfinished work.
 */
public final class WorkConstants {
    public static final String TAG = Logger.tagWithPrefix("UnfinishedWorkListener");

    public static final long MAX_DELAY_MILLIS = TimeUnit.HOURS.toMillis(1);
}
