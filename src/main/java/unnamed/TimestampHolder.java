package unnamed;

/**
 * Mutable holder for one long timestamp that callers read and write directly.
 */
public final class TimestampHolder {
    public long timestamp;

    public TimestampHolder() {
        // Starts at Long.MIN_VALUE; the int constructor ignores its argument and leaves the value
        // at 0.
        this.timestamp = Long.MIN_VALUE;
    }

    public TimestampHolder(int i) {}
}
