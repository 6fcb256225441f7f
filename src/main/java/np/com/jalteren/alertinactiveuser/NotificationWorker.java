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
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.syvora.game.GodotApp;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import unnamed.MapUtils;
import unnamed.NotificationBuilder;
import unnamed.NotificationChannelHelper;
import unnamed.OutputData;
import unnamed.ResultLogger;
import unnamed.WorkResult;
import unnamed.WorkSuccess;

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
    public final WorkResult doWork() {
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

        // If either array is null or empty, the work ends with a null result and no notification
        // is posted.
        if (title == null || message == null) {
            Log.d(logTag, "notification messages are null");
            return null;
        }

        //display notification to the user
        try {
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            //create a notification channel if android version is oreo or later
            //use importance as HIGH TO get heads up notification
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                //check if device supports notification channel
                NotificationChannelHelper.ensureChannelsSupported();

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

            NotificationBuilder notificationBuilder =
                    new NotificationBuilder(getApplicationContext(), context.getString(R.string.default_notification_channel_id));
            notificationBuilder.setColor(Color.WHITE);
            notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
            notificationBuilder.notification.icon = R.drawable.ic_vector_launcher;
            notificationBuilder.setAppName("Hearty365");
            notificationBuilder.contentTitle = NotificationBuilder.limitLength(title);
            notificationBuilder.contentText = NotificationBuilder.limitLength(message);
            notificationBuilder.contentIntent = onNotificationClick;
            notificationBuilder.subText = NotificationBuilder.limitLength("Info");

            // Because the id is fixed, each run replaces the previous notification instead of
            // adding another.
            notificationManager.notify(101, notificationBuilder.build());

        } catch (Exception exception) {
            MapUtils.logError(exception, logTag, exception);
        }

        //Return as a success with output data
        Map<String, String> map = new LinkedHashMap<>();
        map.put("work_result", "Jobs Finished");
        OutputData outputData = new OutputData(map);

        ResultLogger.log(outputData);

        return new WorkSuccess(outputData);
    }


}
