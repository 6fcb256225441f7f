/*
 * Contract exposing an active flag and a current state value.
 */
package unnamed;

public interface ActiveStateProvider {

    public boolean isActive();

    public StateValue getState();
}
