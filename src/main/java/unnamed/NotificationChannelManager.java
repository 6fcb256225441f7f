package unnamed;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * Creates notification channels and opens a channel's settings.
 */
public final class NotificationChannelManager {
    public final Context context;
    public final NotificationManager notificationManager;

    private NotificationChannelManager(Activity activity) {
        this.context = activity.getApplicationContext();
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Throws IllegalStateException when there is no activity.
     */
    public static NotificationChannelManager getInstance(Activity activity) {
        if (activity == null) {
            throw new IllegalStateException("no activity attached");
        }
        return new NotificationChannelManager(activity);
    }

    /**
     * No-op below Android O. Creating an existing channel again only updates its title.
     */
    public void createChannel(int importance, String channelId, String channelTitle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelTitle, importance));
        }
    }

    /**
     * Opens the system settings of one channel; below Android O, the app's notification settings.
     */
    public void openChannelSettings(String channelId) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
        } else {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        }
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
