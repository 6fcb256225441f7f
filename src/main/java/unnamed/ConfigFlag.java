package unnamed;

/**
 * A configuration flag, known by its key.
 */
public abstract class ConfigFlag {
    public abstract String getFlagKey();
}
