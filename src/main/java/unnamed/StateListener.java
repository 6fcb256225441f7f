/*
 * Marker interface extending Listener with no members of its own.
 */
package unnamed;

public interface StateListener extends Listener {
}
