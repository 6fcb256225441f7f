package unnamed;

public final class MathClamp {
    private MathClamp() {}

    /** The value held within min..max, e.g. clamp(10000, 1000, 4500) is 4500. */
    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }
}
