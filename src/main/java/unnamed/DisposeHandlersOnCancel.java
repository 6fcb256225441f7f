/*
 * Failure callback that, on any error, disposes the inner handle of each CancellableHandle in its
 * array.
 */
package unnamed;

public final class DisposeHandlersOnCancel implements FailureCallback {
    public final CancellableHandle[] handles;

    public DisposeHandlersOnCancel(CancellableHandle[] handles) {
        this.handles = handles;
    }

    @Override
    public String toString() {
        return "DisposeHandlersOnCancel[" + handles + "]";
    }

    public final void disposeAll() {
        for (CancellableHandle handle : this.handles) {
            // An exception from one dispose stops the loop and leaves later handles undisposed.
            handle.handle.dispose();
        }
    }

    @Override
    public void onError(Throwable t) {
        disposeAll();
    }

}
