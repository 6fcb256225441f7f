/*
 * Uncaught-exception handler whose steps run in a fixed order: log the throwable, record it to
 * Crashlytics, post a notification, then kill the process. Each of the two middle steps sits in
 * its own try, so a RuntimeException from one still lets the next run and the process still ends.
 * notifyUnresponsive builds the notification from the application context, the title and body
 * given at construction, and the app's launch intent.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Default uncaught-exception handler while the freeze detector runs: records the error to
 * Crashlytics, leaves a notification with the unresponsive title and body that reopens the game,
 * and ends the process.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Serves as both the notification id and the PendingIntent request code, so a second crash
     * replaces the earlier notification rather than adding another.
     */
    public static final int NOTIFICATION_ID = 103;

    public final Activity activity;
    public final FirebaseCrashlytics crashlytics;
    public final String title;
    public final String body;

    public CrashHandler(Activity activity, FirebaseCrashlytics crashlytics, String title, String body) {
        this.activity = activity;
        this.crashlytics = crashlytics;
        this.title = title;
        this.body = body;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Log.e("Grizzly", "uncaught in " + thread.getName(), error);
        try {
            crashlytics.recordException(error);
        } catch (RuntimeException e) {
            Log.e("Grizzly", "recordException failed", e);
        }
        try {
            notifyUnresponsive();
        } catch (RuntimeException e) {
            Log.e("Grizzly", "notification failed", e);
        }
        // Reached even when recording or notifying threw a RuntimeException, since both are caught
        // above.
        Process.killProcess(Process.myPid());
    }

    private void notifyUnresponsive() {
        Context context = activity.getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getString(R.string.default_notification_channel_id);
        // Channels exist only from API 26, and the channel is created only when none is registered
        // yet under this id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Null when the package has no launcher activity; the notification is then posted without
        // a tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Notification.Builder builder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context))
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true);
        if (launch != null) {
            // The intent is marked immutable, as newer Android versions require a mutability flag
            // on a PendingIntent.
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
