/*
 * Wraps a dispatcher under a display name. The j, k and l calls go to the wrapped dispatcher; g
 * and h go to a delay source, which is the wrapped dispatcher itself when it is a dv0, otherwise
 * qs0.a. toString returns the name.
 */
package unnamed;

public final class DelegatingDispatcher extends wh0 implements dv0 {
    public final dv0 delay;
    public final wh0 dispatcher;
    public final String name;

    public DelegatingDispatcher(wh0 dispatcher, String name) {
        dv0 delay = dispatcher instanceof dv0 ? (dv0) dispatcher : null;
        // Falling back to qs0.a means the delay calls always have a target, even when the wrapped
        // dispatcher cannot delay.
        this.delay = delay == null ? qs0.a : delay;
        this.dispatcher = dispatcher;
        this.name = name;
    }

    @Override
    public final void g(long time, m10 continuation) {
        this.delay.g(time, continuation);
    }

    @Override
    public final qy0 h(long time, Runnable runnable, sh0 context) {
        return this.delay.h(time, runnable, context);
    }

    @Override
    public final void j(sh0 context, Runnable runnable) {
        this.dispatcher.j(context, runnable);
    }

    @Override
    public final void k(sh0 context, Runnable runnable) {
        this.dispatcher.k(context, runnable);
    }

    @Override
    public final boolean l(sh0 context) {
        return this.dispatcher.l(context);
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
