/*
 * A singly linked node that pairs a Runnable with the Executor that should run it, with next
 * pointing onward.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutionListenerNode {
    /**
     * A shared instance whose runnable and executor are both null.
     */
    public static final ExecutionListenerNode sentinel = new ExecutionListenerNode();
    public final Executor executor;
    public ExecutionListenerNode next;
    public final Runnable runnable;

    public ExecutionListenerNode(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }

    public ExecutionListenerNode() {
        this.runnable = null;
        this.executor = null;
    }
}
