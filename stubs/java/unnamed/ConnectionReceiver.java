// Stand-in for part of the bundled Athena analytics SDK (Transsion; no registry serves it): the
// receiver of its track-event broadcast and of the device state changes it follows; tracked
// events go to the EventStore.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ConnectionReceiver extends BroadcastReceiver {
    public final int kind;

    public ConnectionReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.transsion.athena.track_event".equals(intent.getAction()) && EventStore.instance != null) {
            EventStore.instance.add(intent.getExtras() != null ? intent.getExtras() : new Bundle());
            return;
        }
        Logger.logger.info("state changed: " + intent.getAction());
    }
}
