/*
 * Adds an onError hook for a Throwable to the result callback contract.
 */
package unnamed;

public interface FailureCallback extends ResultCallback {
    void onError(Throwable throwable);
}
