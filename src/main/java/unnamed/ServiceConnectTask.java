/*
 * Registers a completion source with the owning service binder, then binds and runs a follow-up
 * task, all under the binder's lock. The source is added to the binder's pending set and given a
 * completion listener. The connect counter is bumped, and the next task is handed to the binder
 * whether or not a connection was already counted.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceConnectTask extends ServiceTask {
    public final RemoteServiceBinder owner;
    public final TaskCompletionSource completionSource;
    public final ServiceTask nextTask;

    /**
     * The first completion source goes to the superclass, and the second is the one registered as
     * pending on the binder.
     */
    public ServiceConnectTask(RemoteServiceBinder binder, TaskCompletionSource taskCompletionSource, TaskCompletionSource taskCompletionSource2, ServiceTask task) {
        super(taskCompletionSource);
        this.owner = binder;
        this.completionSource = taskCompletionSource2;
        this.nextTask = task;
    }

    @Override
    public final void execute() {
        synchronized (this.owner.lock) {
            RemoteServiceBinder binder = this.owner;
            TaskCompletionSource source = this.completionSource;
            binder.pendingSources.add(source);
            source.getTask().addOnCompleteListener(new MultiRoleHelper(binder, false, source, 23));
            // getAndIncrement returns the count before this call, so any value above 0 means an
            // earlier call already counted a connection. That case is only logged.
            if (this.owner.connectCount.getAndIncrement() > 0) {
                this.owner.logger.info("Already connected to the service.");
            }
            RemoteServiceBinder.bindAndRun(this.owner, this.nextTask);
        }
    }
}
