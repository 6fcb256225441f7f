package unnamed;

public interface SuspendCollector {
   /**
    * Takes the continuation so the collection can suspend and resume later.
    */
   Object collect(Flow2 flow, Continuation2 continuation);
}
