/*
 * Timeline wrapper that hides two uids of the wrapped timeline. The replaced period uid is
 * reported as the shared PLACEHOLDER_UID and the replaced window uid as Window.DEFAULT_UID, while
 * lookups by placeholder are mapped back to the real uid.
 */
package unnamed;

public final class PlaceholderUidTimeline extends ForwardingTimeline {
    public static final Object PLACEHOLDER_UID = new Object();
    public final Object replacedWindowUid;
    public final Object replacedPeriodUid;

    public PlaceholderUidTimeline(Timeline timeline, Object obj, Object obj2) {
        super(timeline);
        this.replacedWindowUid = obj;
        this.replacedPeriodUid = obj2;
    }

    /**
     * Inverse of the uid mapping, so an index found via getUidOfPeriod resolves. When
     * replacedPeriodUid is null, the placeholder is passed through unchanged.
     */
    @Override
    public final int getIndexOfPeriod(Object obj) {
        Object obj2;
        if (PLACEHOLDER_UID.equals(obj) && (obj2 = this.replacedPeriodUid) != null) {
            obj = obj2;
        }
        return timeline.getIndexOfPeriod(obj);
    }

    /**
     * The uid is swapped only when z is true; with z false the wrapped timeline's fill is returned
     * as is.
     */
    @Override
    public final Period getPeriod(int i, Period period, boolean z) {
        timeline.getPeriod(i, period, z);
        if (Util.areEqual(period.uid, this.replacedPeriodUid) && z) {
            period.uid = PLACEHOLDER_UID;
        }
        return period;
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        Object uid = timeline.getUidOfPeriod(i);
        if (Util.areEqual(uid, this.replacedPeriodUid)) {
            return PLACEHOLDER_UID;
        }
        return uid;
    }

    @Override
    public final Window getWindow(int i, Window window, long j) {
        timeline.getWindow(i, window, j);
        if (Util.areEqual(window.uid, this.replacedWindowUid)) {
            window.uid = Window.DEFAULT_UID;
        }
        return window;
    }
}
