package unnamed;

import np.com.jalteren.inappupdate.InAppUpdate;

/**
 * Hands the version found by an update check to the plugin as fetchVersionNumber.
 */
public final class VersionCallback {
    public final InAppUpdate plugin;

    public VersionCallback(InAppUpdate plugin) {
        this.plugin = plugin;
    }

    public final void onVersion(String version) {
        plugin.emitSignal(plugin.fetchVerionNumberSignal.getName(), version);
    }
}
