// Host side: the device's Wi-Fi hotspot, which Robolectric's WifiManager has no state for. Keeps
// all of Robolectric's WifiManager shadow and adds the hotspot state (isWifiApEnabled, a hidden
// method the app reads by reflection); Engine.hotspot switches it, and each launch starts with it
// off.
package engine;

import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

@Implements(WifiManager.class)
public class ShadowHotspotWifiManager extends ShadowWifiManager {
    static volatile boolean apEnabled;

    @Implementation
    protected boolean isWifiApEnabled() {
        return apEnabled;
    }

    @Implementation
    protected int getWifiApState() {
        return apEnabled ? 13 : 11;
    }
}
