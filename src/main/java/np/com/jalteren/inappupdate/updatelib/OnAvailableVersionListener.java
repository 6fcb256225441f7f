/*
 * Callback that receives the available version code when an update exists.
 */
package np.com.jalteren.inappupdate.updatelib;

public interface OnAvailableVersionListener {
    void onNewVersionAvailable(int versionCode);
}
