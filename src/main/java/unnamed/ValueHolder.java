package unnamed;

public final class ValueHolder {
    /**
     * ABSENT is a ValueSentinel, not a ValueHolder, so it never equals any holder.
     */
    public static final ValueSentinel ABSENT = new ValueSentinel();
    public final Object value;

    public ValueHolder(Object obj) {
        this.value = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof ValueHolder) && Checks.areEqual(this.value, ((ValueHolder) obj).value)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        // A null value hashes to 0.
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    @Override
    public final String toString() {
        Object obj = this.value;
        // FailureMarker values print as themselves, without the "Value(...)" wrapper.
        if (obj instanceof FailureMarker) {
            return ((FailureMarker) obj).toString();
        }
        return "Value(" + obj + ")";
    }
}
