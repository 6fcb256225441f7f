// Stand-in for part of the bundled Athena analytics SDK (Transsion; no registry serves it): the
// store of tracked events, kept in memory.
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class EventStore {
    public static volatile EventStore instance;

    public final Context context;
    public final int kind;
    public final List<Bundle> events = new ArrayList<>();

    public EventStore(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public synchronized void add(Bundle event) {
        events.add(event);
    }
}
