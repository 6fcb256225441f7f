package unnamed;

/**
 * Registers and unregisters listeners for configuration changes.
 */
public interface ConfigurationChangeRegistry {

  void addOnConfigurationChangedListener(rg0 listener);

  /**
   * Counterpart of addOnConfigurationChangedListener for a listener that was added earlier.
   */
  void removeOnConfigurationChangedListener(rg0 listener);
}
