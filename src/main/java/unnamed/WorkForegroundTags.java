/*
 * Holds the log tag for WorkForegroundRunnable, built with the Logger tag-prefix helper.
 */
package unnamed;

import androidx.work.Logger;

public abstract class WorkForegroundTags {
    public static final String TAG = Logger.tagWithPrefix("WorkForegroundRunnable");
}
