/*
 * Posts a notification about an app update from a background WorkManager job, using the title,
 * message and priority passed in as input Data. doWork reads those three strings and returns
 * failure if any one is missing. Otherwise it calls showNotification and returns success with a
 * work_result entry. showNotification sets up the notification channel on Android O and later,
 * then posts a notification that opens the game's activity with an update-alert extra. Because the
 * notification id is fixed, each run replaces the notification posted by the previous run.
 */
package np.com.jalteren.inappupdate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.LinkedHashMap;

import unnamed.ErrorLogger;

public class UpdateNotificationWorker extends Worker {
    public final Context context;
    public final String tag = "UpdateNotificationWorker";
    public UpdateNotificationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @Override
    public final Result doWork() {
        try {
            String title = getInputData().getString("NOTIFICATION_TITLE");
            String message = getInputData().getString("NOTIFICATION_MESSAGE");
            String priority = getInputData().getString("NOTIFICATION_PRIORITY");
            Object versionCode = getInputData().getKeyValueMap().get("NOTIFICATION_NEW_VERSION_CODE");
            int newVersionCode = versionCode instanceof Integer ? (Integer) versionCode : 0;
            // check for null values
            if(title != null && message != null && priority != null) {
                // show notification
                showNotification(title, message, priority);
                // report the work result
                LinkedHashMap payload = new LinkedHashMap<>();
                // The output Data lets anyone observing this work's WorkInfo read work_result once
                // the job succeeds.
                payload.put("work_result", "Jobs Finished");
                Data data = new Data(payload);
                data.toByteArray();
                return Result.success(data);
            }
            else {
                Log.d(tag,"notification messages are null");
                return Result.failure();
            }
        }catch (Exception e) {
            // Failures from reading the input end the work as failed instead of escaping the
            // worker. showNotification handles its own exceptions, so it reaches here only for
            // errors outside it.
            return Result.failure();
        }
    }

    public final void showNotification(String title, String message, String priority) {
        try {
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            Context ctx = context;
            // Notification channels exist only from API 26, and NotificationCompat needs the same
            // channel id on those versions. Older devices skip this block and post without a
            // channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Only the string "high", in any letter case, gives IMPORTANCE_HIGH. Any other
                // value, such as "low", falls to IMPORTANCE_DEFAULT.
                NotificationChannel channel = new NotificationChannel(
                        ctx.getString(2131886188),
                        ctx.getString(2131886186),
                        //importance must be 4 for heads up notification
                        priority.equalsIgnoreCase("high") ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT
                );
                notificationManager.createNotificationChannel(channel);
            }
            // The activity class is looked up by name at run time. If it is not found, the catch
            // below logs it and no notification is posted.
            Intent notificationIntent = new Intent(ctx, Class.forName("com.syvora.game.GodotApp"));
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("EXTRA_UPDATE_ALERT", true);
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            // FLAG_UPDATE_CURRENT with request code 0 lets a later run refresh the extras of the
            // existing intent.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent br = PendingIntent.getActivity(ctx, 0, notificationIntent, flags);
            // build notification
            NotificationCompat.Builder build = new NotificationCompat.Builder(getApplicationContext(), ctx.getString(2131886188));
            // All bits set matches DEFAULT_ALL, which turns on the default sound, vibration and
            // lights.
            build.setDefaults(0xFFFFFFFF);
            build.setAutoCancel(true);
            // smallIcon
            build.setSmallIcon(2131230972);
            build.setTicker("Hearty365");
            build.setContentTitle(title);
            build.setContentText(message);
            build.setContentIntent(br);
            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
            bigStyle.bigText(message);
            build.setStyle(bigStyle);
            build.setContentInfo("Info");
            // The fixed id 102 makes a repeated notification replace the earlier one instead of
            // adding a second entry.
            notificationManager.notify(102, build.build());
        }catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e(tag, e.getLocalizedMessage(), e);
        }catch (Exception e) {
            ErrorLogger.logException(e, tag, e);
        }
    }
}
