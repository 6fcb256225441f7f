/*
 * Watches for internet-capable Wi-Fi or cellular networks and turns connectivity changes into
 * Firebase signals. Once registerNetworkCallbackEvents has run, the system calls onAvailable and
 * onLost. Each new network emits the on signal. A set of live networks lets the off signal go out
 * only when the last one drops.
 */
package org.godotengine.androidplugin.firebase.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import org.godotengine.androidplugin.firebase.Firebase;

public class NetworkMonitoringUtil extends ConnectivityManager.NetworkCallback {
    public static final String TAG = "NetworkMonitoringUtil";
    private final ConnectivityManager mConnectivityManager;
    private final NetworkRequest mNetworkRequest;
    private final Firebase mFirebase;
    /**
     * Holds networks reported available and not yet lost; as a set it ignores a repeated
     * onAvailable for the same network.
     */
    private final Set<Network> mAvailableNetworks = new HashSet<>();

    public NetworkMonitoringUtil(Context context, Firebase godot) {
        mFirebase = godot;

        // The two transport types are alternatives, so a network matches if it has internet and is
        // either Wi-Fi or cellular.
        mNetworkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();

        mConnectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        Log.d(TAG, "onAvailable() called: Connected to network");
        mAvailableNetworks.add(network);
        // Fires for every available network, so with Wi-Fi and cellular both up the on signal is
        // emitted twice.
        mFirebase.emitSignal(Firebase.wifiTurnedOnSignal);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        Log.e(TAG, "onLost() called: with: " + "Lost network connection");
        // Fires for each matching network lost; the signal goes out only once none is left.
        mAvailableNetworks.remove(network);
        if (mAvailableNetworks.isEmpty()) {
            mFirebase.emitSignal(Firebase.wifiTurnedOffSignal);
        }
    }

    /**
     * No callbacks arrive until this runs, so the set and the signals stay idle before it.
     */
    public void registerNetworkCallbackEvents() {
        Log.d(TAG, "registerNetworkCallbackEvents() called");
        mConnectivityManager.registerNetworkCallback(mNetworkRequest, this);
    }
}
