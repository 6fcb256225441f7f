/*
 * Builds client calls for one channel. Each new call takes its executor, stream provider,
 * scheduler, tracer and full-stream decompression setting from the channel's implementation
 * object. The authority is read straight from the holder.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Logger;

public final class ChannelCallFactory extends CallFactory {
    public final ChannelHolder channel;

    public ChannelCallFactory(ChannelHolder channel) {
        this.channel = channel;
    }

    @Override
    public final String authority() {
        return this.channel.authority;
    }

    @Override
    public final ClientCall newCall(TimeProvider methodDescriptor, CallOptions callOptions) {
        Object contextKey = ClientCallImpl.CONTEXT_KEY;
        ChannelImpl impl = this.channel.impl;
        Logger logger = ChannelImpl.logger;
        Executor callExecutor = callOptions.executor;
        // An executor given in the call options wins; otherwise the call runs on the channel's
        // default executor.
        Executor executor = callExecutor == null ? impl.executor : callExecutor;
        StreamProvider streamProvider = impl.streamProvider;
        // Once the channel's shutdown flag is set, the call gets a null scheduler instead of the
        // transport factory's scheduler.
        ScheduledExecutorService scheduler = impl.shutdown ? null : this.channel.impl.transports.factory.scheduler;
        CallsTracer tracer = this.channel.impl.tracer;
        ClientCallImpl call = new ClientCallImpl(methodDescriptor, executor, callOptions, streamProvider, scheduler, tracer);
        // Set after construction, so each call copies the channel's decompression setting as it is
        // when the call is created.
        call.fullStreamDecompression = this.channel.impl.fullStreamDecompression;
        return call;
    }
}
