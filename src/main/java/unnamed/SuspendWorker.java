package unnamed;

import kotlin.coroutines.Continuation;

/**
 * The suspending work that a continuation resumes.
 */
public interface SuspendWorker {
    Object execute(Continuation continuation);
}
