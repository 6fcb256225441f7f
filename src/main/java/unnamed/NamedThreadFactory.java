/*
 * Creates threads whose name and wrapping depend on kind. Kind 0 wraps the runnable and names the
 * thread "glide-active-resources", and kind 2 wraps it and hands it to the JDK default factory.
 * Kinds 1 and 3 build WorkerThread instances, and kind 4 names a plain thread "Athena Network".
 * Every other kind, including the 5 used by PHENOTYPE_FLAG_FACTORY, gives
 * "ProcessStablePhenotypeFlag".
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzlk;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public static final NamedThreadFactory PHENOTYPE_FLAG_FACTORY = new NamedThreadFactory(5);
    public final int kind;

    public NamedThreadFactory(int i) {
        this.kind = i;
    }

    public final Thread newThread(Runnable runnable) {
        switch(this.kind) {
            case 0: {
                return new Thread(new WrappedRunnable(runnable, 0), "glide-active-resources");
            }
            case 1: {
                return new WorkerThread(runnable);
            }
            case 2: {
                // The default factory picks the name and daemon status, unlike the explicitly
                // named kinds.
                return Executors.defaultThreadFactory().newThread(new WrappedRunnable(runnable, 1));
            }
            case 3: {
                return new WorkerThread(2, runnable, "fonts-androidx");
            }
            case 4: {
                Thread thread = new Thread(runnable);
                thread.setName("Athena Network");
                return thread;
            }
            default: {
                // Reading the static field forces zzlk to be initialised before the thread is
                // created.
                Object j = zzlk.j;
                return new Thread(runnable, "ProcessStablePhenotypeFlag");
            }
        }
    }
}
