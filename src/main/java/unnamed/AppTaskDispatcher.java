/*
 * Runs one app-shell task on a background thread, picked by kind, with target cast to the type
 * that kind expects: an Intent for 14, MainApplication for 21. Each case catches its own
 * exceptions and logs them, so a failing step ends the task without leaving run. A later step in
 * the same case is then skipped.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Intent;
import android.util.Log;

import com.syvora.game.GodotApp;
import com.syvora.game.MainApplication;

import org.godotengine.androidplugin.firebase.Firebase;

/**
 * The app shell's background tasks, picked by kind: 14 hands a new intent to the Firebase plugin,
 * 21 is the work done when the process comes back to the foreground.
 */
public final class AppTaskDispatcher implements Runnable {

    public final Object target;
    public final int kind;

    public AppTaskDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14: {
                Intent intent = (Intent) target;
                // The intent goes to the plugin before its extras, its launch-mode check and its
                // deep-link check. The deep-link check runs only when the intent carries data.
                try {
                    Firebase.getInstance().setIntentFromGodotApp(intent);
                    if (intent.getExtras() != null) {
                        Firebase.getInstance().setDataPayloadFromFirebaseNotification(intent.getExtras());
                    }
                    Firebase.getInstance().check_for_callbreak_launch_mode();
                    if (intent.getData() != null) {
                        Firebase.getInstance().check_for_deep_link_uri();
                    }
                } catch (Exception e) {
                    // The exception is logged with its stack trace at error level, and the task
                    // ends.
                    Log.e(GodotApp.TAG, "Error processing intent", e);
                }
                return;
            }
            case 21: {
                MainApplication app = (MainApplication) target;
                try {
                    // The foreground signal fires only when the last stopped activity was a
                    // GodotApp. A null last activity fails the instanceof test and is only logged.
                    if (!(MainApplication.getLastStoppedActivity(app) instanceof GodotApp)) {
                        Log.d(MainApplication.TAG, "last stopped activity is not GodotApp");
                    } else {
                        MainApplication.triggerForegroundSignal(app);
                    }
                    // Without a manager, the notification is neither cancelled nor rescheduled.
                    // With one, the notification with id 101 is cancelled through the manager's
                    // activity.
                    InactiveUserAlertScheduler manager = MainApplication.getUserNotificationManager(app);
                    if (manager != null) {
                        ((NotificationManager) manager.activity.getSystemService(
                                android.content.Context.NOTIFICATION_SERVICE)).cancel(101);
                        // Only enabled managers schedule the alert anew (a full interval from
                        // now), but the notification is cancelled either way.
                        if (manager.enabled) {
                            manager.scheduleAlert();
                        }
                    }
                } catch (Exception e) {
                    // Logged at debug level only; a null localized message is written as "null".
                    Log.d(MainApplication.TAG, String.valueOf(e.getLocalizedMessage()), e);
                }
                return;
            }
            default:
                // Kinds other than 14 and 21 do nothing but log a warning.
                Log.w(GodotApp.TAG, "no task for kind " + kind);
        }
    }
}
