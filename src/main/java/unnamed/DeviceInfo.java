package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import org.godotengine.godot.Dictionary;

public final class DeviceInfo {
    public static final String PLAY_STORE_PACKAGE = "com.android.vending";

    /**
     * The store that installed this app: its package name ("unknown" when none is recorded, as
     * for a sideloaded or test install) and whether it is the Play Store.
     */
    public static Dictionary getStoreDetails(Activity activity) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = activity.getPackageManager();
        String installer;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            installer = packageManager.getInstallSourceInfo(activity.getPackageName()).getInstallingPackageName();
        } else {
            installer = packageManager.getInstallerPackageName(activity.getPackageName());
        }
        Dictionary store = new Dictionary();
        store.put("installer_package_name", installer == null ? "unknown" : installer);
        store.put("is_play_store", PLAY_STORE_PACKAGE.equals(installer));
        return store;
    }
}
