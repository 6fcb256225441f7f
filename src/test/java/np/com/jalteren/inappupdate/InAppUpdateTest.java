/*
 * Tests the InAppUpdate plugin against the FakeAppUpdateManager that PlayStore.updates() hands
 * back. Each test moves the fake through availability, user acceptance and download, then calls
 * plugin methods by name through Engine.call. It checks the InAppUpdate signal names, the shown
 * dialogs, the fake's visible screens and the reminder job in WorkManager. Setup must run in a
 * fixed order: launch the host, clear the static manager, give the plugin a manager bound to the
 * launched activity, and only then register the install-state listener.
 */
package np.com.jalteren.inappupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import engine.Engine;
import engine.PlayStore;
import engine.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import unnamed.InAppUpdateManager;

@RunWith(RobolectricTestRunner.class)
public class InAppUpdateTest {
    /**
     * The fake store that each test drives to simulate Play update states.
     */
    private FakeAppUpdateManager store;
    /**
     * Controller of the launched host; one test recreates the activity through it.
     */
    private ActivityController<? extends Activity> app;

    /** The plugin lives as long as the engine's registry; the manager is new, as in a new process. */
    @Before
    public void launch() throws Exception {
        app = Engine.launch(Engine.launcher(Start.HostActivity.class), new Intent(Intent.ACTION_MAIN));
        Activity activity = app.get();
        // Clearing the static singleton makes getInstance(activity) below bind a manager to this
        // test's activity instead of reusing one from an earlier test.
        InAppUpdateManager.instance = null;
        InAppUpdate plugin = (InAppUpdate) Engine.plugins().get("InAppUpdate");
        plugin.mInAppUpdateManager = InAppUpdateManager.getInstance(activity);
        // Called after the new manager is assigned, so the listener is attached to that manager.
        plugin.initUpdateListener();
        store = PlayStore.updates();
    }

    private List<String> names() {
        // Keeps only signals from the InAppUpdate plugin, as names in emission order, so tests can
        // compare exact sequences.
        return Engine.emitted().stream().filter(s -> s.plugin().equals("InAppUpdate")).map(Engine.Signal::name).toList();
    }

    @Test
    public void checkUpdateStartsTheFlowForAnAvailableUpdate() throws Exception {
        // Makes the fake report version code 45 as available.
        store.setUpdateAvailable(45);
        Engine.call("InAppUpdate", "check_update");
        assertTrue(names().contains("update_dialog_displayed"));
        assertTrue(store.isConfirmationDialogVisible());
    }

    @Test
    public void checkUpdateWithoutUpdateOrWithAFailedRequestSaysNotAvailable() throws Exception {
        Engine.call("InAppUpdate", "check_update");
        // With no update set on the fake, check_update emits the custom-message state first and
        // then update_not_available.
        assertEquals(List.of("plugin_state_custom_message_in_app_update", "update_not_available"), names());
        // the real manager on a device without the Play Store: the request fails
        InAppUpdateManager.instance.appUpdateManager = AppUpdateManagerFactory.create(RuntimeEnvironment.getApplication());
        Engine.call("InAppUpdate", "check_update");
        // Four names: the failed request on the real manager produces the same pair as the
        // no-update case.
        assertEquals(List.of("plugin_state_custom_message_in_app_update", "update_not_available",
                "plugin_state_custom_message_in_app_update", "update_not_available"), names());
    }

    @Test
    public void getNewVersionNumberEmitsTheAvailableVersion() throws Exception {
        store.setUpdateAvailable(45);
        Engine.call("InAppUpdate", "get_new_version_number");
        // The version code reaches Godot as the string "45", not as a number.
        assertEquals("45", Engine.emitted("fetchVersionNumber").get(0).args()[0]);
        store.setUpdateNotAvailable();
        Engine.call("InAppUpdate", "get_new_version_number");
        // Index 1 is the second fetchVersionNumber emission, sent after the fake stops offering
        // the update.
        assertEquals("NOT_AVAILABLE", Engine.emitted("fetchVersionNumber").get(1).args()[0]);
    }

    /**
     * Takes the fake to a finished download in the order it requires: an update offered, the flow
     * started by check_update, then user acceptance, download start and download completion.
     */
    private void downloaded() throws Exception {
        store.setUpdateAvailable(45);
        Engine.call("InAppUpdate", "check_update");
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
    }

    @Test
    public void pendingDownloadedUpdateShowsTheCompleteUpdateDialog() throws Exception {
        downloaded();
        Engine.call("InAppUpdate", "check_for_pending_updates");
        assertTrue(names().contains("update_downloaded"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A new update is available", shadowOf(dialog).getTitle().toString());
        // Clicking the positive button should ask the manager to complete the update.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work so the completion request reaches the fake before the
        // check.
        Engine.idle();
        assertTrue(store.isInstallSplashScreenVisible());
    }

    @Test
    public void aRecreatedActivityShowsTheCompleteUpdateDialog() throws Exception {
        // The activity is recreated before the download, so the dialog must attach to the new
        // instance and not the old one.
        Activity recreated = app.recreate().get();
        downloaded();
        Engine.call("InAppUpdate", "check_for_pending_updates");
        Context owner = ShadowAlertDialog.getLatestAlertDialog().getContext();
        while (!(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
        assertSame(recreated, owner);
    }

    @Test
    public void installUpdateIfDownloadedInstallsOnlyADownloadedUpdate() throws Exception {
        Engine.call("InAppUpdate", "install_update_if_downloaded");
        // Without a download only update_not_available is emitted; unlike check_update, there is
        // no custom-message state first.
        assertEquals(List.of("update_not_available"), names());
        downloaded();
        Engine.call("InAppUpdate", "install_update_if_downloaded");
        List<String> names = names();
        // Only the last two names are compared, because downloaded() already emitted signals of
        // its own.
        assertEquals(List.of("update_installing", "update_installed"), names.subList(names.size() - 2, names.size()));
    }

    @Test
    public void downloadStateFollowsTheInstallStateListener() throws Exception {
        // Engine.call returns Object, hence the Boolean cast.
        assertFalse((Boolean) Engine.call("InAppUpdate", "is_update_downloading"));
        store.setUpdateAvailable(45);
        Engine.call("InAppUpdate", "check_update");
        store.userAcceptsUpdate();
        store.downloadStarts();
        // The version is requested during the download, before the downloading flag is read.
        Engine.call("InAppUpdate", "get_new_version_number");
        assertTrue((Boolean) Engine.call("InAppUpdate", "is_update_downloading"));
        store.downloadCompletes();
        // Idling delivers the completed install state to the listener before the flag is read
        // again.
        Engine.idle();
        assertFalse((Boolean) Engine.call("InAppUpdate", "is_update_downloading"));
        // Across the whole sequence each download state is reported exactly once.
        assertEquals(1, Engine.emitted("update_downloading").size());
        assertEquals(1, Engine.emitted("update_downloaded").size());
    }

    @Test
    public void showRateAppRunsTheReviewFlow() throws Exception {
        Engine.call("InAppUpdate", "show_rate_app");
        // The first argument of rating_form_response is the boolean true.
        assertEquals(true, Engine.emitted("rating_form_response").get(0).args()[0]);
    }

    @Test
    public void remoteConfigSetsTheManagerAndAnAvailableUpdateSchedulesTheReminder() throws Exception {
        // Arguments in order are the check interval as text, the mode, a store URL and the update
        // message.
        Engine.call("InAppUpdate", "onRemoteConfigActivateSuccessful", "3600", "HIGH", "https://play.example/app", "Please update");
        // The second config has a non-numeric interval; the assertions below show the manager
        // still holds the values from the first call.
        Engine.call("InAppUpdate", "onRemoteConfigActivateSuccessful", "soon", "DEFAULT", "x", "y");
        InAppUpdateManager manager = InAppUpdateManager.instance;
        assertEquals("HIGH", manager.mode);
        assertEquals("Please update", manager.updateMessage);
        // The interval is kept in a static long field.
        assertEquals(3600L, InAppUpdateManager.updateCheckIntervalSeconds);
        store.setUpdateAvailable(45);
        // With an update available, fetching the version is what enqueues the reminder under its
        // unique work name.
        Engine.call("InAppUpdate", "get_new_version_number");
        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("IN_APP_UPDATE_NOTIFICATION").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    @Test
    public void theReminderWorkerPostsItsNotificationThatOpensGodotApp() throws Exception {
        // Input for a single reminder run; the new version code is given as an int.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UpdateNotificationWorker.class).setInputData(new Data(Map.of(
                "NOTIFICATION_TITLE", "Update", "NOTIFICATION_MESSAGE", "Version 45 is ready",
                "NOTIFICATION_PRIORITY", "HIGH", "NOTIFICATION_NEW_VERSION_CODE", 45))).build();
        Context app = RuntimeEnvironment.getApplication();
        WorkManager.getInstance(app).enqueue(request);
        // Polls until the worker finishes, up to 50 times 100 ms. Unlike runWorker in the other
        // test, a timeout does not fail here; the notification checks below catch it instead.
        for (int i = 0; i < 50 && !WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState().isFinished(); i++) {
            Engine.await(100);
        }
        // The reminder is read back under notification id 102.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(102);
        // The message is checked as big text, the expanded form of the notification body.
        assertEquals("Version 45 is ready", n.extras.getString(Notification.EXTRA_BIG_TEXT));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.syvora.game.GodotApp", tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("EXTRA_UPDATE_ALERT", false));
    }
}
