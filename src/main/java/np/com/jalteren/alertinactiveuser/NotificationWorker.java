package np.com.jalteren.alertinactiveuser;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.syvora.game.GodotApp;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import unnamed.ErrorLogger;

/**
 * Shows a notification with a randomly chosen title and message from the input data.
 */
public class NotificationWorker extends Worker {

    public final String logTag = "NotificationWorker";
    public final Context context;

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @Override
    public final Result doWork() {
        // These keys must match the ones used when the work request's input data was built.
        String[] titles = getInputData().getStringArray("NOTIFICATION_TITLE_ARR");
        String[] messages = getInputData().getStringArray("NOTIFICATION_MESSAGE_ARR");
        String priority = getInputData().getString("NOTIFICATION_PRIORITY");

        //get the title and message randomly
        String title = null, message = null;

        // Title and message are picked independently and uniformly. Any title can appear with any
        // message.
        if (titles != null && titles.length != 0) {
            Random random = new Random();
            title = titles[random.nextInt(titles.length)];
        }
        if (messages != null && messages.length != 0) {
            Random random = new Random();
            message = messages[random.nextInt(messages.length)];
        }

        // If either array is null or empty, the work fails and no notification is posted.
        if (title == null || message == null) {
            Log.d(logTag, "notification messages are null");
            return Result.failure();
        }

        //display notification to the user
        try {
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            //create a notification channel if android version is oreo or later
            //use importance as HIGH TO get heads up notification
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                String id = context.getString(R.string.default_notification_channel_id);  //The id of the channel.
                CharSequence channelName = context.getString(R.string.default_notification_channel_name); // The user-visible name of the channel.

                int importance;

                // A null priority throws here. The catch below absorbs it, so no notification is
                // posted, yet success is still returned. The match on "HIGH" ignores case, and
                // every other value gets default importance.
                if (priority.equalsIgnoreCase("HIGH")) {
                    importance = NotificationManager.IMPORTANCE_HIGH;
                } else {
                    importance = NotificationManager.IMPORTANCE_DEFAULT;
                }

                // Android does not change the importance of a channel that already exists. Once
                // the channel id has been created, a later priority change has no effect on it.
                NotificationChannel notificationChannel = new NotificationChannel(id, channelName, importance);

                //create notification channel
                notificationManager.createNotificationChannel(notificationChannel);
            }

            //create pending intent
            Intent targetIntent = new Intent(context, GodotApp.class);
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // CLEAR_TOP brings an existing GodotApp instance to the front and removes the
            // activities above it. The extra lets the app detect a launch from this notification.
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
            // extras. FLAG_IMMUTABLE is required from Android 12 (API 31).
            targetIntent.putExtra("EXTRA_IS_IN_ACTIVE_USER", true);

            //make it safe for android 12
            PendingIntent onNotificationClick = PendingIntent.getActivity(context, 0, targetIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(getApplicationContext(), context.getString(R.string.default_notification_channel_id));
            notificationBuilder.setColor(Color.WHITE);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSmallIcon(R.drawable.ic_vector_launcher);
            notificationBuilder.setTicker("Hearty365");
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(message);
            notificationBuilder.setContentIntent(onNotificationClick);
            notificationBuilder.setSubText("Info");

            // Because the id is fixed, each run replaces the previous notification instead of
            // adding another.
            notificationManager.notify(101, notificationBuilder.build());

        } catch (Exception exception) {
            ErrorLogger.logException(exception, logTag, exception);
        }

        //Return as a success with output data
        Map<String, String> map = new LinkedHashMap<>();
        map.put("work_result", "Jobs Finished");
        Data outputData = new Data(map);

        outputData.toByteArray();

        return Result.success(outputData);
    }


}
