package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.godotengine.godot.Dictionary;

/**
 * Holds the package names of the maker's other games and tells which of them are installed.
 */
public final class OtherGamesChecker {
    public Dictionary games;
    public Activity activity;

    /**
     * Sets each package's value to whether it is installed, and returns the same dictionary. Null
     * when no games were set or there is no activity.
     */
    public Dictionary getOtherGamesStatus() {
        if (games == null || activity == null) {
            return null;
        }
        PackageManager packageManager = activity.getPackageManager();
        for (String packageName : games.keySet()) {
            boolean installed;
            try {
                packageManager.getPackageInfo(packageName, 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            games.put(packageName, installed);
        }
        return games;
    }
}
