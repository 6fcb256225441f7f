/*
 * Robolectric tests of MainApplication: process start in onCreate, the performance switch, and the
 * process-lifecycle onStart hook for returning to the foreground. Tests call onCreate and onStart
 * directly on the Robolectric application instead of waiting for real lifecycle events. They then
 * run Engine.idle so posted work settles before asserting. Idle is a worker that does nothing and
 * serves only as a delayed job for onCreate to cancel.
 */
package com.syvora.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.perf.FirebasePerformance;

import engine.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import unnamed.AthenaSdk;
import unnamed.ConnectionReceiver;
import unnamed.HostAppId;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    public static class Idle extends Worker {
        public Idle(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            return Result.success();
        }
    }

    @Test
    public void processStartSetsUpAthenaInTheMainProcess() {
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        // Both values are set to ones onCreate must overwrite, so the asserts show that onCreate
        // set the flag to 0 and stored the host app id.
        AthenaSdk.processFlag = -1;
        AthenaSdk.appIdValue = 0L;
        application.onCreate();
        assertEquals(0, AthenaSdk.processFlag);
        assertEquals(4987L, AthenaSdk.appIdValue);
        assertEquals(4987L, HostAppId.appIdSetCount);
        // onCreate registers a ConnectionReceiver whose filter includes the track_event broadcast
        // action.
        assertTrue(shadowOf(application).getRegisteredReceivers().stream().anyMatch(
                r -> r.getBroadcastReceiver() instanceof ConnectionReceiver && r.getIntentFilter().hasAction("com.transsion.athena.track_event")));
    }

    @Test
    public void thePerfSwitchTurnsPerformanceCollectionOnAndOff() {
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        application.onFirebasePerfEnabled(true);
        // The switch sets the global FirebasePerformance instance, so each call overrides the one
        // before it.
        assertTrue(FirebasePerformance.getInstance().isPerformanceCollectionEnabled());
        application.onFirebasePerfEnabled(false);
        assertFalse(FirebasePerformance.getInstance().isPerformanceCollectionEnabled());
    }

    @Test
    public void processStartCancelsAllScheduledWork() throws Exception {
        Engine.launch(GodotApp.class, new Intent(Intent.ACTION_MAIN));
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        // The one-hour delay keeps the job ENQUEUED, so the only way it can become CANCELLED is
        // through onCreate.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(Idle.class).setInitialDelay(1, TimeUnit.HOURS).build();
        // Blocking on getResult makes sure the job is stored before onCreate runs.
        WorkManager.getInstance(application).enqueue(request).getResult().get();
        application.onCreate();
        Engine.idle();
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(application).getWorkInfoById(request.getId()).get().getState());
    }

    @Test
    public void backToForegroundSendsTheWholeSecondsAway() throws Exception {
        ActivityController<GodotApp> controller = Engine.launch(GodotApp.class, new Intent(Intent.ACTION_MAIN));
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        controller.pause().stop();
        // About 2.1 seconds in the background arrives in the signal as 2, because the time away is
        // cut to whole seconds.
        Thread.sleep(2_100);
        // Called directly with the process lifecycle owner, as happens when the whole app comes
        // back to the foreground.
        application.onStart(ProcessLifecycleOwner.get());
        Engine.idle();
        assertEquals(1, Engine.emitted("app_to_foreground").size());
        assertEquals(2, Engine.emitted("app_to_foreground").get(0).args()[0]);
    }

    @Test
    public void foregroundCancelsTheAlertAndSchedulesItAnewWhenEnabled() throws Exception {
        ActivityController<GodotApp> controller = Engine.launch(GodotApp.class, new Intent(Intent.ACTION_MAIN));
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        // Configuring the alert through the script singleton enqueues the unique alert work, whose
        // id is recorded for the final check.
        Engine.call("InactiveUserAlert", "onRemoteConfigActivateSuccessful", "60", "HIGH", new Object[] {"Come back"}, new Object[] {"Your table"});
        java.util.UUID first = alert(application).getId();
        NotificationManager notifications = application.getSystemService(NotificationManager.class);
        // Posts notification 101 so the test can see that coming back to the foreground clears
        // shown notifications.
        notifications.notify(101, new Notification.Builder(application, "default_channel").setSmallIcon(R.mipmap.icon).build());
        controller.pause().stop();
        application.onStart(ProcessLifecycleOwner.get());
        Engine.idle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // A different enqueued id means the alert was cancelled and scheduled again, not kept.
        assertFalse(first.equals(alert(application).getId()));
    }

    /**
     * Returns the first ENQUEUED entry under the alert's unique work name. Cancelled or finished
     * entries are skipped, and finding none fails the test.
     */
    private static WorkInfo alert(Context context) throws Exception {
        for (WorkInfo info : WorkManager.getInstance(context).getWorkInfosForUniqueWork("ALERT_INACTIVE_USER_NOTIFICATION").get()) {
            if (info.getState() == WorkInfo.State.ENQUEUED) return info;
        }
        throw new AssertionError("no alert scheduled");
    }

    @Test
    public void onlyAStoppedGodotAppStartsTheBackgroundClock() {
        Engine.launch(GodotApp.class, new Intent(Intent.ACTION_MAIN));
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        // Only this other activity is stopped while GodotApp stays started, so onStart must emit
        // no app_to_foreground signal.
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        other.pause().stop();
        application.onStart(ProcessLifecycleOwner.get());
        Engine.idle();
        assertTrue(Engine.emitted("app_to_foreground").isEmpty());
    }
}
