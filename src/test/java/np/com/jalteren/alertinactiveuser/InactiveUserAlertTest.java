/*
 * Tests the inactive-user reminder on a launched engine host, with all calls made under
 * Robolectric. A remote-config call goes by name through Engine.call to the InactiveUserAlert
 * plugin. The tests then check three effects of that call: the state signal it emits, the event
 * the scheduler's listener reports, and the unique WorkManager job it leaves behind.
 * NotificationWorker is also run on its own with hand-built input, and the notification it posts
 * is read back through the NotificationManager shadow. The only state the tests share is the told
 * list, which the listener installed before each test fills.
 */
package np.com.jalteren.alertinactiveuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import engine.Engine;
import engine.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.InactiveUserAlertScheduler;

@RunWith(RobolectricTestRunner.class)
public class InactiveUserAlertTest {
    /**
     * Application context from Robolectric, used both to reach WorkManager and to reach the
     * NotificationManager whose shadow holds posted notifications.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Holds each listener event as an "event from" string. JUnit builds a new test instance per
     * test method, so each test starts with an empty list.
     */
    private final List<String> told = new ArrayList<>();

    @Before
    public void launch() throws Exception {
        Engine.launch(Engine.launcher(Start.HostActivity.class), new Intent(Intent.ACTION_MAIN));
        // The listener is replaced only after the host is launched. It writes into told, which the
        // first test searches for "work_manager_event IN_ACTIVE_USER_ALERT".
        InactiveUserAlertScheduler.getInstance(null).inActiveWmEventListener = (event, from) -> told.add(event + " " + from);
    }

    @Test
    public void remoteConfigSchedulesThePeriodicReminder() throws Exception {
        // Arguments in order are the interval as text, the priority, then the titles and the
        // messages as Object arrays.
        Engine.call("InactiveUserAlert", "onRemoteConfigActivateSuccessful", "2880", "HIGH",
                new Object[]{"Come back"}, new Object[]{"Your table is waiting"});
        assertEquals("in_active_user_work_manager", Engine.emitted("plugin_state_custom_message_in_active_user").get(0).args()[0]);
        assertTrue(told.contains("work_manager_event IN_ACTIVE_USER_ALERT"));
        // Reads the first entry recorded under the unique work name used by the reminder.
        WorkInfo work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ALERT_INACTIVE_USER_NOTIFICATION").get().get(0);
        // ENQUEUED means the job is scheduled and waiting for a run, not finished.
        assertEquals(WorkInfo.State.ENQUEUED, work.getState());
        assertTrue(InactiveUserAlertScheduler.getInstance(null).enabled);
    }

    @Test
    public void aBadIntervalChangesNothing() throws Exception {
        // Snapshot of the static interval, compared again after a call whose interval is not a
        // number.
        long before = InactiveUserAlertScheduler.intervalMinutes;
        Engine.call("InactiveUserAlert", "onRemoteConfigActivateSuccessful", "two days", "HIGH",
                new Object[]{"t"}, new Object[]{"m"});
        assertEquals(before, InactiveUserAlertScheduler.intervalMinutes);
        // No state signal at all shows the call stops before announcing anything.
        assertTrue(Engine.emitted("plugin_state_custom_message_in_active_user").isEmpty());
    }

    /**
     * Enqueues one run of NotificationWorker and polls its state up to 50 times with 100 ms waits,
     * roughly five seconds. It returns the first finished WorkInfo, or fails the test if the
     * worker never finishes.
     */
    private WorkInfo runWorker(Map<String, Object> input) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotificationWorker.class).setInputData(new Data(input)).build();
        WorkManager.getInstance(app).enqueue(request);
        for (int i = 0; i < 50; i++) {
            WorkInfo info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
            // isFinished covers SUCCEEDED, FAILED and CANCELLED, so a failing worker also returns
            // here.
            if (info.getState().isFinished()) return info;
            Engine.await(100);
        }
        throw new AssertionError("the worker did not finish");
    }

    @Test
    public void theWorkerPostsARandomTitleAndMessageThatOpenGodotApp() throws Exception {
        // Two titles are given and the assertion below accepts either one, because the worker's
        // pick is random.
        WorkInfo info = runWorker(Map.of("NOTIFICATION_TITLE_ARR", new String[]{"Come back", "We miss you"},
                "NOTIFICATION_MESSAGE_ARR", new String[]{"Your table is waiting"}, "NOTIFICATION_PRIORITY", "HIGH"));
        assertEquals("Jobs Finished", info.getOutputData().getString("work_result"));
        // Looks up the notification the worker posted under id 101.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
        assertTrue(List.of("Come back", "We miss you").contains(n.extras.getString(Notification.EXTRA_TITLE)));
        assertEquals("Your table is waiting", n.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent returns the Intent wrapped by the notification's PendingIntent, that is,
        // what a tap would start.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.syvora.game.GodotApp", tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("EXTRA_IS_IN_ACTIVE_USER", false));
    }

    @Test
    public void theWorkerWithoutTextsPostsNothing() throws Exception {
        // Empty titles and no message array: the worker must end FAILED and nothing may be posted
        // under id 101.
        WorkInfo info = runWorker(Map.of("NOTIFICATION_TITLE_ARR", new String[0], "NOTIFICATION_PRIORITY", "HIGH"));
        assertEquals(WorkInfo.State.FAILED, info.getState());
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101));
    }
}
