package unnamed;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

/**
 * A handle whose disposal has no effect.
 */
public final class NonDisposableHandle implements DisposableHandle, ChildHandle {
    /**
     * Shared instance of the no-op handle.
     */
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public final boolean childCancelled(Throwable throwable) {
        return false;
    }

    public final void dispose() {
    }

    public final Job getParent() {
        return null;
    }

    public final String toString() {
        return "NonDisposableHandle";
    }
}
