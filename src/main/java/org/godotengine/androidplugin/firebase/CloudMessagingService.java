/*
 * Handles Firebase Cloud Messaging callbacks for the Godot plugin. Each incoming message has its
 * data and notification parts logged. A non-empty data map is forwarded whole as the jobScheduled
 * signal, and a message whose data holds both notificationId and cta also emits
 * notification_received with that id. Both signals need a Firebase instance. New registration
 * tokens are posted to the static liveData for its observers.
 */
package org.godotengine.androidplugin.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.godotengine.godot.Dictionary;
import org.godotengine.godot.Godot;

public class CloudMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FCM";
    /**
     * Static, so every service instance posts into the same holder; it keeps only the most recent
     * token.
     */
    public static MutableLiveData<String> liveData = new MutableLiveData<>();

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.w(TAG, "Received notification");

        // May be null; then both signals below are skipped, but the logging still runs.
        Firebase f = Firebase.getInstance();

        boolean isCta = false;
        boolean hasNotificationId = false;
        String notificationId = "";

        // Check if message contains a data payload.
        if (!remoteMessage.getData().isEmpty()) {
            Log.w(TAG, "\nDATA:");
            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                Log.w(TAG, "    key: " + entry.getKey() + "; value: " + entry.getValue());
                try {
                    // The cta key only has to be present; its value is not read. notificationId
                    // keeps its value as text.
                    if (entry.getKey().equals("notificationId")) {
                        notificationId = String.valueOf(entry.getValue());
                        hasNotificationId = true;
                    }
                    if (entry.getKey().equals("cta")) {
                        isCta = true;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onMessageReceived: " + e.getMessage(), e);
                }
            }
            Log.w(TAG, "End of DATA\n");

            // The whole data map is forwarded, including keys other than the two read above.
            scheduleJob(f, remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.w(TAG, "\nNOTIFICATION:");
            Log.w(TAG, "    title: " + remoteMessage.getNotification().getTitle());
            Log.w(TAG, "    body: " + remoteMessage.getNotification().getBody());
            Log.w(TAG, "End of NOTIFICATION\n");
        }

        // The signal is sent only for messages carrying both a notificationId and a cta.
        if (f == null || !(isCta && hasNotificationId)) {
            return;
        }

        f.emitFirebaseSignal(Firebase.notification_received, notificationId);
        Log.d(TAG, "onMessageReceived: notification sent");
    } // onMessageReceived

    private void handleNow() {
    }

    private void sendRegistrationToServer(String token) {
        // postValue can be called from the messaging worker thread. Observers are updated later on
        // the main thread, and get only the latest value if several arrive first.
        liveData.postValue(token);
    }

    /**
     * Called when a new token is issued; forwards it to {@link #liveData}.
     *
     * @param token The new token.
     */
    @Override
    public void onNewToken(String token) {
        sendRegistrationToServer(token);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody, Context context) {
        // A tap reopens the Godot activity, and CLEAR_TOP removes activities above it if it is
        // already in the task.
        Intent intent = new Intent(context, org.godotengine.godot.Godot.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the PendingIntent be sent once; FLAG_MUTABLE lets a sender fill in
        // its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setContentTitle(context.getString(R.string.fcm_message));
        notificationBuilder.setContentText(messageBody);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            CharSequence name = "Channel human readable title";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        // The id is fixed at 0, so each call replaces the notification shown by the previous one.
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void scheduleJob(Firebase f, Map<String, String> data) {
        if (f == null)
            return;
        // Copies the string pairs into a Godot Dictionary, which is what emitFirebaseSignal
        // receives here.
        Dictionary map = new Dictionary();
        map.putAll(data);
        f.emitFirebaseSignal(Firebase.jobScheduled, map);
    }
}
