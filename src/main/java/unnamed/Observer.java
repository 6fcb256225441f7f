package unnamed;

/**
 * Marker subinterface of ObserverBase that declares no methods of its own.
 */
public interface Observer extends ObserverBase {}
