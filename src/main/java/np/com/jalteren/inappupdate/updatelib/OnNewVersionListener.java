/*
 * Callback that receives the new version number as text, or NOT_AVAILABLE.
 */
package np.com.jalteren.inappupdate.updatelib;

public interface OnNewVersionListener {
    void onNewVersionNumberAvailable(String versionNumber);
}
