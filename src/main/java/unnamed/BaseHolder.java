package unnamed;

/**
 * Abstract subtype of SessionFlags that adds no members of its own.
 */
public abstract class BaseHolder extends SessionFlags {}
