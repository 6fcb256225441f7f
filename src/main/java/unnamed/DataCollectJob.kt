/*
 * Reads owner.store.data in one of two ways: kind 0 collects every value into owner.latest, and
 * any other kind returns the first value.
 */
package unnamed

import kotlinx.coroutines.flow.first

public class DataCollectJob(
    private val owner: DataCollector,
    private val kind: Int,
) {
    public suspend fun run(): Any? =
        when (kind) {
            0 -> owner.store.data.collect(
                AtomicReferenceCollector(owner.latest),
            )
            else -> owner.store.data.first()
        }
}
