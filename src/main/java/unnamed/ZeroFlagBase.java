package unnamed;

/**
 * Abstract BaseHandle subtype implementing HandleMarker that passes 0 to its base constructor and
 * defines DEFAULT_FLAGS as 0.
 */
public abstract class ZeroFlagBase extends BaseHandle implements HandleMarker {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected ZeroFlagBase() {
        super(0);
    }
}
