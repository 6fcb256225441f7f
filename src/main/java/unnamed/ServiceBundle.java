/*
 * Immutable grouping of a SessionTracker, a StoreConfig and a TimeProvider, all set in the
 * constructor.
 */
package unnamed;

public final class ServiceBundle {
    public final SessionTracker firstRef;
    public final StoreConfig secondRef;
    public final TimeProvider thirdRef;

    public ServiceBundle(SessionTracker session, StoreConfig store, TimeProvider time) {
        this.firstRef = session;
        this.secondRef = store;
        this.thirdRef = time;
    }
}
