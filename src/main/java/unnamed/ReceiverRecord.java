/*
 * Pairs a broadcast receiver with its intent filter and tracks two flags, registered and dead,
 * both of which start false.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public final class ReceiverRecord {

    public final IntentFilter filter;

    public final BroadcastReceiver receiver;

    public boolean registered;

    public boolean dead;

    public ReceiverRecord(BroadcastReceiver _receiver, IntentFilter _filter) {
        filter = _filter;
        receiver = _receiver;
    }

    @Override
    public final String toString() {
        // Produces Receiver{<receiver> filter=<filter>}, adding DEAD before the closing brace when
        // the record is marked dead.
        StringBuilder builder = new StringBuilder(128);
        builder.append("Receiver{");
        builder.append(receiver);
        builder.append(" filter=");
        builder.append(filter);
        if (dead) {
            builder.append(" DEAD");
        }
        builder.append("}");
        return builder.toString();
    }
}
