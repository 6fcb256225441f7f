/*
 * Bundles a task executor, a progress tracker and a WorkSpecDao obtained from the given
 * WorkDatabase, all set once in the constructor. Loading the class also builds the "WMFgUpdater"
 * log tag.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

public final class ForegroundUpdaterHolder {

    static {
        LogTag.makeTag("WMFgUpdater");
    }

    public final TaskExecutor taskExecutor;
    public final ProgressTracker progressTracker;
    public final WorkSpecDao workSpecDao;

    public ForegroundUpdaterHolder(
            @NonNull WorkDatabase workDatabase,
            @NonNull TaskExecutor executor,
            @NonNull ProgressTracker progressTracker) {
        this.taskExecutor = executor;
        this.progressTracker = progressTracker;
        workSpecDao = workDatabase.x();
    }
}
