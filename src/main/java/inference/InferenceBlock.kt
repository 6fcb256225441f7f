package inference

import ai.lorletro.Lorletro
import ai.lorletro.common.LorletroInference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * One interstitial decision with a deadline: asks the SDK, then waits timeoutMs. Whichever comes
 * first, the answer or the deadline, flips isResolved and calls its callback; the other is then
 * dropped, so each request gets exactly one outcome.
 */
class InferenceBlock(
    private val params: Map<String, Any>,
    private val timeoutMs: Long,
    private val isResolved: AtomicBoolean,
    private val onTimeout: () -> Unit,
    private val onShow: () -> Unit,
    private val onSkip: () -> Unit,
    private val onDefault: () -> Unit,
    private val onError: (String) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val requested = Lorletro.requestInference(
            LorletroInference.SHOW_INTERSTITIAL_AD(
                params,
                { resolve(onShow) },
                { resolve(onSkip) },
                { resolve(onDefault) },
                { error -> resolve { onError(error.message) } }
            )
        )
        if (!requested) {
            resolve { onError("inference not requested: sdk not initialized or disabled") }
            return
        }
        delay(timeoutMs)
        resolve(onTimeout)
    }

    private fun resolve(callback: () -> Unit) {
        if (isResolved.compareAndSet(false, true)) callback()
    }
}
