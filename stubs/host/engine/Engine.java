// Stand-in for the native part of the Godot engine (libgodot_android, not served). The engine's
// Java side is the real library; this does what the native engine does for it: it registers each
// plugin's methods and signals, calls the setup and main-loop callbacks, calls a plugin's method
// by name with the arguments converted as the engine converts them, and records each signal.
package engine;

import android.app.Activity;
import android.app.Service;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.godotengine.godot.Dictionary;
import org.godotengine.godot.Godot;
import org.godotengine.godot.GodotActivity;
import org.godotengine.godot.plugin.GodotPlugin;
import org.godotengine.godot.plugin.GodotPluginRegistry;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

public final class Engine {
    /** One emitted signal. */
    public record Signal(String plugin, String name, Object[] args) {
        @Override
        public String toString() {
            return "signal " + plugin + "." + name + "(" + Engine.format(args) + ")";
        }
    }

    static final Map<String, GodotPlugin> singletons = Collections.synchronizedMap(new LinkedHashMap<>());
    static final Map<String, Map<String, String[]>> methods = Collections.synchronizedMap(new LinkedHashMap<>());
    static final Map<String, Map<String, String[]>> signals = Collections.synchronizedMap(new LinkedHashMap<>());
    static final List<Signal> emitted = Collections.synchronizedList(new ArrayList<>());
    static volatile Consumer<Signal> listener = s -> {};

    private Engine() {}

    static void record(String plugin, String signal, Object[] args) {
        Signal s = new Signal(plugin, signal, args);
        emitted.add(s);
        listener.accept(s);
    }

    /** Prints each signal as it is emitted (and each Analytics record as it is logged). */
    public static void printSignals() {
        listener = s -> System.out.println(s);
        printAnalytics = true;
    }

    static final List<String> analytics = Collections.synchronizedList(new ArrayList<>());
    static volatile boolean printAnalytics;

    static void analytics(String line) {
        analytics.add(line);
        if (printAnalytics) System.out.println(line);
    }

    /** What the device's Firebase Analytics log shows since the launch: events and user properties. */
    public static List<String> analytics() {
        synchronized (analytics) {
            return new ArrayList<>(analytics);
        }
    }

    public static List<Signal> emitted() {
        synchronized (emitted) {
            return new ArrayList<>(emitted);
        }
    }

    public static List<Signal> emitted(String name) {
        List<Signal> out = new ArrayList<>();
        for (Signal s : emitted()) if (s.name().equals(name)) out.add(s);
        return out;
    }

    public static Map<String, GodotPlugin> plugins() {
        return singletons;
    }

    public static Map<String, Map<String, String[]>> registeredMethods() {
        return methods;
    }

    public static Map<String, Map<String, String[]>> registeredSignals() {
        return signals;
    }

    /** The manifest's launcher activity, or the given fallback when the manifest names none. */
    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> launcher(Class<? extends Activity> fallback) throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        return found.isEmpty() ? fallback : (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
    }

    static ActivityController<? extends Activity> launched;

    /** Launches the activity with the intent, then does the engine's native start: registers the
     *  plugins that the real registry loaded from the manifest and calls their setup and
     *  main-loop callbacks. Each launch starts a new engine, with nothing registered or emitted,
     *  and ends the activity of the launch before it, as a new run of the app would find none. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> activity, Intent intent) {
        installProviders();
        // The earlier run's activity is gone with its process: it is only marked destroyed, its
        // lifecycle (and its plugins' callbacks) not run again.
        if (launched != null) {
            org.robolectric.util.ReflectionHelpers.setField(Activity.class, launched.get(), "mDestroyed", true);
            // and so is the ANR watchdog thread it started (the library's thread name)
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().equals("|ANR-WatchDog|")) t.interrupt();
            }
        }
        launched = null;
        singletons.clear();
        methods.clear();
        signals.clear();
        emitted.clear();
        analytics.clear();
        newPluginRegistry();
        ShadowHotspotWifiManager.apEnabled = false;
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        launched = controller;
        if (controller.get() instanceof GodotActivity host && host.getGodot() != null) {
            start(host.getGodot());
        }
        idle();
        return controller;
    }

    private static Application providersInstalledFor;

    /** Creates the manifest's content providers once per application, as the device does when it
     *  starts the app's process, before the application's onCreate (e.g. androidx.startup's
     *  InitializationProvider, which starts WorkManager). */
    public static void installProviders() {
        installProviders(RuntimeEnvironment.getApplication());
    }

    public static synchronized void installProviders(Application app) {
        if (app == providersInstalledFor) return;
        providersInstalledFor = app;
        // The device's package manager names the app's process after its package when the
        // manifest names none; WorkManager runs work only in that default process.
        if (app.getApplicationInfo().processName == null) app.getApplicationInfo().processName = app.getPackageName();
        // Crashlytics keeps what it records on this machine: its collection switch (the setting
        // that FirebaseCrashlytics.setCrashlyticsCollectionEnabled writes) is off before Firebase
        // starts, so it neither fetches its settings nor uploads reports.
        app.getSharedPreferences("com.google.firebase.crashlytics", android.content.Context.MODE_PRIVATE).edit()
                .putBoolean("firebase_crashlytics_collection_enabled", false).commit();
        // So does Performance Monitoring: its collection switch (the setting that
        // FirebasePerformance.setPerformanceCollectionEnabled writes) is off at the start, so it
        // fetches no config (nor, for that, an installation id) and uploads no traces.
        app.getSharedPreferences("FirebasePerfSharedPrefs", android.content.Context.MODE_PRIVATE).edit()
                .putBoolean("isEnabled", false).commit();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers == null) return;
            for (ProviderInfo p : info.providers) {
                ContentProvider provider = (ContentProvider) Class.forName(p.name).getDeclaredConstructor().newInstance();
                provider.attachInfo(app, p);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("manifest provider", e);
        }
    }

    /** A new process has no plugin registry yet: the engine then loads new plugins for the new
     *  activity (the test JVM keeps the registry's static instance between launches). */
    private static void newPluginRegistry() {
        try {
            java.lang.reflect.Field instance = GodotPluginRegistry.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the native engine does once the Java side has set up: register, setup, main loop. */
    public static void start(Godot godot) {
        for (GodotPlugin plugin : GodotPluginRegistry.getPluginRegistry().getAllPlugins()) {
            if (!singletons.containsValue(plugin)) plugin.onRegisterPluginWithGodotNative();
        }
        invokePrivate(godot, "onGodotSetupCompleted");
        invokePrivate(godot, "onGodotMainLoopStarted");
    }

    private static void invokePrivate(Object target, String name) {
        try {
            Method m = target.getClass().getDeclaredMethod(name);
            m.setAccessible(true);
            m.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    /** Runs the main looper's due work and gives background threads a moment, until both are quiet. */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            int before = emitted.size();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            if (shadowOf(Looper.getMainLooper()).isIdle() && emitted.size() == before) return;
        }
    }

    /** Runs each service that the app started (startService), as the system does: created, then
     *  handed its intent. */
    @SuppressWarnings("unchecked")
    static void runStartedServices() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // another app's services (a bound one included) run in that app, not here
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) continue;
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
                Robolectric.buildService(type, next).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                System.out.println("! no service " + next.getComponent().getClassName());
            }
        }
    }

    private static int messageCount;

    /** A Firebase Cloud Messaging message with this data arrives for the app. */
    public static void push(Map<String, Object> data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "local-" + (++messageCount));
        for (Map.Entry<String, Object> e : data.entrySet()) intent.putExtra(e.getKey(), String.valueOf(e.getValue()));
        deliverToMessagingService(intent);
    }

    /** Firebase Cloud Messaging issues a new registration token to the app. */
    public static void newToken(String token) {
        ShadowFirebaseMessaging.issued(token);
        deliverToMessagingService(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
    }

    /** What the Firebase Cloud Messaging receiver does on the device with an intent from the
     *  system: queues it for the messaging library and starts the app's messaging service. */
    private static void deliverToMessagingService(Intent intent) {
        try {
            Method instance = com.google.firebase.messaging.ServiceStarter.class.getDeclaredMethod("getInstance");
            instance.setAccessible(true);
            ((com.google.firebase.messaging.ServiceStarter) instance.invoke(null)).startMessagingService(RuntimeEnvironment.getApplication(), intent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        await(300);
    }

    /** The device's default network becomes Wi-Fi, cellular or none: the registered network
     *  callbacks hear of it, and the network's capabilities say so. */
    public static void network(String type) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Network network = manager.getActiveNetwork();
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (!type.equals("none")) {
            shadowOf(caps).addTransportType(type.equals("wifi") ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(manager).setNetworkCapabilities(network, caps);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            if (type.equals("none")) {
                callback.onLost(network);
            } else {
                callback.onAvailable(network);
                callback.onCapabilitiesChanged(network, caps);
            }
        }
        idle();
    }

    /** The device's Wi-Fi hotspot is switched on or off, and the system says so in its broadcast. */
    public static void hotspot(boolean on) {
        ShadowHotspotWifiManager.apEnabled = on;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED")
                .putExtra("wifi_state", on ? 13 : 11));
        idle();
    }

    /** The user picks the app with this package in the chooser that was started last: the
     *  chooser's result sender hears of the chosen component, as from the system's chooser. */
    public static void choose(String packageName) throws IntentSender.SendIntentException {
        Intent chooser = null;
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(started.getAction())) chooser = started;
        }
        IntentSender result = chooser == null ? null : chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER, IntentSender.class);
        if (result == null) throw new IllegalStateException("no chooser with a result sender was started");
        result.sendIntent(RuntimeEnvironment.getApplication(), 0,
                new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName(packageName, packageName + ".Share")), null, null);
        idle();
    }

    /** Lets the given time pass on the main looper's clock (and for real for background threads). */
    public static void await(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        idle();
    }

    /** Calls a registered method by name, as the engine does for a script's call. */
    public static Object call(String plugin, String method, Object... args) throws Exception {
        GodotPlugin target = singletons.get(plugin);
        if (target == null) throw new IllegalArgumentException("no plugin registered as " + plugin);
        Map<String, String[]> registered = methods.getOrDefault(plugin, Map.of());
        if (!registered.containsKey(method)) throw new IllegalArgumentException(plugin + " registers no method " + method);
        Method m = find(target.getClass(), method, args.length);
        m.setAccessible(true);
        Object[] converted = new Object[args.length];
        for (int i = 0; i < args.length; i++) converted[i] = convert(args[i], m.getParameterTypes()[i]);
        Object result = m.invoke(target, converted);
        idle();
        return result;
    }

    private static Method find(Class<?> type, String name, int count) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == count) return m;
            }
        }
        throw new IllegalArgumentException(type.getName() + " has no method " + name + " with " + count + " arguments");
    }

    /** A script's value (Long, Double, Boolean, String, Dictionary, Object[]) as the parameter
     *  type asks for it, as the engine's JNI layer converts a Variant. */
    static Object convert(Object value, Class<?> type) {
        if (value == null) return null;
        if (value instanceof Long l) {
            if (type == int.class || type == Integer.class) return l.intValue();
            if (type == float.class || type == Float.class) return l.floatValue();
            if (type == double.class || type == Double.class) return l.doubleValue();
            return l;
        }
        if (value instanceof Double d) {
            if (type == float.class || type == Float.class) return d.floatValue();
            if (type == int.class || type == Integer.class) return d.intValue();
            if (type == long.class || type == Long.class) return d.longValue();
            return d;
        }
        if (value instanceof Object[] a && type.isArray()) {
            Object out = Array.newInstance(type.getComponentType(), a.length);
            for (int i = 0; i < a.length; i++) Array.set(out, i, convert(a[i], type.getComponentType()));
            return out;
        }
        return value;
    }

    /** Parses the arguments of a call written as in a script: JSON values, objects as Dictionary. */
    public static Object[] parseArgs(String text) {
        JsonArray array = JsonParser.parseString("[" + text + "]").getAsJsonArray();
        Object[] out = new Object[array.size()];
        for (int i = 0; i < out.length; i++) out[i] = toVariant(array.get(i));
        return out;
    }

    static Object toVariant(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Dictionary d = new Dictionary();
            for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) d.put(en.getKey(), toVariant(en.getValue()));
            return d;
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            Object[] out = new Object[a.size()];
            for (int i = 0; i < out.length; i++) out[i] = toVariant(a.get(i));
            return out;
        }
        var p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        String n = p.getAsString();
        return n.contains(".") || n.contains("e") || n.contains("E") ? (Object) p.getAsDouble() : (Object) p.getAsLong();
    }

    static String format(Object[] args) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; args != null && i < args.length; i++) b.append(i > 0 ? ", " : "").append(format(args[i]));
        return b.toString();
    }

    public static String format(Object v) {
        if (v instanceof String s) return "\"" + s + "\"";
        if (v instanceof Object[] a) return "[" + format(a) + "]";
        if (v != null && v.getClass().isArray()) {
            Object[] boxed = new Object[Array.getLength(v)];
            for (int i = 0; i < boxed.length; i++) boxed[i] = Array.get(v, i);
            return "[" + format(boxed) + "]";
        }
        if (v instanceof Map<?, ?> m) {
            StringBuilder b = new StringBuilder("{");
            for (Map.Entry<?, ?> e : m.entrySet()) b.append(b.length() > 1 ? ", " : "").append(format(e.getKey())).append(": ").append(format(e.getValue()));
            return b.append("}").toString();
        }
        return String.valueOf(v);
    }
}
