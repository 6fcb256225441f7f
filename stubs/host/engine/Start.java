// The start: stands in for the device and the game's scripts, which this tree does not hold.
// Creates the manifest's application, launches the launcher activity under Robolectric with the
// engine stand-in, then reads script calls from the file named by -Dcalls, one a line:
//   Plugin.method(args)       a call of a registered plugin method; args as JSON values
//   launch("uri", {extras})   on the first line, the intent the app is launched with; on a later
//                             line, another instance of the launcher activity started beside it
//   new_intent("uri", {extras})  an intent handed to the running activity
//   background() / foreground()  the activity stopped / started again
//   wait(ms)                  lets the time pass
//   prefs("name", {values})   writes values into the app's preferences file, as a library would
//   logs("Tag", ...)          from then on also prints the app's log lines of these tags
//   crashlytics()             prints what Crashlytics has recorded on the device this run
//   grant("permission")       the user grants a runtime permission
//   notifications()           prints the posted notifications (id, title, text)
//   network("wifi"|"cellular"|"none")  the device's default network changes
//   push({data})              a Firebase Cloud Messaging message with this data arrives
//   new_token("token")        Firebase Cloud Messaging issues a new registration token
//   choose("package")         the user picks that app in the chooser started last
//   hotspot(true|false)       the device's Wi-Fi hotspot is switched on or off
//   cutout(l, t, r, b)        the screen has a display cutout this deep on each side
//   tilt(degrees)             the accelerometer reports the device turned to this angle; prints the
//                             orientation the activity then requests
//   stall(ms)                 the main thread is blocked this long, as a stuck frame blocks it
//   later(minutes)            the device's clock moves on this far and the work that falls due runs
//   tap("id")                 the user taps the view with this id on the app's own activity on top
//   mediate("adapter class", "banner"|"interstitial", "parameter")  the mediating ads SDK loads
//                             an ad through the app's custom mediation adapter (Mediation)
// An activity of the app that the game's activity starts for a result is opened as the system
// opens it (and finished on finishActivity with its request code), and when it finishes its result
// goes back to the game's activity.
//   play_store("name", args)  the device's Play Store changes its state (PlayStore)
//   http("METHOD", "url")     another party's request to a server (e.g. a purchase in a web store);
//                             prints the answer's status and body
// and prints each return value and each emitted signal with its arguments.
// The device has an accelerometer and MEMORY_GIB of memory from launch.
package engine;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import org.godotengine.godot.Dictionary;
import org.godotengine.godot.FullScreenGodotApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystem;

import android.content.SharedPreferences;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {
    /** Launched when the manifest names no launcher activity. */
    public static class HostActivity extends FullScreenGodotApp {}

    /** The device's total memory. */
    static final long MEMORY_GIB = 4;

    private static final Pattern CALL = Pattern.compile("^(\\w+)(?:\\.(\\w+))?\\((.*)\\)\\s*$");

    @Test
    public void run() throws Exception {
        String file = System.getProperty("calls");
        if (file == null) throw new IllegalArgumentException("name the calls file: -Dcalls=FILE");
        List<String> lines = Files.readAllLines(Path.of(file));
        Servers.startAll();
        Engine.printSignals();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = MEMORY_GIB << 30;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        ActivityController<? extends Activity> app = null;
        for (String raw : lines) {
            String line = raw.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            Matcher m = CALL.matcher(line);
            if (!m.matches()) {
                System.out.println("? not a call: " + line);
                continue;
            }
            System.out.println("> " + line);
            Object[] args = Engine.parseArgs(m.group(3));
            if (m.group(2) == null && m.group(1).equals("launch") && app == null) {
                app = Engine.launch(Engine.launcher(HostActivity.class), intent(args));
                printPlugins();
                continue;
            }
            if (app == null) {
                app = Engine.launch(Engine.launcher(HostActivity.class), intent(new Object[0]));
                printPlugins();
            }
            try {
                if (m.group(2) != null) {
                    System.out.println("= " + Engine.format(Engine.call(m.group(1), m.group(2), args)));
                    system(app.get());
                    continue;
                }
                switch (m.group(1)) {
                    case "wait" -> Engine.await((Long) args[0]);
                    case "new_intent" -> app.newIntent(intent(args));
                    case "background" -> app.pause().stop();
                    case "launch" -> {
                        Activity again = Robolectric.buildActivity(Engine.launcher(HostActivity.class), intent(args)).setup().get();
                        System.out.println("= " + again.getClass().getSimpleName() + (again.isFinishing() ? " finishing" : " running"));
                    }
                    case "prefs" -> {
                        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                                .getSharedPreferences((String) args[0], android.content.Context.MODE_PRIVATE).edit();
                        for (Map.Entry<String, Object> e : ((Dictionary) args[1]).entrySet()) {
                            if (e.getValue() instanceof Long l) editor.putLong(e.getKey(), l);
                            else if (e.getValue() instanceof Boolean b) editor.putBoolean(e.getKey(), b);
                            else editor.putString(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
                        }
                        editor.apply();
                    }
                    case "logs" -> {
                        List<String> added = new java.util.ArrayList<>();
                        for (Object tag : args) if (logTags.add((String) tag)) added.add((String) tag);
                        // what those tags logged before this line, then each new line as it comes
                        PrintStream out = logLines();
                        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                            if (!added.contains(item.tag)) continue;
                            out.println("??VDIWEA".charAt(Math.max(2, Math.min(item.type, 7))) + "/" + item.tag + ": " + item.msg);
                            if (item.throwable != null) item.throwable.printStackTrace(out);
                        }
                        ShadowLog.stream = out;
                    }
                    case "foreground" -> app.restart().start().resume();
                    case "grant" -> shadowOf(RuntimeEnvironment.getApplication()).grantPermissions((String) args[0]);
                    case "notifications" -> printNotifications();
                    case "crashlytics" -> printCrashlytics();
                    case "network" -> Engine.network((String) args[0]);
                    case "push" -> Engine.push((Dictionary) args[0]);
                    case "new_token" -> Engine.newToken((String) args[0]);
                    case "choose" -> Engine.choose((String) args[0]);
                    case "tap" -> tap((String) args[0]);
                    case "hotspot" -> Engine.hotspot((Boolean) args[0]);
                    case "cutout" -> cutout(app.get(), (Long) args[0], (Long) args[1], (Long) args[2], (Long) args[3]);
                    case "play_store" -> PlayStore.call(args);
                    case "http" -> http((String) args[0], (String) args[1]);
                    case "tilt" -> tilt(app.get(), (Long) args[0]);
                    case "stall" -> Thread.sleep((Long) args[0]);
                    case "later" -> later((Long) args[0]);
                    case "mediate" -> Mediation.load(app.get(), (String) args[0], (String) args[1], (String) args[2]);
                    default -> System.out.println("? unknown: " + m.group(1));
                }
                Engine.idle();
                system(app.get());
            } catch (java.lang.reflect.InvocationTargetException e) {
                System.out.println("! " + e.getCause());
            } catch (ReflectiveOperationException | RuntimeException e) {
                System.out.println("! " + e);
            }
        }
        System.out.println("end of " + file);
    }

    private record Opened(ActivityController<? extends Activity> controller, ShadowActivity.IntentForResult started) {}

    private static final List<Opened> opened = new ArrayList<>();

    /** Opens each activity of the app that the game's activity started for a result, and hands
     *  the result of each one that finished back to the game's activity. */
    @SuppressWarnings("unchecked")
    public static void system(Activity game) {
        for (ShadowActivity.IntentForResult next; (next = shadowOf(game).getNextStartedActivityForResult()) != null; ) {
            if (next.intent.getComponent() == null) continue;
            try {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.intent.getComponent().getClassName());
                opened.add(new Opened(Robolectric.buildActivity(type, next.intent).setup(), next));
                System.out.println("activity " + type.getSimpleName() + " opened");
            } catch (ClassNotFoundException e) {
                System.out.println("! no activity " + next.intent.getComponent().getClassName());
            }
            Engine.idle();
        }
        for (int i = opened.size() - 1; i >= 0; i--) {
            Opened done = opened.get(i);
            Activity activity = done.controller().get();
            if (!activity.isFinishing()) continue;
            ShadowActivity shadow = shadowOf(activity);
            opened.remove(i);
            done.controller().pause().stop().destroy();
            System.out.println("activity " + activity.getClass().getSimpleName() + " finished with result " + shadow.getResultCode());
            shadowOf(game).receiveResult(done.started().intent, shadow.getResultCode(), shadow.getResultIntent());
            Engine.idle();
        }
    }

    /** The system's side of finishActivity(requestCode): the app's activity opened for that
     *  request code finishes. */
    static void finishOpened(int requestCode) {
        for (Opened o : opened) if (o.started().requestCode == requestCode) o.controller().get().finish();
    }

    /** The accelerometer's reading for a device turned to this angle, as OrientationEventListener
     *  reads it; prints the orientation that the activity then requests. */
    public static void tilt(Activity activity, long degrees) {
        double radians = Math.toRadians(90 - degrees);
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        float[] values = {(float) (-9.8 * Math.cos(radians)), (float) (9.8 * Math.sin(radians)), 0f};
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), values).build());
        Engine.idle();
        int requested = activity.getRequestedOrientation();
        System.out.println("screen " + switch (requested) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> "landscape";
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> "reverse landscape";
            default -> "orientation " + requested;
        });
    }

    /** The device's clock moves on (WorkManager reads it), and it returns once the work that falls
     *  due by then has run: none is running, and none is still waiting with its time passed. */
    private static void later(long minutes) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
        long now = ShadowSystem.currentTimeMillis();
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100 && work.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING, WorkInfo.State.ENQUEUED))
                .get().stream().anyMatch(info -> info.getState() == WorkInfo.State.RUNNING
                        || info.getNextScheduleTimeMillis() <= now); i++) {
            Engine.await(100);
        }
    }

    /** The user taps the view with this id name on the app's own activity on top. */
    private static void tap(String id) {
        if (opened.isEmpty()) throw new IllegalStateException("no activity of the app is open");
        Activity top = opened.get(opened.size() - 1).controller().get();
        View view = top.findViewById(top.getResources().getIdentifier(id, "id", top.getPackageName()));
        if (view == null) throw new IllegalStateException("no view " + id + " on " + top.getClass().getSimpleName());
        view.performClick();
        Engine.idle();
    }

    private static final Set<String> logTags = ConcurrentHashMap.newKeySet();

    /** The app's log as it is written: a line of a chosen tag is printed as "log X/Tag: message",
     *  with the first line and first frame of its throwable. */
    private static PrintStream logLines() {
        return new PrintStream(new OutputStream() {
            private final StringBuilder line = new StringBuilder();
            private int shown = 0;

            @Override
            public synchronized void write(int b) {
                if (b != '\n') {
                    line.append((char) b);
                    return;
                }
                String text = line.toString();
                line.setLength(0);
                Matcher m = Pattern.compile("^[VDIWEA]/([^:]+): ").matcher(text);
                if (m.find()) {
                    shown = logTags.contains(m.group(1)) ? 1 : 0;
                    if (shown == 1) System.out.println("log " + text);
                } else if (shown == 1 || (shown == 2 && text.startsWith("\tat "))) {
                    System.out.println("log " + text);
                    shown = shown == 1 ? 2 : 0;
                }
            }
        }, true);
    }

    /** The window gets insets for a display cutout this deep on each side (0: none), each
     *  cutout a notch twice as wide as it is deep, in the middle of its side. */
    private static void cutout(Activity activity, long l, long t, long r, long b) {
        View content = activity.findViewById(android.R.id.content);
        int w = content.getWidth(), h = content.getHeight();
        List<Rect> notches = new ArrayList<>();
        if (l > 0) notches.add(new Rect(0, (int) (h / 2 - l), (int) l, (int) (h / 2 + l)));
        if (t > 0) notches.add(new Rect((int) (w / 2 - t), 0, (int) (w / 2 + t), (int) t));
        if (r > 0) notches.add(new Rect((int) (w - r), (int) (h / 2 - r), w, (int) (h / 2 + r)));
        if (b > 0) notches.add(new Rect((int) (w / 2 - b), (int) (h - b), (int) (w / 2 + b), h));
        ViewCompat.dispatchApplyWindowInsets(content, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.displayCutout(), Insets.of((int) l, (int) t, (int) r, (int) b))
                .setDisplayCutout(new DisplayCutoutCompat(new Rect((int) l, (int) t, (int) r, (int) b), notches)).build());
    }

    /** What the notification shade shows: each posted notification with its id, title and text. */
    private static void printNotifications() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (StatusBarNotification n : manager.getActiveNotifications()) {
            System.out.println("notification " + n.getId() + ": " + Engine.format(n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString())
                    + " " + Engine.format(n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        }
    }

    private static void http(String method, String url) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setRequestMethod(method);
        int status = c.getResponseCode();
        try (java.io.InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            System.out.println("= " + status + " " + (in == null ? "" : new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)));
        }
    }

    /** What Crashlytics has kept on the device for the running session (its files): the log
     *  lines, the custom keys, the user id and each non-fatal exception with its first frame. */
    private static void printCrashlytics() throws java.io.IOException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Path sessions = app.getFilesDir().toPath().resolve(".crashlytics.v3/" + app.getPackageName() + "/open-sessions");
        if (!Files.isDirectory(sessions)) return;
        Path session;
        try (var dirs = Files.list(sessions)) {
            session = dirs.max(java.util.Comparator.comparing(d -> d.toFile().lastModified())).orElse(null);
        }
        if (session == null) return;
        Path userlog = session.resolve("userlog");
        if (Files.exists(userlog)) {
            // a queue file: 16 header bytes (length, count, first, last), then length-prefixed entries
            java.nio.ByteBuffer log = java.nio.ByteBuffer.wrap(Files.readAllBytes(userlog));
            int count = log.getInt(4), at = log.getInt(8);
            for (int i = 0; i < count && at + 4 <= log.limit(); i++) {
                int length = log.getInt(at);
                String entry = new String(log.array(), at + 4, length, java.nio.charset.StandardCharsets.UTF_8).strip();
                String line = entry.substring(entry.indexOf(' ') + 1).split("\n")[0];
                System.out.println("crashlytics log " + (line.length() > 160 ? line.substring(0, 160) + " ..." : line));
                at += 4 + length;
            }
        }
        for (String name : new String[] {"keys", "user-data"}) {
            if (Files.exists(session.resolve(name))) System.out.println("crashlytics " + name + " " + Files.readString(session.resolve(name)));
        }
        try (var files = Files.list(session)) {
            for (Path event : files.filter(f -> f.getFileName().toString().startsWith("event")).sorted().toList()) {
                com.google.gson.JsonObject exception = com.google.gson.JsonParser.parseString(Files.readString(event)).getAsJsonObject()
                        .getAsJsonObject("app").getAsJsonObject("execution").getAsJsonObject("exception");
                com.google.gson.JsonObject frame = exception.getAsJsonArray("frames").get(0).getAsJsonObject();
                System.out.println("crashlytics non-fatal " + exception.get("type").getAsString()
                        + (exception.has("reason") ? ": " + exception.get("reason").getAsString() : "")
                        + " at " + frame.get("symbol").getAsString() + "(" + frame.get("file").getAsString() + ":" + frame.get("offset").getAsLong() + ")");
            }
        }
    }

    private static void printPlugins() {
        for (Map.Entry<String, Map<String, String[]>> e : Engine.registeredMethods().entrySet()) {
            System.out.println("plugin " + e.getKey() + ": " + e.getValue().size() + " methods, "
                    + Engine.registeredSignals().getOrDefault(e.getKey(), Map.of()).size() + " signals");
        }
    }

    private static Intent intent(Object[] args) {
        Intent intent = new Intent(Intent.ACTION_MAIN).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (args.length > 0 && args[0] != null) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse((String) args[0]));
        if (args.length > 1 && args[1] instanceof Dictionary extras) {
            for (Map.Entry<String, Object> e : extras.entrySet()) {
                if (e.getValue() instanceof Boolean b) intent.putExtra(e.getKey(), (boolean) b);
                else intent.putExtra(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return intent;
    }
}
