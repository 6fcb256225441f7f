/*
 * Interface for a suspending operation on a flow, taking its continuation explicitly.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface SuspendCollector {
   Object collect(Flow flow, Continuation continuation);
}
