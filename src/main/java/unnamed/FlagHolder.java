/*
 * Immutable pair of a boolean flag and an optional error, with two shared instances for false and
 * true.
 */
package unnamed;

public final class FlagHolder {
    public static FlagHolder disabledInstance;
    public static FlagHolder enabledInstance;
    public final Throwable error;
    public final boolean flag;

    static {
        // When BuildFlags.enabled is set, both shared instances stay null, so users of them must
        // handle null in that configuration.
        if (BuildFlags.enabled) {
            disabledInstance = null;
            enabledInstance = null;
        } else {
            disabledInstance = new FlagHolder(null, false);
            enabledInstance = new FlagHolder(null, true);
        }
    }

    public FlagHolder(Throwable error, boolean flag) {
        this.flag = flag;
        this.error = error;
    }
}
