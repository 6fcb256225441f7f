/*
 * Resumption frame for SuspendingWorker.work: on resume it records the result and calls work
 * again, passing itself.
 */
package unnamed;

public final class SuspendContinuation extends BaseCoroutineFrame {

  public PendingState pendingState;

  public Object result;
  public int label;
  public final SuspendingWorker owner;

  public SuspendContinuation(SuspendingWorker owner, BaseCoroutineFrame completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Sets the top bit while keeping the lower bits, so a label of 1 becomes 0x80000001.
    this.label |= Integer.MIN_VALUE;
    return this.owner.work(this);
  }
}
