/*
 * Builds, on each get() call, a new object from the values of three providers, with kind choosing
 * the product. Kind 0 makes a ConfigStore from a Context, a Dispatcher and a StoreConfig; any
 * other kind makes a WorkScheduler from two TaggedFactory instances plus an executor-backed
 * service, a StoreHolder and a SchedulerConfig.
 */
package unnamed;

import android.content.Context;

public final class ProviderFactory2 implements ObjectProvider {
    public final ObjectProvider firstProvider;
    public final ObjectProvider secondProvider;
    public final ObjectProvider thirdProvider;
    /**
     * Zero selects the ConfigStore branch; every other value selects WorkScheduler.
     */
    public final int kind;

    public ProviderFactory2(ObjectProvider firstProvider, ObjectProvider secondProvider, ObjectProvider thirdProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        ObjectProvider objectProvider = this.thirdProvider;
        ObjectProvider objectProvider2 = this.secondProvider;
        ObjectProvider objectProvider3 = this.firstProvider;
        switch (i) {
            case 0:
                return new ConfigStore((Context) objectProvider3.get(), (Dispatcher) objectProvider2.get(), (StoreConfig) ((StoreConfigProvider) objectProvider).get(), 22);
            default:
                // The providers are cast to concrete provider classes here, so wiring a different
                // provider class into a slot fails only when get() runs.
                TaggedFactory wl = new TaggedFactory(19);
                TaggedFactory wl2 = new TaggedFactory(17);
                ExecutorBackedService _fu = (ExecutorBackedService) ((ExecutorBackedFactory) objectProvider3).get();
                StoreHolder storeHolder = (StoreHolder) ((StoreHolderProvider) objectProvider2).get();
                SchedulerConfig schedulerConfig = (SchedulerConfig) ((SchedulerConfigProvider) objectProvider).get();
                return new WorkScheduler(wl, wl2, _fu, storeHolder, schedulerConfig);
        }
    }

}
