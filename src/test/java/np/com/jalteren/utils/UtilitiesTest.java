/*
 * Drives the Utilities plugin through Engine.call as a script would, and checks its return values
 * and the signals it emits under Robolectric. Each test starts from a fresh launch in launch(),
 * which clears every registered plugin, signal and analytics record, so signalled() sees only what
 * that test caused. Arguments are written as script source text; Engine.parseArgs turns them into
 * Long, Double, Boolean, String, Dictionary or Object[], and Engine.convert fits those to the Java
 * parameter types. Simulated device events such as network, hotspot and chooser changes go through
 * Engine helpers that idle the main looper, so their signals are recorded before the next
 * assertion.
 */
package np.com.jalteren.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import engine.Engine;
import engine.PlayStore;
import engine.ProbeServer;
import engine.Start;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.GrizzlyManager;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    /**
     * This is the runtime permission that the notification tests grant through the application
     * shadow. Until it is granted, the plugin reports no permission and show_local_notification
     * posts nothing.
     */
    private static final String NOTIFICATION_PERMISSION = "android.permission.POST_NOTIFICATIONS";
    /**
     * This is the controller of the activity launched before each test. Tests use its activity to
     * read started intents and to reach the content view that receives the dispatched insets.
     */
    private ActivityController<Start.HostActivity> app;
    private Application application;

    /**
     * Runs before every test. Engine.launch resets the engine's registries and emitted signals,
     * builds and sets up the activity, then registers the plugins and calls their setup and
     * main-loop callbacks.
     */
    @Before
    public void launch() {
        app = Engine.launch(Start.HostActivity.class, new Intent(Intent.ACTION_MAIN));
        application = RuntimeEnvironment.getApplication();
        // the plugin asks for the notification permission once the activity exists
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app.get()).getNextStartedActivity().getAction());
    }

    /**
     * The args text is what sits inside a script call's parentheses: "" gives no arguments and "7"
     * gives one Long. Engine.call throws when the plugin or the method is not registered, and it
     * idles the looper after the call.
     */
    private static Object call(String method, String args) throws Exception {
        return Engine.call("Utilities", method, Engine.parseArgs(args));
    }

    /**
     * Collects, in emission order, the arguments of every signal with this name. A one-argument
     * signal contributes that argument, and a longer one contributes a List of all of them, so
     * padding_changed(0, 24, 0, 0) becomes List.of(0, 24, 0, 0).
     */
    private static List<Object> signalled(String name) {
        List<Object> out = new ArrayList<>();
        for (Engine.Signal s : Engine.emitted(name)) out.add(s.args().length == 1 ? s.args()[0] : List.of(s.args()));
        return out;
    }

    private NotificationManager notifications() {
        return application.getSystemService(NotificationManager.class);
    }

    @Test
    public void reportsDeviceAndAppInfo() throws Exception {
        assertEquals("io.jalteren.callbreak", call("get_package_name", ""));
        assertEquals(3666, call("get_cb_version_code", ""));
        assertEquals("44.0", call("get_cb_version_name", ""));
        assertEquals(android.os.Build.VERSION.RELEASE, call("get_android_version", ""));
        assertEquals("INVALID_SIM_ID", call("get_sim_card_name", ""));
        // Store details are null until PlayStore.install. After it, they name the installer
        // package and flag it as the Play Store.
        assertNull(call("get_store_details", ""));
        PlayStore.install();
        assertEquals(Map.of("installer_package_name", "com.android.vending", "is_play_store", true), call("get_store_details", ""));
    }

    @Test
    public void checksWhichOtherGamesAreInstalled() throws Exception {
        // The list holds the app's own package and one that is not installed. Both results arrive
        // together as a single signal carrying a map, true for the first and false for the second.
        call("set_other_games", "[\"io.jalteren.callbreak\", \"com.example.othergame\"]");
        call("check_other_games", "");
        assertEquals(List.of(Map.of("io.jalteren.callbreak", true, "com.example.othergame", false)), signalled("other_game_status"));
    }

    @Test
    public void probesTheInternetAtTheConfiguredAddress() throws Exception {
        // ProbeServer.start returns the port of a listening server, and the first connectivity
        // check probes it. That check gives the first value, true.
        int port = ProbeServer.start();
        call("check_network_connectivity", "");
        int closed;
        // Binding port 0 picks a free port, and closing the socket at the end of the try leaves
        // nothing listening there. The second probe therefore fails and reports false.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        System.setProperty("utilities.probe.port", String.valueOf(closed));
        call("check_network_connectivity", "");
        // Points the probe port property back at the live server, so no later call in this JVM
        // probes the closed port.
        System.setProperty("utilities.probe.port", String.valueOf(port));
        assertEquals(List.of(true, false), signalled("internet_status"));
    }

    @Test
    public void networkAndHotspotReportOnlyChangesUntilUnregistered() throws Exception {
        // Engine.network replays onAvailable and onCapabilitiesChanged to every registered
        // callback, or onLost for "none", and then idles. Duplicates are not re-signalled: the
        // five network events give three network_changed signals and one network_disconnected.
        // Likewise, the two hotspot-on events give a single true.
        call("register_network_callback", "");
        Engine.network("wifi");
        Engine.network("wifi");
        Engine.network("cellular");
        Engine.network("none");
        Engine.network("wifi");
        Engine.hotspot(true);
        Engine.hotspot(true);
        // Read while the hotspot is on. Engine.hotspot sets the shadow's enabled flag, which this
        // query sees.
        assertEquals(true, call("get_hotspot_status", ""));
        Engine.hotspot(false);
        // Events after unregistering add nothing, so the last cellular change and hotspot-on are
        // missing from the signal lists. get_internet_access_type still returns CELLULAR, the
        // current network's transport, although WIFI was the last value signalled.
        call("unregister_network_callback", "");
        Engine.network("cellular");
        Engine.hotspot(true);
        assertEquals(List.of(true, false), signalled("hotspot_connection_status"));
        assertEquals(List.of("WIFI", "CELLULAR", "WIFI"), signalled("network_changed"));
        assertEquals(1, Engine.emitted("network_disconnected").size());
        assertEquals("CELLULAR", call("get_internet_access_type", ""));
    }

    @Test
    public void postsAndCancelsALocalNotificationWithItsOptions() throws Exception {
        // Granting the permission first lets the post go through. The value before is the earliest
        // time to which the after option's delay is added.
        shadowOf(application).grantPermissions(NOTIFICATION_PERMISSION);
        long before = System.currentTimeMillis();
        call("show_local_notification", "\"Your turn\", \"The table is waiting\", {\"notification_id\": 7, \"after\": 60, \"ongoing\": true}");
        Notification posted = shadowOf(notifications()).getNotification(7);
        assertEquals("Your turn", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("The table is waiting", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The after option counts seconds: 60 puts the notification's time at least 60 000 ms past
        // the moment taken before the call.
        assertTrue(posted.when >= before + 60_000);
        assertEquals(2131230972, posted.getSmallIcon().getResId());
        // Cancelling by the same id, 7, removes the only notification that was posted.
        call("cancel_local_notification", "7");
        assertEquals(0, notifications().getActiveNotifications().length);
    }

    @Test
    public void remoteConfigAndPermissionGateLocalNotifications() throws Exception {
        // The permission is not granted yet, so nothing is posted.
        call("show_local_notification", "\"a\", \"not allowed yet\", {}");
        assertEquals(0, notifications().getActiveNotifications().length);
        shadowOf(application).grantPermissions(NOTIFICATION_PERMISSION);
        // The argument is a JSON object inside a script string, hence the escaped quotes. A false
        // game_play_notification switches notifications off. The unparsable second payload leaves
        // that switch off rather than resetting it.
        call("onRemoteConfigDataObtained", "\"{\\\"game_play_notification\\\": false}\"");
        call("onRemoteConfigDataObtained", "\"not json\"");
        call("show_local_notification", "\"b\", \"switched off\", {}");
        assertEquals(0, notifications().getActiveNotifications().length);
        call("onRemoteConfigDataObtained", "\"{\\\"game_play_notification\\\": true}\"");
        call("show_local_notification", "\"c\", \"default id\", {}");
        // With the switch back on and no notification_id option, the notification is posted under
        // id 1.
        assertEquals(1, notifications().getActiveNotifications()[0].getId());
    }

    @Test
    public void reportsThePermissionAndManagesChannels() throws Exception {
        // This reads false because launch() never grants the permission.
        assertEquals(false, call("get_notification_permission_status", ""));
        shadowOf(application).grantPermissions(NOTIFICATION_PERMISSION);
        // Pausing and resuming makes the plugin check the permission again. Only the last
        // notification_status value is asserted, and it must be true.
        app.pause().resume();
        List<Object> status = signalled("notification_status");
        assertEquals(true, status.get(status.size() - 1));
        call("create_notification_channel", "\"match\", \"Match reminders\", 3");
        // A channel created with importance 0 reports its notifications as disabled. The channel
        // created with importance 3 reports them as enabled.
        call("create_notification_channel", "\"muted\", \"Muted\", 0");
        assertEquals(true, call("is_notification_enabled", "\"match\""));
        assertEquals(false, call("is_notification_enabled", "\"muted\""));
        call("remove_notification_channel", "\"match\"");
        assertEquals(false, call("does_channel_exist", "\"match\""));
        // The settings intent is read from the application shadow, not from the activity's queue.
        // It names the channel in EXTRA_CHANNEL_ID.
        call("open_notification_channel_settings", "\"muted\"");
        Intent settings = shadowOf(application).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("muted", settings.getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }

    @Test
    public void fetchesTheInstallReferrerFromThePlayStore() throws Exception {
        // Without the Play Store installed, the referrer connection reports feature_not_supported
        // in the first play_install_referrer_fetched map.
        call("start_play_referrer_connection", "");
        assertEquals("feature_not_supported", ((Map<?, ?>) signalled("play_install_referrer_fetched").get(0)).get("referrer_status"));
        PlayStore.install();
        // The referrer comes from this system property. Clearing it in finally keeps a failing
        // call from leaving it set for later calls.
        System.setProperty("playstore.install.referrer", "utm_source=news&utm_campaign=spring%20cup");
        try {
            call("start_play_referrer_connection", "");
        } finally {
            System.clearProperty("playstore.install.referrer");
        }
        Map<?, ?> details = (Map<?, ?>) signalled("play_install_referrer_fetched").get(1);
        assertEquals("success", details.get("referrer_status"));
        assertEquals("utm_source=news&utm_campaign=spring%20cup", details.get("referrer_url"));
        // Referrer parameters are URL-decoded when possible, so spring%20cup becomes "spring cup"
        // while referrer_url keeps the raw string.
        assertEquals("spring cup", details.get("utm_campaign"));
        // a stray percent sign can't be decoded: the pairs are taken as they stand
        System.setProperty("playstore.install.referrer", "utm_source=mail&utm_campaign=50%off");
        try {
            call("start_play_referrer_connection", "");
        } finally {
            System.clearProperty("playstore.install.referrer");
        }
        assertEquals("50%off", ((Map<?, ?>) signalled("play_install_referrer_fetched").get(2)).get("utm_campaign"));
    }

    @Test
    public void sharesAndReportsTheChosenApp() throws Exception {
        // share_text starts a chooser from the activity, and peek leaves it in the queue.
        // Engine.choose then fires the chooser's result sender with the picked component, and the
        // plugin signals that component's package name.
        call("share_text", "\"Share\", \"Callbreak\", \"Play with me\"");
        Intent chooser = shadowOf(app.get()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Engine.choose("com.whatsapp");
        assertEquals(List.of("com.whatsapp"), signalled("shared_app_name"));
        // share_pic takes a file path, and the one-byte file only has to exist. The send intent
        // wrapped inside the chooser carries a content URI under the app's authority instead of
        // the file path.
        File picture = new File(application.getFilesDir(), "score.png");
        Files.write(picture.toPath(), new byte[]{1});
        call("share_pic", "\"" + picture + "\", \"Share\", \"Score\", \"My score\"");
        Intent send = shadowOf(app.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("content://io.jalteren.callbreak/files/score.png", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).toString());
    }

    @Test
    public void opensOnlyHttpWhatsAppLinks() throws Exception {
        // The installed check looks for the com.whatsapp package, so installing a PackageInfo with
        // that name turns the answer to true.
        assertEquals(false, call("is_whatsapp_installed", ""));
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(application.getPackageManager()).installPackage(whatsapp);
        assertEquals(true, call("is_whatsapp_installed", ""));
        call("open_whatsapp_channel", "\"https://whatsapp.com/channel/x\"");
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new android.content.pm.ActivityInfo();
        handler.activityInfo.packageName = "com.whatsapp";
        handler.activityInfo.name = "Channel";
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://whatsapp.com/channel/x")).addCategory(Intent.CATEGORY_BROWSABLE), handler);
        call("open_whatsapp_channel", "\" https://whatsapp.com/channel/x \"");
        call("open_whatsapp_channel", "\"whatsapp://channel/x\"");
        assertEquals(List.of(false, true), signalled("whatsapp_opened"));
        // The stored destination is returned unchanged by get_destination.
        call("set_destination", "\"MATCH\"");
        assertEquals("MATCH", call("get_destination", ""));
    }

    @Test
    public void reportsPaddingOnChangeAndEachNotch() throws Exception {
        // The padding listener reports the display-cutout insets as left, top, right and bottom.
        // Dispatching the same 24-pixel top inset twice yields one signal, so only changes are
        // reported, and the 48-pixel inset gives the second.
        call("register_padding_listener", "");
        View content = app.get().findViewById(android.R.id.content);
        WindowInsetsCompat top = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.displayCutout(), Insets.of(0, 24, 0, 0)).build();
        ViewCompat.dispatchApplyWindowInsets(content, top);
        ViewCompat.dispatchApplyWindowInsets(content, top);
        ViewCompat.dispatchApplyWindowInsets(content, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.displayCutout(), Insets.of(0, 48, 0, 0)).build());
        // Running the main looper delivers anything the listeners posted before the signal lists
        // are read.
        Engine.idle();
        assertEquals(List.of(List.of(0, 24, 0, 0), List.of(0, 48, 0, 0)), signalled("padding_changed"));
        // The notch listener reports each cutout rect as width, height, left and top. Rect(0, 200,
        // 24, 260) gives 24, 60, 0, 200, and Rect(100, 0, 180, 24) gives 80, 24, 100, 0. The
        // assertion expects the second rect first.
        call("register_notch_details_listener", "");
        ViewCompat.dispatchApplyWindowInsets(content, new WindowInsetsCompat.Builder().setDisplayCutout(
                new DisplayCutoutCompat(new Rect(24, 24, 0, 0), List.of(new Rect(0, 200, 24, 260), new Rect(100, 0, 180, 24)))).build());
        Engine.idle();
        assertEquals(List.of(List.of(80, 24, 100, 0), List.of(24, 60, 0, 200)), signalled("notch_position_changed"));
        // the padding listener still hears the insets that the notch listener heard
        assertEquals(3, signalled("padding_changed").size());
    }

    @Test
    public void passesFreezeDetectorSettingsWithDefaults() throws Exception {
        List<Object[]> received = new ArrayList<>();
        GrizzlyManager.instance = new GrizzlyManager();
        // The plugin forwards freeze-detector settings to GrizzlyManager.instance's listener.
        // Setting it here captures each call's four values.
        GrizzlyManager.instance.grizzlyDataListener = (timeApp, timeWorker, title, body) -> received.add(new Object[]{timeApp, timeWorker, title, body});
        // Zero times and an empty title or blank body take defaults: 0 and 0 become 200 and 4000,
        // alongside the default texts. In the second call, 300 and -1 pass through unchanged. The
        // disabled third call is not forwarded, which leaves two entries, with the times as Long.
        call("onGrizzlyDataObtainedFromRC", "true, 0, 0, \"\", \" \"");
        call("onGrizzlyDataObtainedFromRC", "true, 300, -1, \"Stuck\", \"Wait\"");
        call("onGrizzlyDataObtainedFromRC", "false, 300, 300, \"x\", \"y\"");
        assertEquals(2, received.size());
        assertArrayEquals(new Object[]{200L, 4000L, "App Unresponsive", "Please wait a few minutes or restart the app"}, received.get(0));
        assertArrayEquals(new Object[]{300L, -1L, "Stuck", "Wait"}, received.get(1));
    }
}
