/*
 * Builds a new ExecutorBackedService each time get() is called, pulling an executor, an event
 * sink, a config store and two dispatchers from the providers given at construction. Every call
 * asks each provider again, so whether the services share those objects depends on the providers.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorBackedFactory implements ObjectProvider {
    public final ObjectProvider executorProvider;
    public final ObjectProvider eventSinkProvider;
    public final ProviderFactory2 configProvider;
    public final ObjectProvider dispatcherProvider;
    public final ObjectProvider callbackDispatcherProvider;

    public ExecutorBackedFactory(ObjectProvider executorProvider, ObjectProvider eventSinkProvider, ProviderFactory2 configProvider, ObjectProvider dispatcherProvider, ObjectProvider callbackDispatcherProvider) {
        this.executorProvider = executorProvider;
        this.eventSinkProvider = eventSinkProvider;
        this.configProvider = configProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.callbackDispatcherProvider = callbackDispatcherProvider;
    }

    @Override
    public final Object get() {
        // Each provider result is cast to the type the service constructor needs; a provider
        // returning another type makes get() throw ClassCastException.
        Executor executor = (Executor) this.executorProvider.get();
        EventSink eventSink = (EventSink) this.eventSinkProvider.get();
        ConfigStore config = (ConfigStore) this.configProvider.get();
        Dispatcher dispatcher = (Dispatcher) this.dispatcherProvider.get();
        Dispatcher callbackDispatcher = (Dispatcher) this.callbackDispatcherProvider.get();
        return new ExecutorBackedService(executor, eventSink, config, dispatcher, callbackDispatcher);
    }
}
