/*
 * Marks which of a preset list of package names are installed. Any installed application whose
 * package name is already a key in dictionary gets that key set to true, and the same dictionary
 * is returned.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

import org.godotengine.godot.Dictionary;

public final class InstalledAppsChecker {

    public Dictionary dictionary;
    public Activity activity;

    public final Dictionary getInstalledPackagesMap() {
        try {
            PackageManager packageManager = activity.getPackageManager();
            List<ApplicationInfo> installedApps = packageManager
                    .getInstalledApplications(PackageManager.GET_META_DATA);
            if(installedApps!=null)
            {
                for (ApplicationInfo packageInfo : installedApps) {
                    // Only existing keys are updated, so unlisted packages are never added and
                    // absent ones keep their earlier value.
                    if (dictionary.containsKey(packageInfo.packageName)) {
                        dictionary.put(packageInfo.packageName,true);
                    }
                }
                return dictionary;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, "", e);
        }
        // Null is returned when the app list is null or when an exception is caught and logged.
        return null;
    }
}
