/*
 * Keeps the ConnectivityManager of an activity along with the given Utilities, or null when the
 * activity is null or the service lookup throws IllegalStateException. Both status fields start at
 * 3.
 */
package unnamed;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.util.Log;

import np.com.jalteren.utils.Utilities;

public final class ConnectivityHelper {
    public final ConnectivityManager connectivityManager;
    public ConnectivityCallback callback;

    public final Utilities utilities;
    public int connectionStatus = 3;
    public int previousStatus = 3;

    public ConnectivityHelper(Activity activity, Utilities utilities) {
        ConnectivityManager manager;
        if (activity != null) {
            try {
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                manager = (ConnectivityManager) activity.getSystemService("connectivity");
            } catch (IllegalStateException e) {
                // The error is only logged, and the helper is still built with a null manager.
                Log.e("s13", e.getLocalizedMessage(), e);
                manager = null;
            }
        } else {
            manager = null;
        }

        this.connectivityManager = manager;
        this.utilities = utilities;
    }
}
