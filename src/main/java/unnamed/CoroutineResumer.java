package unnamed;

public final class CoroutineResumer extends kh0 {
    public SuspendHost spilledHost;
    public ph1 spilledValue;
    public HostState spilledState;
    public HostItem spilledItem;
    public Object result;
    public int label;
    public final SuspendHost owner;

    public CoroutineResumer(SuspendHost owner, jh0 completion) {
        super(completion);
        this.owner = owner;
    }

    // Stores the result, flags the label and re-enters the suspending call with this continuation.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit instead of overwriting the label keeps the state number in the low
        // bits while marking this call as resumed.
        this.label |= Integer.MIN_VALUE;
        SuspendHost.execute(this.owner, null, this);
        return fi0.COROUTINE_SUSPENDED;
    }
}
