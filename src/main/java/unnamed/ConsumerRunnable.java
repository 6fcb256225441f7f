/*
 * Defers a call to ResultConsumer.accept with a stored TaskResult until run; kind is kept, but
 * both switch branches make the identical call, so it does not change behavior.
 */
package unnamed;

public final class ConsumerRunnable implements Runnable {
    public final int kind;
    public final ResultConsumer target;
    public final TaskResult argument;

    public ConsumerRunnable(ResultConsumer target, TaskResult argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        TaskResult argument = this.argument;
        ResultConsumer target = this.target;
        switch (kind) {
            case 0:
                target.accept(argument);
                return;
            default:
                target.accept(argument);
                return;
        }
    }
}
