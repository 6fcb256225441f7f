/*
 * Schedules a repeating notification job through WorkManager from a lazily created singleton. The
 * caller sets titles, messages and priority on the shared instance, then calls scheduleAlert. That
 * method normalizes the priority and packs all three into the worker's input data. It enqueues a
 * unique periodic request that replaces any earlier one under the same name, and finally notifies
 * the optional listener.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import np.com.jalteren.alertinactiveuser.NotificationWorker;

public final class InactiveUserAlertScheduler {
    public String[] titles;
    public String priority;
    public String[] messages;
    public Activity activity;
    public InActiveWmEventListener inActiveWmEventListener;
    public boolean enabled;

    /**
     * Used both as the repeat period and as the first delay, in minutes: 2 * 24 * 60 = 2880, which
     * is two days.
     */
    public static long intervalMinutes = 2 * 24 * 60;

    public static InactiveUserAlertScheduler instance;

    /**
     * Only the Activity passed on the first call is kept, as the WorkManager context; later calls
     * ignore their argument and return the same instance.
     */
    public static InactiveUserAlertScheduler getInstance(Activity activity) {
        if (InactiveUserAlertScheduler.instance == null) {
            instance = new InactiveUserAlertScheduler();
            instance.enabled = false;
            instance.priority = "DEFAULT";
            instance.activity = activity;
        }

        Log.d("g02", "Instance created");
        return instance;
    }

    public final void scheduleAlert() {
        try {
            // Below API 26 nothing is enqueued and the listener is not told.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return;
            }

            String priority;
            Map<String, Object> inputData = new LinkedHashMap<>();

            // A case-insensitive "high" becomes "HIGH"; null, empty and any other text become
            // "DEFAULT", so "urgent" becomes "DEFAULT".
            String givenPriority = this.priority;
            if (givenPriority == null || givenPriority.isEmpty()) {
                priority = "DEFAULT";
            } else if (givenPriority.equalsIgnoreCase("HIGH")) {
                priority = "HIGH";
            } else if (givenPriority.equalsIgnoreCase("DEFAULT")) {
                priority = "DEFAULT";
            } else {
                priority = "DEFAULT";
            }
            inputData.put("NOTIFICATION_PRIORITY", priority);
            inputData.put("NOTIFICATION_TITLE_ARR", titles);
            inputData.put("NOTIFICATION_MESSAGE_ARR", messages);

            PeriodicWorkRequest.Builder requestBuilder = new PeriodicWorkRequest.Builder(NotificationWorker.class, intervalMinutes, TimeUnit.MINUTES);
            Data data = new Data(inputData);
            data.toByteArray();
            // Because the initial delay equals the period, the first run comes one full interval
            // after scheduling, not at once.
            PeriodicWorkRequest workRequest = requestBuilder
                            .setInputData(data)
                            .setInitialDelay(intervalMinutes, TimeUnit.MINUTES)
                            .build();


            // REPLACE under a fixed name means each call cancels the previous schedule and
            // restarts the countdown.
            WorkManager.getInstance(activity).enqueueUniquePeriodicWork(
                    "ALERT_INACTIVE_USER_NOTIFICATION",
                    ExistingPeriodicWorkPolicy.REPLACE,
                    workRequest
            );

            // The listener is reached only after the enqueue call returns without throwing.
            InActiveWmEventListener currentListener = this.inActiveWmEventListener;
            if (currentListener != null) {
                currentListener.onInActiveWmStarted(
                        "work_manager_event",
                        "IN_ACTIVE_USER_ALERT"
                );
            }
        } catch (Exception ex) {
            // Any exception is logged here and not rethrown, so callers get no signal of failure.
            ErrorLogger.logException(ex, "g02", ex);
        }
    }
}
