/*
 * Robolectric tests of the GodotApp activity and its plugins, driven through an Engine helper that
 * launches the activity, calls script singletons by name and advances time. Each test launches a
 * fresh activity and checks one piece of wiring: singleton listeners, link routing, deferred
 * deep-link logging, Crashlytics files, custom exception mapping, ANR reports, the freeze
 * detector, or orientation flips. Some tests replace the process-wide default uncaught-exception
 * handler, so it is saved before each test and restored after it.
 */
package com.syvora.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

import com.github.anrwatchdog.ANRError;
import com.google.firebase.FirebaseApp;

import engine.Engine;
import engine.Start;

import org.godotengine.androidplugin.firebase.CrashlyticsLogManger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.List;

import unnamed.GameException;
import unnamed.GrizzlyManager;
import unnamed.RemoteConfigLogManager;
import unnamed.UnsubscribeException;

@RunWith(RobolectricTestRunner.class)
public class GodotAppTest {
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void keepHandler() {
        handler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Runs even when a test fails, so a CrashHandler installed by the freeze-detector test does
     * not reach later tests.
     */
    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    private static GodotApp launch(String uri) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // A null uri gives a plain MAIN launch; otherwise the intent becomes a VIEW of that URI,
        // as when a link opens the game.
        if (uri != null) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(uri));
        return Engine.launch(GodotApp.class, intent).get();
    }

    @Test
    public void launchSetsUpTheApplicationAndTheActivity() {
        GodotApp app = launch(null);
        MainApplication application = (MainApplication) app.getApplication();
        assertSame(application, RemoteConfigLogManager.instance.application);
        assertSame(app, RemoteConfigLogManager.instance.remoteConfigListener);
        assertSame(app, GrizzlyManager.instance.grizzlyDataListener);
        // The activity has left its starting theme for the main theme, and launch requested the
        // notification permission.
        assertEquals(R.style.GodotAppMainTheme, (int) shadowOf(app).callGetThemeResId());
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(app).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void aSecondInstanceQuitsAndStopsQuietly() {
        GodotApp first = launch(null);
        ActivityController<GodotApp> second = Robolectric.buildActivity(GodotApp.class, new Intent(Intent.ACTION_MAIN)).setup();
        // The second activity flags its own intent with force_quit_requested and finishes.
        // Destroying it kills the process but leaves the first instance running.
        assertTrue(second.get().getIntent().getBooleanExtra("force_quit_requested", false));
        assertTrue(second.get().isFinishing());
        second.pause().stop().destroy();
        assertFalse(first.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void whatsappEntryLinkSetsTheCallbreakDestination() throws Exception {
        GodotApp app = launch("https://play.game.example/match?entry_point=WhatsApp");
        assertEquals("CALLBREAK", Engine.call("Utilities", "get_destination"));
        // The reset lets the next two links show that a different entry_point value, or none at
        // all, leaves the destination unchanged.
        Engine.call("Utilities", "set_destination", "DEFAULT");
        app.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.game.example/match?entry_point=telegram")));
        app.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.game.example/match")));
        assertEquals("DEFAULT", Engine.call("Utilities", "get_destination"));
        // The match on the entry_point value ignores case, so the upper-case spelling also sets
        // the destination.
        app.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.game.example/match?entry_point=WHATSAPP")));
        assertEquals("CALLBREAK", Engine.call("Utilities", "get_destination"));
    }

    @Test
    public void deferredDeepLinkIsLoggedOnlyWhileStarted() {
        ActivityController<GodotApp> controller = Engine.launch(GodotApp.class, new Intent(Intent.ACTION_MAIN));
        ShadowLog.clear();
        // The first write logs the link. The empty write logs the "Deep link empty" text. The
        // timestamp key logs nothing. After the activity stops, a new link is not logged at all.
        prefs(controller.get()).edit().putString("deeplink", "https://attribution.game.example/c?id=7").commit();
        prefs(controller.get()).edit().putString("deeplink", "").commit();
        prefs(controller.get()).edit().putString("timestamp", "1").commit();
        controller.pause().stop();
        prefs(controller.get()).edit().putString("deeplink", "https://attribution.game.example/late").commit();
        assertEquals(List.of("deeplink obtained is: https://attribution.game.example/c?id=7", "deeplink obtained is: Deep link empty"),
                ShadowLog.getLogsForTag(GodotApp.TAG).stream().map(l -> l.msg).filter(m -> m.startsWith("deeplink obtained")).toList());
    }

    /**
     * Opens the same SharedPreferences file the activity watches, named by
     * GodotApp.KEY_DEFERRED_DEEP_LINK.
     */
    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(GodotApp.KEY_DEFERRED_DEEP_LINK, Context.MODE_PRIVATE);
    }

    @Test
    public void crashlyticsBridgeRecordsLogKeyUserAndException() throws Exception {
        launch(null);
        CrashlyticsLogManger manager = CrashlyticsLogManger.initialize();
        manager.logCustomCrashlyticsEvent("round_started");
        manager.logCustomCrashlyticsEventWithKeyValue("table", "7");
        manager.setUserId("player-42");
        manager.logCustomException("GAME_STUCK_AT_DEAL");
        // The wait gives Crashlytics time to write its session files before they are read.
        Engine.await(1500);
        assertTrue(crashlyticsFile("userlog").contains("round_started"));
        assertTrue(crashlyticsFile("keys").contains("\"table\":\"7\""));
        assertTrue(crashlyticsFile("user-data").contains("player-42"));
        assertTrue(crashlyticsFile("event").contains("GAME_STUCK_AT_DEAL"));
    }

    /** What Crashlytics wrote into its newest open session, in the files named so. */
    private static String crashlyticsFile(String prefix) throws Exception {
        // Walks every subfolder of the package's open-sessions folder and joins the UTF-8 text of
        // each file whose name starts with prefix. A missing folder makes Files.walk throw.
        java.nio.file.Path sessions = FirebaseApp.getInstance().getApplicationContext().getFilesDir().toPath()
                .resolve(".crashlytics.v3/" + RuntimeEnvironment.getApplication().getPackageName() + "/open-sessions");
        StringBuilder text = new StringBuilder();
        try (var files = java.nio.file.Files.walk(sessions)) {
            for (java.nio.file.Path f : files.filter(f -> f.getFileName().toString().startsWith(prefix)).toList()) {
                text.append(new String(java.nio.file.Files.readAllBytes(f), java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return text.toString();
    }

    @Test
    public void customExceptionsAreMappedByKeyWithOneFrame() {
        GodotApp app = launch(null);
        ShadowLog.clear();
        // Known keys map to their own exception classes. An unknown key falls back to
        // GodotException with the key as its message. Each recorded throwable has a single stack
        // frame named after the key.
        app.onCrashlyticsLogCustomException("INVALID_THROW_CARD");
        app.onCrashlyticsLogCustomException("UNSUBSCRIBE_FAILED");
        app.onCrashlyticsLogCustomException("SOMETHING_NEW");
        List<Throwable> recorded = ShadowLog.getLogsForTag(GodotApp.TAG).stream().map(l -> l.throwable).toList();
        assertTrue(recorded.get(0) instanceof GameException);
        assertTrue(recorded.get(1) instanceof UnsubscribeException);
        assertTrue(recorded.get(2) instanceof GodotException);
        assertEquals("SOMETHING_NEW", recorded.get(2).getMessage());
        assertEquals(1, recorded.get(0).getStackTrace().length);
        assertEquals("INVALID_THROW_CARD", recorded.get(0).getStackTrace()[0].getMethodName());
        assertEquals(453, recorded.get(0).getStackTrace()[0].getLineNumber());
    }

    @Test
    public void aBlockedMainThreadIsReportedOnItsOwnThread() throws Exception {
        launch(null);
        ShadowLog.clear();
        // The test body runs on the main looper's thread, so this sleep blocks it long enough for
        // the watchdog to report from its own thread.
        Thread.sleep(2500);
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("anr_stack");
        assertFalse(reports.isEmpty());
        assertTrue(reports.get(0).msg.startsWith("ANRError Details:\nDuration: "));
    }

    @Test
    public void anrDetailsWalkTheCauseChain() throws Exception {
        GodotApp app = launch(null);
        // NewMainOnly is a non-public factory, reached by reflection, that builds a main-thread
        // ANRError with a 1500 ms duration without waiting for a real freeze.
        java.lang.reflect.Method make = ANRError.class.getDeclaredMethod("NewMainOnly", long.class);
        make.setAccessible(true);
        // The text begins with duration and message lines, then gives a Thread line with its state
        // for the thread in the cause chain, followed by tab-indented frames.
        String details = app.printANRErrorDetails((ANRError) make.invoke(null, 1500L));
        assertTrue(details.startsWith("ANRError Details:\nDuration: 1500 ms\nMessage: Application Not Responding for at least 1500 ms.\n"));
        assertTrue(details.contains("\nThread: " + Looper.getMainLooper().getThread().getName() + " (state = "));
        assertTrue(details.contains("\tat "));
    }

    @Test
    public void grizzlySettingsFromUtilitiesStartTheFreezeDetector() throws Exception {
        GodotApp app = launch(null);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // 200 ms is raised to the 1000 ms floor.
        Engine.call("Utilities", "onGrizzlyDataObtainedFromRC", true, 200, 200, "", "");
        // Enabling the settings installs CrashHandler as the default handler, which the After
        // method undoes.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof unnamed.CrashHandler);
        // The main looper's clock runs ahead of real time here, so heartbeats come about every
        // 500 ms: fresh enough for 1000 ms, stale for an unclamped 200 ms.
        for (int i = 0; i < 40; i++) {
            // Each pass moves the main looper on by 100 ms of its own clock and lets 50 ms of real
            // time pass, so the heartbeat keeps running for about two real seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // A stalled main thread is caught after the interval.
        Thread.sleep(2500);
        // The freeze posts exactly one notification, titled App Unresponsive, and kills the
        // process.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("App Unresponsive", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void sensorAnglesFlipBetweenTheTwoLandscapes() {
        // The accelerometer is registered before launch so the activity finds it when it starts
        // listening.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        GodotApp app = launch(null);
        // An angle near 90 picks reverse landscape and one near 270 picks plain landscape. A
        // repeated 95 and 180 keep the current side.
        Start.tilt(app, 95);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, app.getRequestedOrientation());
        Start.tilt(app, 95);
        Start.tilt(app, 180);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, app.getRequestedOrientation());
        Start.tilt(app, 265);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.getRequestedOrientation());
    }
}
