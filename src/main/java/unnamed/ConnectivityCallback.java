package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import np.com.jalteren.utils.Utilities;

/**
 * The default-network callback of the Utilities plugin. network_changed carries the access type
 * name and is emitted only when the type differs from the previous reading; network_disconnected
 * follows the loss of the default network.
 */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public final ConnectivityHelper helper;
    public final int mode;

    public ConnectivityCallback(ConnectivityHelper helper, int mode) {
        this.helper = helper;
        this.mode = mode;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        int status = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? 1
                : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? 2 : 3;
        helper.previousStatus = helper.connectionStatus;
        helper.connectionStatus = status;
        if (status != helper.previousStatus) {
            helper.utilities.emitSignalToGodot(Utilities.networkChangedStatus.getName(), MiscUtils.toAccessTypeName(status));
        }
    }

    @Override
    public void onLost(Network network) {
        helper.previousStatus = helper.connectionStatus;
        helper.connectionStatus = 3;
        helper.utilities.emitSignalToGodot(Utilities.networkDisconnected.getName());
    }
}
