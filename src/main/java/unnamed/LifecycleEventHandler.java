/*
 * Keeps one provider in the registry's list only while a lifecycle owner is at or above
 * targetState. The up event that reaches that state adds the provider and runs the registry's
 * onChange, and the matching down event removes it and runs onChange again. ON_DESTROY is handed
 * to the registry's remove method instead.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleEventHandler implements StateChangeObserver {

    public final ProviderRegistry registry;

    public final LifecycleState targetState;

    public final RegisteredProvider observer;

    public LifecycleEventHandler(ProviderRegistry registry, LifecycleState targetState, RegisteredProvider observer) {
        this.registry = registry;
        this.targetState = targetState;
        this.observer = observer;
    }

    @Override
    public final void onStateChanged(StateOwner source, LifecycleEvent event) {
        ProviderRegistry context = registry;
        Runnable reportRunnable = context.onChange;
        CopyOnWriteArrayList<RegisteredProvider> observerMap = context.providers;
        LifecycleState state = targetState;
        // Event that brings the owner up to the target state
        LifecycleEvent targetEvent = null;

        // Ordinals 2, 3 and 4 map to ON_CREATE, ON_START and ON_RESUME; e.g. ordinal 3 adds on
        // ON_START and removes on ON_STOP. Any other state leaves the target event null, so the
        // provider is never added.
        int i = state.ordinal();
        if (i == 2) {
            targetEvent = LifecycleEvent.ON_CREATE;
        } else if (i == 3) {
            targetEvent = LifecycleEvent.ON_START;
        } else if (i == 4) {
            targetEvent = LifecycleEvent.ON_RESUME;
        }

        RegisteredProvider observer = this.observer;

        if (event == targetEvent) {
            // The list does not reject duplicates, so each matching up event appends the provider
            // again.
            observerMap.add(observer);
            reportRunnable.run();
        } else if (event == LifecycleEvent.ON_DESTROY) {
            context.remove(observer);
        } else {
            // Event that brings the owner down from the target state
            LifecycleEvent afterEvent = null;
            i = state.ordinal();
            if (i == 2) {
                afterEvent = LifecycleEvent.ON_DESTROY;
            } else if (i == 3) {
                afterEvent = LifecycleEvent.ON_STOP;
            } else if (i == 4) {
                afterEvent = LifecycleEvent.ON_PAUSE;
            }

            if (event == afterEvent) {
                observerMap.remove(observer);
                reportRunnable.run();
            }
        }
    }
}
