/*
 * Retry handler that logs the failure, waits attemptCount times 30000 ms capped at
 * WorkConstants.MAX_DELAY_MILLIS, and always returns true; attempt 2 waits 60000 ms unless the cap
 * is lower.
 */
package unnamed

import androidx.work.Logger
import kotlinx.coroutines.delay

public object UnfinishedWorkChecker {
    public val exceptionHandler: suspend (Throwable, Long) -> Boolean = { t, attemptCount ->
        Logger.get().error(WorkConstants.TAG, "Cannot check for unfinished work", t)
        // Linear backoff, capped at WorkConstants.MAX_DELAY_MILLIS
        delay(minOf(attemptCount * 30000L, WorkConstants.MAX_DELAY_MILLIS))
        true
    }
}
