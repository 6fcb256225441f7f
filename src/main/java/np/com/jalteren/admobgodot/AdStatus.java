/*
 * Lifecycle states an ad request moves through: loading, loaded, failed.
 */
package np.com.jalteren.admobgodot;

public enum AdStatus {
    LOADING,
    LOADED,
    FAILED,
}
