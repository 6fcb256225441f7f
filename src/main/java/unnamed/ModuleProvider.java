/*
 * Provider that returns one of three objects from a ConfigStore, chosen by the fixed id given at
 * construction: either of two configs or the application's LayoutInflater.
 */
package unnamed;

import android.app.Application;
import android.view.LayoutInflater;

public final class ModuleProvider implements ObjectProvider {
    public final int providerId;
    public final ConfigStore module;

    public ModuleProvider(ConfigStore configStore, int providerId) {
        this.providerId = providerId;
        this.module = configStore;
    }

    @Override
    public final Object get() {
        // Ids 0 and 1 select a config; any other id, not just 2, yields the LayoutInflater.
        switch (this.providerId) {
            case 0:
                PrimaryConfig primaryConfig = (PrimaryConfig) this.module.primaryConfig;
                // Each branch passes its value through Preconditions.checkNotNull before returning
                // it.
                Preconditions.checkNotNull(primaryConfig);
                return primaryConfig;
            case 1:
                SecondaryConfig secondaryConfig = (SecondaryConfig) this.module.secondaryConfig;
                Preconditions.checkNotNull(secondaryConfig);
                return secondaryConfig;
            default:
                // "layout_inflater" is the Context.LAYOUT_INFLATER_SERVICE name, looked up on the
                // application.
                LayoutInflater systemService = (LayoutInflater) ((Application) this.module.application).getSystemService("layout_inflater");
                Preconditions.checkNotNull(systemService);
                return systemService;
        }
    }
}
