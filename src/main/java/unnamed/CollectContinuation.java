package unnamed;

public final class CollectContinuation extends ContinuationBase {
   public Object result;
   public int label;
   public FlowCollector2 flowRef;
   public Collector collectorRef;
   public final FlowCollector2 flow;

   public CollectContinuation(FlowCollector2 flow, Continuation2 completion) {
      super(completion);
      this.flow = flow;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit on label marks a resumption before this continuation is handed back to
      // collect.
      this.label |= Integer.MIN_VALUE;
      return this.flow.collect(null, this);
   }
}
