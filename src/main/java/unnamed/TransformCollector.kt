/*
 * Forwards values to the upstream collector according to kind. Kind 0 passes only FilteredItem.
 * Kind 1 unwraps a StoreState: DataState emits its value, FinalState rethrows its exception, and
 * the other states raise IllegalStateException. Any other kind drops nulls.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

public class TransformCollector(
    private val upstream: FlowCollector<Any?>,
    private val kind: Int,
) : FlowCollector<Any?> {
    public override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> if (value is FilteredItem) {
                upstream.emit(value)
            }
            // A value that is not a StoreState fails this cast with ClassCastException.
            1 -> when (val state = value as StoreState) {
                is FinalState -> throw state.exception
                is DataState -> {
                    upstream.emit(state.value)
                }
                is ReadingState, is UninitializedState, is PendingState ->
                    error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            }
            else -> if (value != null) {
                upstream.emit(value)
            }
        }
    }
}
