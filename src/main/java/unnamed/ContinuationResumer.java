/*
 * Completion handler that resumes a stored continuation with the finished job's outcome. A failed
 * state resumes it with a failure result carrying the cause; any other state resumes it with the
 * unboxed value.
 */
package unnamed;

public final class ContinuationResumer extends ResumableTask {
    public final ContinuationImpl continuation;

    public ContinuationResumer(ContinuationImpl continuationImpl) {
        this.continuation = continuationImpl;
    }

    @Override // unnamed.ResumableTask
    public final boolean isCancelling() {
        return false;
    }

    @Override // unnamed.ResumableTask
    public final void invoke(Throwable th) {
        Object state = getJob().getState();
        if (state instanceof Failure) {
            this.continuation.resumeWith(ResultUtils.createFailure(((Failure) state).cause));
        } else {
            this.continuation.resumeWith(ResultFactory.unbox(state));
        }
    }
}
