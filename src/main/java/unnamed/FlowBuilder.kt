/*
 * A Flow whose behavior depends on kind. Kinds 0 and 1 pass source values through
 * TransformCollector in that mode, and 2 emits source once. Kind 3 runs source as a collector
 * block under a context check, and any other kind combines an array of flows. source must have the
 * type its kind expects, or the cast throws ClassCastException.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

public class FlowBuilder(
    private val source: Any?,
    private val kind: Int,
) : Flow<Any?> {
    public override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (source as Flow<Any?>).collect(
                TransformCollector(collector, 0),
            )

            1 -> (source as Flow<Any?>).collect(
                TransformCollector(collector, 1),
            )

            2 -> collector.emit(source)

            3 -> {
                val safeCollector = ContextCheckingCollector(collector, coroutineContext)
                try {
                    (source as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    // Releasing in finally covers a normal end, an exception and cancellation
                    // alike.
                    safeCollector.releaseIntercepted()
                }
            }

            else -> {
                combine(*source as Array<Flow<Any?>>) { it }.collect(collector)
            }
        }
    }
}
