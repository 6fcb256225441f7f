/*
 * Posts one notification per start request. It builds the notification from the starting Intent's
 * extras after filling in defaults, and a tap opens the game's activity. On Android 8 and later
 * the channel is created before the notification is built, and the posted id is kept in
 * lastNotificationId. Any exception is logged and the request ends without a notification.
 */
package np.com.jalteren.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import org.godotengine.godot.Godot;

public class GameNotificationService extends Service {

    /**
     * Static, so every instance shares it. It holds the id passed to the last notify call, or 0
     * before any call.
     */
    public static int lastNotificationId = 0;
    public GameNotificationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind; the service runs only through start requests.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }

            // Absent keys get these defaults: auto_cancel true, after 0, notification_id 1, silent
            // false. ongoing has no default, and getBoolean reads a missing key as false.
            if (bundle.get("auto_cancel") == null) {
                bundle.putBoolean("auto_cancel", true);
            }
            if (bundle.get("after") == null) {
                bundle.putInt("after", 0);
            }
            if (bundle.get("notification_id") == null) {
                bundle.putInt("notification_id", 1);
            }
            if (bundle.get("silent") == null) {
                bundle.putBoolean("silent", false);
            }

            Class<?> oldClass;
            try {
                // The named activity class is looked up by reflection. When it is not packaged,
                // Godot's own class becomes the tap target.
                oldClass = Class.forName("com.syvora.game.GodotApp");
            } catch (ClassNotFoundException e) {
                Log.w("FCM", "class GodotApp not found.");
                oldClass = Godot.class;
            }
            Intent intent1 = new Intent(this, oldClass);
            intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with an unchanged intent means every notification shares one
            // PendingIntent. FLAG_IMMUTABLE stops senders from filling in its fields.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent1,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            String CHANNEL_ID = getString(R.string.default_notification_channel_id);// The id of the channel.
            Log.d("GameNotificationService", "onStartCommand: channel id " + CHANNEL_ID);

            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if ( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// Create a notification channel for Android 8 and above.

                CharSequence name = "Channel human readable title";// The user-visible name of the channel.
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                mNotificationManager.createNotificationChannel(mChannel);
            }

            final NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);

            mNotifyBuilder.setColor(Color.WHITE);
            mNotifyBuilder.setAutoCancel(bundle.getBoolean("auto_cancel"));
            mNotifyBuilder.setOngoing(bundle.getBoolean("ongoing"));

            long when = System.currentTimeMillis() ;
            // setWhen sets the shown timestamp, not a delay: after=60 shows a time 60,000 ms
            // ahead, but the notification posts now. An after value that is not an Integer throws
            // ClassCastException, which the outer catch logs.
            mNotifyBuilder.setWhen(when + ((((Integer) bundle.get("after")) * 1000)));
            mNotifyBuilder.setSmallIcon(2131230972);
            mNotifyBuilder.setTicker("Hearty365");
            mNotifyBuilder.setSilent(bundle.getBoolean("silent"));
            mNotifyBuilder.setContentTitle(bundle.getString("notification_title"));
            mNotifyBuilder.setContentText(bundle.getString("notification_msg"));
            mNotifyBuilder.setContentIntent(pendingIntent);
            mNotifyBuilder.setContentInfo("Info");
            lastNotificationId = bundle.getInt("notification_id");
            Notification notif = mNotifyBuilder.build();
            // Posting again with the same id replaces the earlier notification instead of adding
            // one.
            mNotificationManager.notify(lastNotificationId, notif);
        } catch (Exception e) {
            Log.e("GameNotificationService", e.getMessage(), e);
        }

        // If the process is killed, the service is not restarted and the request is not
        // redelivered.
        return START_NOT_STICKY;
    }

}
