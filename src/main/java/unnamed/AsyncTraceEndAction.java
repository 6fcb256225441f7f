/*
 * Runs when a worker finishes with a Throwable. A WorkerStoppedException passes its value to
 * worker.stop. With tracing on and a name set, it ends the async trace section keyed by the hash
 * of traceKey.id, through TraceApi29 on API 29+ or a reflective Trace.asyncTraceEnd call on older
 * releases. Always returns Unit.INSTANCE.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

import androidx.work.impl.WorkerStoppedException;

import java.lang.reflect.Method;

public final class AsyncTraceEndAction implements UnaryFunction {

    public final StoppableWorker worker;
    public final boolean traceEnabled;
    public final String traceName;
    public final WorkRecord traceKey;

    public AsyncTraceEndAction(StoppableWorker worker, boolean traceEnabled, String traceName, WorkRecord traceKey) {
        this.worker = worker;
        this.traceEnabled = traceEnabled;
        this.traceName = traceName;
        this.traceKey = traceKey;
    }

    public final Object invoke(Object obj) {
        // A null argument fails the instanceof test and goes straight to tracing.
        Throwable th = (Throwable) obj;
        if (th instanceof WorkerStoppedException) {
            this.worker.stop(((WorkerStoppedException) th).a);
        }
        if (this.traceEnabled) {
            String name = this.traceName;
            if (name != null) {
                // Android matches an async section end to its start by name and this integer
                // cookie, so the same id must produce the same value at both ends.
                int hashCode = this.traceKey.id.hashCode();
                if (Build.VERSION.SDK_INT >= 29) {
                    TraceApi29.endAsyncSection(hashCode, TraceHelper.toSectionName(name));
                } else {
                    String sectionName = TraceHelper.toSectionName(name);
                    try {
                        // Before API 29 the async trace end is only reachable through reflection.
                        Method method = TraceHelper.asyncTraceEndMethod;
                        // The Method is looked up once and cached in TraceHelper for later calls.
                        if (method == null) {
                            Class[] parameterTypes = {long.class, String.class, int.class};
                            method = Trace.class.getMethod("asyncTraceEnd", parameterTypes);
                            TraceHelper.asyncTraceEndMethod = method;
                        }
                        // asyncTraceEnd is static, hence the null receiver. Its arguments are the
                        // trace tag, section name and cookie.
                        method.invoke(null, TraceHelper.traceTag, sectionName, hashCode);
                    } catch (Exception e) {
                        // Any reflective failure is logged, not thrown, so the callback still
                        // completes.
                        TraceHelper.logReflectionFailure("asyncTraceEnd", e);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
