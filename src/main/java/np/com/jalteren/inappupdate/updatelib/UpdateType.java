/*
 * Re-exports the two Play Core AppUpdateType values, so callers can pick a mode without importing
 * Play Core.
 */
package np.com.jalteren.inappupdate.updatelib;

import com.google.android.play.core.install.model.AppUpdateType;

public class UpdateType {
    public static final int APP_UPDATE_TYPE_FLEXIBLE = AppUpdateType.FLEXIBLE;
    public static final int APP_UPDATE_TYPE_IMMEDIATE = AppUpdateType.IMMEDIATE;
}
