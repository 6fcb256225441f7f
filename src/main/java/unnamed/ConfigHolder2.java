package unnamed;

import androidx.credentials.Credential;

/**
 * Wraps a single Credential; the reference is fixed at construction.
 */
public final class ConfigHolder2 {
    public final Credential config;

    public ConfigHolder2(Credential config) {
        this.config = config;
    }
}
