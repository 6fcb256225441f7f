/*
 * Receives measurement events and passes on only those whose name is in the tracker's allow set.
 * Each allowed name goes through zzlt.b, falling back to the raw name when that returns null, and
 * is sent to the tracker's sink as a bundle under "events" with code 2.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzjm;
import com.google.android.gms.measurement.internal.zzlt;

public final class AnalyticsEventForwarder implements AppMeasurementSdk.OnEventListener {

    public final EventTracker tracker;

    public AnalyticsEventForwarder(EventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle payload, long timestamp) {
        EventTracker tracker = this.tracker;

        // Only the name is used; origin, payload and timestamp are never forwarded.
        if (!tracker.allowedEvents.contains(name)) return;

        Bundle obj = new Bundle();
        EventConfig config = Constants.DEFAULT;
        String sanitized = zzlt.b(name, zzjm.f, zzjm.a);
        // A null result from the lookup sends the original event name unchanged.
        obj.putString("events", sanitized != null ? sanitized : name);
        tracker.sink.send(2, obj);
    }
}
