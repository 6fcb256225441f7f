package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;

import np.com.jalteren.utils.Utilities;

/**
 * Registered for android.net.wifi.WIFI_AP_STATE_CHANGED by the Utilities plugin. Each broadcast
 * reads the hotspot state and emits hotspot_connection_status when it differs from the last one.
 */
public final class HotspotBroadCastReceiver extends BroadcastReceiver {
    public final Utilities plugin;
    public boolean lastEnabled = false;

    public HotspotBroadCastReceiver(Utilities plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return;
        }
        try {
            // The hotspot state is only reachable through a hidden method.
            boolean enabled = (Boolean) wifiManager.getClass().getMethod("isWifiApEnabled").invoke(wifiManager);
            if (enabled != lastEnabled) {
                plugin.emitSignalToGodot(Utilities.hotspotConnectionStatus.getName(), enabled);
                lastEnabled = enabled;
            }
        } catch (NoSuchMethodException | NullPointerException | SecurityException | IllegalArgumentException
                | InvocationTargetException | IllegalAccessException | ExceptionInInitializerError e) {
            Log.e("HotspotBroadCastReceiver", e.getLocalizedMessage(), e);
        }
    }
}
