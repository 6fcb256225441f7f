/*
 * Check step that keeps a value: it returns itself when a predicate accepts the value, or else a
 * FailedCheck carrying the value, message, pattern and mode.
 */
package unnamed;

public final class ResultWrapper extends CheckedValue {
    public final Object value;
    public final int mode;
    public final ValueHolder pattern;

    public ResultWrapper(Object value, int mode, ValueHolder pattern) {
        super();
        // throw null raises NullPointerException, so a built instance never has mode 0.
        if (mode == 0) {
            throw null;
        }
        this.value = value;
        this.mode = mode;
        this.pattern = pattern;
    }

    @Override // unnamed.CheckedValue
    public final Object getValue() {
        return this.value;
    }

    @Override // unnamed.CheckedValue
    public final CheckedValue require(String str, ValuePredicate predicate) {
        Object obj = this.value;
        if (((Boolean) predicate.invoke(obj)).booleanValue()) {
            return this;
        }
        return new FailedCheck(obj, str, this.pattern, this.mode);
    }
}
