/*
 * Subclass of FirebaseAuth that adds nothing: its constructor passes the app, provider, executors
 * and scheduled executor straight to the superclass.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class FirebaseAuthWrapper extends FirebaseAuth {
    public FirebaseAuthWrapper(AppInstance app, ComponentProvider provider, Executor executor, Executor executor2, ScheduledExecutorService scheduledExecutorService, Executor executor3) {
        super(app, provider, executor, executor2, scheduledExecutorService, executor3);
    }
}
