/*
 * A stateless placeholder queue with two constants. It is always empty: dispose and clear do
 * nothing, poll returns null and offer throws.
 */
package unnamed;

public enum EmptyDisposable implements QueueDisposable {
    INSTANCE,

    NEVER;

    public final void dispose() {
    }

    public final boolean isEmpty() {
        return true;
    }

    @Override
    public boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public Object poll() {
        return null;
    }

    @Override
    public void clear() {
    }

}
