package unnamed;

/**
 * Wraps a single ConfigData; the reference is fixed at construction.
 */
public final class ConfigHolder2 {
    public final ConfigData config;

    public ConfigHolder2(ConfigData config) {
        this.config = config;
    }
}
