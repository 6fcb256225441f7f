/*
 * Runs a producer block like callbackFlow and checks, after the block returns, that the channel
 * was closed for send. If it was not, it throws IllegalStateException. create rebuilds the same
 * wrapper with the new context, capacity or overflow policy and keeps the upstream block.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow

@OptIn(InternalCoroutinesApi::class)
public class CallbackFlowWrapper(
    public val upstream: suspend ProducerScope<Any?>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
) : BlockChannelFlow<Any?>(upstream, context, capacity, onBufferOverflow) {
    public override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow,
    ): ChannelFlow<Any?> =
        CallbackFlowWrapper(upstream, context, capacity, onBufferOverflow)

    public override suspend fun collectTo(scope: ProducerScope<Any?>) {
        super.collectTo(scope)
        // An open channel here means the block returned without awaiting close, so a registered
        // listener could outlive its collector.
        if (!scope.channel.isClosedForSend) {
            error("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details.")
        }
    }
}
