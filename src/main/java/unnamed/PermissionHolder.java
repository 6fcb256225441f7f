package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * The notification permission of the Utilities plugin: asks for it when the plugin is created,
 * reports it, and opens the app's notification settings.
 */
public final class PermissionHolder {
    public static final int PERMISSION_REQUEST_CODE = 112;
    public final Activity activity;

    public PermissionHolder(Activity activity) {
        this.activity = activity;
    }

    /**
     * From Android 13 the permission is asked for once the activity exists, unless it is granted.
     * The answer arrives in the plugin's onMainRequestPermissionsResult with request code 112.
     */
    public void onCreate() {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !isNotificationPermissionGranted()) {
            activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * From Android 13 this is the runtime permission; before it, whether the user left the app's
     * notifications on.
     */
    public boolean isNotificationPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        }
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    public void openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
