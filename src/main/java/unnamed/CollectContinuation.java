/*
 * Holds the suspended state of a call that collects a flow. On resume it stores the result, marks
 * the label and calls flow.collect again with itself as continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CollectContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public Flow flowRef;
   public FlowCollector collectorRef;
   public final Flow flow;

   public CollectContinuation(Flow flow, Continuation completion) {
      super(completion);
      this.flow = flow;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit in label tells the re-entered call that it is resuming rather than starting
      // fresh.
      this.label |= Integer.MIN_VALUE;
      return this.flow.collect(null, this);
   }
}
