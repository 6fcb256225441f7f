// Host side: stands in for the device's Google Play services (not on the Robolectric device) in the
// part the program uses, its advertising id service (AdvertisingIdClient asks it). The device has
// one advertising id, a random UUID made when it is first asked for, with ad tracking not limited.
package engine;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdvertisingIdClient.class)
public class ShadowAdvertisingIdClient {
    private static final Map<Context, String> ids = new WeakHashMap<>();

    @Implementation
    public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        String id;
        synchronized (ids) {
            id = ids.computeIfAbsent(context.getApplicationContext(), c -> UUID.randomUUID().toString());
        }
        return new AdvertisingIdClient.Info(id, false);
    }
}
