/*
 * Exposes device, network, notification, sharing and screen-inset functions to a Godot game as an
 * engine plugin. The engine calls the public methods named in getPluginMethods; quick answers come
 * back as return values, while event-driven or slow ones (the connectivity probe, inset changes,
 * channel links, notification permission on resume) come back through the signals declared in
 * getPluginSignals. The constructor builds the helper objects from the Godot activity and stores
 * itself in a static field, so Java code elsewhere can reach it through getInstance. State shared
 * between calls includes the stored notification request read by the permission check, the last
 * cutout insets that filter padding signals, the two listener flags read by one shared insets
 * dispatcher, and the static destination string.
 */
package np.com.jalteren.utils;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.syvora.game.BuildConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import np.com.jalteren.utils.broadcastReceiver.ShareBroadCastReceiver;

import org.godotengine.godot.Dictionary;
import org.godotengine.godot.Godot;
import org.godotengine.godot.plugin.GodotPlugin;
import org.godotengine.godot.plugin.SignalInfo;

import unnamed.CommonUtils;
import unnamed.ConnectivityCallback;
import unnamed.ConnectivityHelper;
import unnamed.DeviceInfo;
import unnamed.GrizzlyManager;
import unnamed.GrizzlyDataListener;
import unnamed.HotspotBroadCastReceiver;
import unnamed.MiscUtils;
import unnamed.NotificationChannelManager;
import unnamed.OtherGamesChecker;
import unnamed.PermissionHolder;
import unnamed.ReferrerHandler;

public class Utilities extends GodotPlugin {
    private static final String TAG = Utilities.class.getSimpleName();
    public static final String WHATSAPP_PACKAGE_NAME = "com.whatsapp";

    /**
     * Static, and overwritten by each constructor call; the notification channel methods read the
     * activity through it when they have to fetch the channel manager again.
     */
    private static Godot godotInstance;
    /**
     * Holds the most recently constructed instance, which getInstance returns; it stays null until
     * the engine builds the plugin.
     */
    private static Utilities utilities;
    private Activity activity;
    private OtherGamesChecker checkOtherGames;
    private DeviceInfo deviceInfo;
    private ReferrerHandler installReferrer;
    private PermissionHolder notificationSettings;
    /**
     * Connect timeout for the socket probe in detectInternetConnectivity; a probe that does not
     * connect in this time emits false.
     */
    private final int NETWORK_TIMEOUT_IN_MS = 2000;
    private ConnectivityHelper networkMonitor;
    private HotspotBroadCastReceiver hotspotBroadCastReceiver;
    /**
     * Compared against the request code in onMainRequestPermissionsResult.
     */
    private final int PERMISSION_REQUEST_CODE = 112;
    /**
     * Starts true, so notifications are shown until remote config says otherwise; only
     * onRemoteConfigDataObtained changes it, and a config string that fails to parse leaves the
     * previous value in place.
     */
    private boolean ENABLE_LOCAL_NOTIFICATION = true;
    private String FEATURE_GAME_PLAY_NOTIFICATION = "game_play_notification";
    /**
     * Last cutout insets reported through padding_changed; null until the first insets pass, so
     * that first pass always emits.
     */
    private Insets previousInsets = null;
    /**
     * Set by register_padding_listener and read by onInsetsChanged; nothing in this class sets it
     * back to false.
     */
    private boolean paddingListenerRegistered = false;
    /**
     * Set by register_notch_details_listener; read by the same dispatcher as the padding flag.
     */
    private boolean notchListenerRegistered = false;
    private NotificationChannelManager notificationGroup;
    /**
     * msg, title and options hold the last show_local_notification request, because
     * checkForNotificationPermission takes no arguments and reads them from here.
     */
    private String msg;
    private String title;
    private Dictionary options;
    private IntentFilter intentFilter;

    public static final SignalInfo otherGameStatusSignal = new SignalInfo("other_game_status", Dictionary.class);
    public static final SignalInfo playInstallReferrerFetched = new SignalInfo("play_install_referrer_fetched", Dictionary.class);
    public static final SignalInfo notificationStatus = new SignalInfo("notification_status", Boolean.class);
    public static final SignalInfo sharedAppNameSignal = new SignalInfo("shared_app_name", String.class);
    public static final SignalInfo internetStatus = new SignalInfo("internet_status", Boolean.class);
    public static final SignalInfo networkChangedStatus = new SignalInfo("network_changed", String.class);
    public static final SignalInfo networkDisconnected = new SignalInfo("network_disconnected");
    public static final SignalInfo hotspotConnectionStatus = new SignalInfo("hotspot_connection_status", Boolean.class);
    public static final SignalInfo whatsAppOpened = new SignalInfo("whatsapp_opened", Boolean.class);
    /**
     * Arguments are sent as left, top, right, bottom of the display cutout insets, in pixels.
     */
    public static final SignalInfo paddingChanged = new SignalInfo("padding_changed", Integer.class, Integer.class, Integer.class, Integer.class);

    /**
     * Arguments are sent as width, height, left, top of one cutout bounding rectangle, with one
     * signal per rectangle.
     */
    public static final SignalInfo notchPositionChanged = new SignalInfo("notch_position_changed", Integer.class, Integer.class, Integer.class, Integer.class);

    /**
     * Static, so it is shared by every instance and survives a new plugin object;
     * setDestinationStatic lets Java code set it without holding an instance.
     */
    private static String destination = "DEFAULT";

    /**
     * The activity is read first because each helper built below receives it, and `utilities =
     * this` makes the instance visible to getInstance before the channel manager lookup, which may
     * fail.
     */
    public Utilities(Godot godot) {
        super(godot);
        godotInstance = godot;
        activity = godot.getActivity();
        checkOtherGames = new OtherGamesChecker();
        // The checker gets the activity through a public field rather than a constructor argument,
        // so it has to be assigned right after construction.
        checkOtherGames.activity = activity;
        deviceInfo = new DeviceInfo();
        utilities = this;
        installReferrer = new ReferrerHandler(activity, this);
        notificationSettings = new PermissionHolder(godot.getActivity());
        networkMonitor = new ConnectivityHelper(activity, this);
        hotspotBroadCastReceiver = new HotspotBroadCastReceiver(this);
        // With no activity attached, getActivity returns null and getInstance throws
        // IllegalStateException.
        // notificationGroup then stays null, which is why every channel method below fetches the
        // manager again when the field is null.
        try {
            notificationGroup = NotificationChannelManager.getInstance(godot.getActivity());
        } catch (IllegalStateException e) {
            Log.e(TAG, "Utilities: " + e.getLocalizedMessage(), e);
        }
    }

    /**
     * Both register methods install this one listener on the content view, so a second
     * registration only replaces it with itself, and each flag decides which handler runs. The
     * insets are returned unmodified, so the listener consumes none of them.
     */
    private WindowInsetsCompat onInsetsChanged(View v, WindowInsetsCompat insets) {
        if (paddingListenerRegistered) onPaddingInsetsChanged(v, insets);
        if (notchListenerRegistered) onNotchInsetsChanged(v, insets);
        return insets;
    }

    private WindowInsetsCompat onPaddingInsetsChanged(View v, WindowInsetsCompat insets) {
        // The display cutout's insets; a signal follows only when its four values change.
        Insets paddingInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout());

        // Example: a first pass with cutout insets (0, 80, 0, 0) emits 0, 80, 0, 0; a later
        // identical pass emits nothing; a pass with (0, 0, 0, 0) emits again and becomes the
        // stored value.
        if (hasInsetsChanged(paddingInsets)) {
            emitSignal(paddingChanged.getName(), paddingInsets.left, paddingInsets.top, paddingInsets.right, paddingInsets.bottom);
        }
        return insets;
    }

    /**
     * Unlike the padding handler, this has no change filter: every insets pass emits once per
     * bounding rectangle, and a device without a cutout produces a null cutout and no signals.
     */
    private WindowInsetsCompat onNotchInsetsChanged(View v, WindowInsetsCompat windowInsetsCompat) {
        DisplayCutoutCompat displayCutout = windowInsetsCompat.getDisplayCutout();
        if(displayCutout != null) {
            // getBoundingRects needs API 28, so older versions use an empty list and emit nothing.
            List<Rect> boundingRects = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? displayCutout.getBoundingRects() : Collections.emptyList();
            for (Rect rect : boundingRects) {
                int width = rect.width();
                int height = rect.height();
                int left = rect.left;
                int top = rect.top;
                // Example: a rectangle with left 400, top 0, right 680 and bottom 90 is sent as
                // width 280, height 90, left 400, top 0.
                emitSignal(notchPositionChanged.getName(), width, height, left, top);
            }
        }
        return windowInsetsCompat;
    }

    /**
     * Stores the new insets only when at least one side differs, so the stored value is always the
     * last one reported to the game.
     */
    private boolean hasInsetsChanged(Insets currentInsets) {
        if (previousInsets == null) {
            previousInsets = currentInsets;
            return true;
        }

        boolean changed = previousInsets.left != currentInsets.left ||
                previousInsets.top != currentInsets.top ||
                previousInsets.right != currentInsets.right ||
                previousInsets.bottom != currentInsets.bottom;

        if (changed) {
            previousInsets = currentInsets;
        }
        return changed;
    }

    /**
     * A zero time means "use the default", and any other value, including a negative one, is
     * passed through. For example, timeApp 0 and timeWorker 1500 become 200 and 1500 ms. A null or
     * all-blank title or body is replaced with the built-in English text.
     */
    public void onGrizzlyDataObtainedFromRC(boolean isEnable, int timeApp, int timeWorker, String appUnresponsiveTitle, String sorryForInconvenienceContent) {
        if(!isEnable) { // condition checked and grizzly has been disabled
            Log.d(TAG, "grizzly disabled");
            return;
        }
        int WATCHDOG_TIMOUT_APP = 200;
        int WATCHDOG_TIMEOUT_WORKER = 4000;
        int timeAppInMillis = timeApp == 0 ? WATCHDOG_TIMOUT_APP: timeApp;
        int timeWorkerInMillis = timeWorker == 0 ? WATCHDOG_TIMEOUT_WORKER : timeWorker;

        String titleContent = appUnresponsiveTitle == null || appUnresponsiveTitle.trim().isEmpty() ? "App Unresponsive" :  appUnresponsiveTitle;
        String bodyContent = sorryForInconvenienceContent == null || sorryForInconvenienceContent.trim().isEmpty() ? "Please wait a few minutes or restart the app" : sorryForInconvenienceContent;

        // Creates the shared manager instance when none exists yet; if no listener is attached to
        // it, the values are dropped rather than kept for later.
        GrizzlyManager holder = GrizzlyManager.instance;
        if (holder == null) {
            holder = new GrizzlyManager();
            GrizzlyManager.instance = holder;
        }
        GrizzlyDataListener listener = holder.grizzlyDataListener;
        if (listener != null) {
            listener.onGrizzlyDataObtained(timeAppInMillis,  timeWorkerInMillis, titleContent, bodyContent);
        }
    }

    /**
     * Runs only on API 33 and later, called from show_local_notification, and uses the request
     * stored in the fields. When permission is missing it only logs: nothing here asks the user
     * for it.
     */
    private void checkForNotificationPermission() {
        if (activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            startGameNotificationService(options, title, msg);
        } else {
            Log.d(TAG, "Permission Required ");
        }
    }

    /**
     * Callable from the game; any exception while reading the feature flag is logged, and
     * ENABLE_LOCAL_NOTIFICATION keeps its previous value.
     */
    public void onRemoteConfigDataObtained(String jsonString){
        try {
            ENABLE_LOCAL_NOTIFICATION = CommonUtils.isFeatureEnabled(jsonString, FEATURE_GAME_PLAY_NOTIFICATION);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getLocalizedMessage(), e );
        }
    }

    /**
     * May return null if the engine has not constructed the plugin yet, so callers must check the
     * result; the log line is the only other effect.
     */
    public static Utilities getInstance() {
        if (utilities == null) {
            Log.d(TAG, "Utilities not created yet");
        }
        return utilities;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot see, so reaching the
     * assignment below means the package is installed; API 33 and later need the PackageInfoFlags
     * overload.
     */
    private boolean isPackageInstalled(@NonNull String packageName) {
        boolean isInstalled = false;

        try {
            PackageManager packageManager = activity.getPackageManager();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0));
            } else {
                packageManager.getPackageInfo(packageName, 0);
            }
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException | UnsupportedOperationException e) {
            Log.e(TAG, "isPackageInstalled: " + e.getLocalizedMessage());
        } catch (Exception e) {
            Log.e(TAG, "isPackageInstalled: " + e.getLocalizedMessage(), e);
        }
        return isInstalled;
    }

    private boolean isValidHttpUrl(@Nullable Uri uriToCheck) {
        boolean isValidUri = false;
        if (uriToCheck == null || uriToCheck.getScheme() == null) {
            return false;
        }
        if ("https".equalsIgnoreCase(uriToCheck.getScheme()) || "http".equalsIgnoreCase(uriToCheck.getScheme())) {
            isValidUri = true;
        }
        return isValidUri;
    }

    /**
     * Cancels the notification whose id GameNotificationService last recorded, then stops that
     * service.
     */
    public void cancel_local_notification(int notificationId) {
        removeNotification();
        stopGameNotificationService();
    }

    /**
     * The result comes back as an internet_status signal, not a return value. Each call makes its
     * own single-thread executor, and a submission that fails emits false at once on the calling
     * thread.
     */
    public void check_network_connectivity() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            executor.execute(this::detectInternetConnectivity);
        } catch (NullPointerException | RejectedExecutionException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            e.printStackTrace();
            emitSignal(internetStatus.getName(), false);
        }
        // shutdown stops the executor from taking new work but lets the submitted probe finish,
        // after which its thread ends.
        executor.shutdown();
    }

    /**
     * Runs on the executor thread. A TCP connect to the probe address (port 53 on 8.8.8.8 unless
     * the system properties utilities.probe.host and utilities.probe.port name another) within
     * NETWORK_TIMEOUT_IN_MS counts as internet access. A timeout, refusal or missing route emits
     * false.
     */
    private void detectInternetConnectivity() {
        try {
            Socket socket = new Socket();
            // Integer.getInteger falls back to the default port when the property is absent or not
            // a number; a port out of range makes InetSocketAddress throw
            // IllegalArgumentException, which the second catch turns into false.
            socket.connect(new InetSocketAddress(System.getProperty("utilities.probe.host", "8.8.8.8"), Integer.getInteger("utilities.probe.port", 53)), NETWORK_TIMEOUT_IN_MS);
            emitSignal(internetStatus.getName(), true);
            socket.close();
        } catch (SocketException | UnsupportedOperationException e) {
            MiscUtils.logException(e, TAG, e);
            emitSignal(internetStatus.getName(), false);
        } catch (IOException | IllegalArgumentException e) {
            MiscUtils.logException(e, TAG, e);
            emitSignal(internetStatus.getName(), false);
        }
    }

    /**
     * The status dictionary goes out as other_game_status; a null result emits nothing, and a
     * missing checker returns silently.
     */
    public void check_other_games() {
        try {
            if(checkOtherGames == null) {
                return;
            }
            Dictionary otherGameList = checkOtherGames.getOtherGamesStatus();
            if(otherGameList != null) {
                sendSignal(otherGameStatusSignal.getName(), otherGameList);
            }
        } catch (Exception e) {
            MiscUtils.logException(e, TAG, e);
        }

    }

    /**
     * Reuses the cached channel manager or fetches it again, then caches it. If the fetch throws
     * IllegalStateException because there is no activity, the call only logs. Note that
     * createChannel takes the importance first.
     */
    public void create_notification_channel(String channelId, String channelTitle, int importanceLevel) {
        try {
            NotificationChannelManager notificationGroup = this.notificationGroup != null ? this.notificationGroup: NotificationChannelManager.getInstance(godotInstance.getActivity());
            this.notificationGroup = notificationGroup;
            notificationGroup.createChannel(importanceLevel, channelId, channelTitle);
        } catch (IllegalStateException e) {
            Log.e(TAG, "create_notification_channel: " + e.getLocalizedMessage(), e);
        }

    }

    /**
     * Unlike the other channel methods this lookup is not in a try block, so an
     * IllegalStateException from getInstance reaches the caller; below API 26 channels do not
     * exist and the result is false.
     */
    public boolean does_channel_exist(String channelId) {
        NotificationChannelManager notificationGroup = this.notificationGroup != null ? this.notificationGroup: NotificationChannelManager.getInstance(godotInstance.getActivity());
        this.notificationGroup = notificationGroup;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationGroup.notificationManager.getNotificationChannel(channelId);
            return channel != null;
        }
        return false;
    }

    /**
     * Public wrappers over emitSignal, so code outside the plugin that holds this instance can
     * emit any declared signal; the overloads cover boolean, String, Dictionary and no-argument
     * signals.
     */
    public void emitSignalToGodot(String signal, boolean value) {
        emitSignal(signal, value);
    }

    /**
     * Only names listed here are callable from the game, and each must match a public method name
     * exactly. This is why the camel-case remote config and grizzly entry points also appear in
     * the list.
     */
    @NonNull
    @Override
    public List<String> getPluginMethods() {
        List<String> mPlugins = new ArrayList<>();
        mPlugins.add("check_other_games");
        mPlugins.add("set_other_games");
        mPlugins.add("get_android_version");
        mPlugins.add("get_device_manufacturer_name");
        mPlugins.add("get_package_name");
        mPlugins.add("is_wifi_on");
        mPlugins.add("is_network_on");
        mPlugins.add("get_cb_version_code");
        mPlugins.add("get_cb_version_name");
        mPlugins.add("show_local_notification");
        mPlugins.add("cancel_local_notification");
        mPlugins.add("onRemoteConfigDataObtained");
        mPlugins.add("onGrizzlyDataObtainedFromRC");
        mPlugins.add("open_notification_settings");
        mPlugins.add("get_notification_permission_status");
        mPlugins.add("get_store_details");
        mPlugins.add("start_play_referrer_connection");
        mPlugins.add("share_text");
        mPlugins.add("share_pic");
        mPlugins.add("check_network_connectivity");
        mPlugins.add("register_network_callback");
        mPlugins.add("unregister_network_callback");
        mPlugins.add("get_broadcast_addresses");
        mPlugins.add("get_hotspot_status");
        mPlugins.add("get_internet_access_type");
        mPlugins.add("get_sim_card_name");
        mPlugins.add("get_country_code");
        mPlugins.add("open_whatsapp_channel");
        mPlugins.add("get_destination");
        mPlugins.add("set_destination");
        mPlugins.add("is_whatsapp_installed");
        mPlugins.add("register_padding_listener");
        mPlugins.add("register_notch_details_listener");
        mPlugins.add("create_notification_channel");
        mPlugins.add("remove_notification_channel");
        mPlugins.add("is_notification_enabled");
        mPlugins.add("open_notification_channel_settings");
        mPlugins.add("does_channel_exist");
        return mPlugins;
    }

    @NonNull
    @Override
    public String getPluginName() {
        // The game looks the plugin up under this name, which is the simple class name.
        return TAG;
    }

    @NonNull
    @Override
    public Set<SignalInfo> getPluginSignals() {
        // Every signal emitted by this class must be in this set, or the engine has no matching
        // signal to deliver to; all eleven SignalInfo fields are registered.
        return new HashSet<>(Arrays.asList(
                otherGameStatusSignal,
                notificationStatus,
                playInstallReferrerFetched,
                internetStatus,
                networkChangedStatus,
                networkDisconnected,
                hotspotConnectionStatus,
                sharedAppNameSignal,
                whatsAppOpened,
                paddingChanged,
                notchPositionChanged
        ));
    }

    @Override
    public void onMainRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The base class handles the result first; this class then reads only the first grant for
        // its own request code.
        super.onMainRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * The deviceInfo check only gates the call; the version string comes straight from Build, with
     * an empty string as the fallback.
     */
    public String get_android_version() {
        if (deviceInfo != null) {
            try {
                return String.valueOf(Build.VERSION.RELEASE);
            } catch (Exception e) {
                MiscUtils.logException(e, "mw0", e);
                return "";
            }
        }
        return "";
    }

    public String get_device_manufacturer_name() {
        if (deviceInfo != null) {
            try {
                return Build.MANUFACTURER;
            } catch (Exception e) {
                MiscUtils.logException(e, "mw0", e);
                return "";
            }
        }
        return "";
    }

    /**
     * Returns an empty string instead of throwing when there is no activity.
     */
    public String get_package_name() {
        try {
            Objects.requireNonNull(activity, "activity is null");
            return activity.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, e.getLocalizedMessage(), e);
            return "";
        }
    }

    /**
     * Walks every network, not just the active one, and counts a Wi-Fi network that is only
     * available as on. A null NetworkInfo throws inside the loop and is caught; the result is then
     * false, because a true would already have broken out of the loop.
     */
    public boolean is_wifi_on() {
        boolean isConnected = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connectivityManager.getAllNetworks();

            for (Network network : networks) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (networkInfo.isConnected()) {
                        isConnected = true;
                        Log.d("Connectivity Check", "Wifi is connected.");
                        break;
                    } else if (networkInfo.isAvailable()) {
                        isConnected = true;
                        Log.d("Connectivity Check", "Wifi is available but not connected.");
                        break;
                    }
                }
            }

            if (!isConnected) {
                Log.d("Connectivity Check", "Wifi is NOT available NOR connected.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getLocalizedMessage(), e);
        }

        return isConnected;
    }

    /**
     * Looks only at the active network, of any type; with no active network the result is false.
     */
    public boolean is_network_on() {
        boolean isConnected = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.isConnected()) {
                    isConnected = true;
                    Log.d("Connectivity Check", "Wifi or mobile data is connected.");
                } else if (activeNetworkInfo.isAvailable()) {
                    isConnected = true;
                    Log.d("Connectivity Check", "Wifi or mobile data is available but not connected.");
                }
            }

            if (!isConnected) {
                Log.d("Connectivity Check", "Wifi or mobile data is NOT available NOR connected.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getLocalizedMessage(), e);
        }

        return isConnected;
    }

    /**
     * Reads VERSION_CODE from the app's BuildConfig by reflection; the cast unboxes the Integer,
     * and a missing field or a failed read returns 0.
     */
    public int get_cb_version_code() {
        try {
            Field field = BuildConfig.class.getField("VERSION_CODE");
            return (int) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, e.getLocalizedMessage(), e);
            return 0;
        }
    }

    /**
     * Same pattern for VERSION_NAME, with an empty string as the fallback.
     */
    public String get_cb_version_name() {
        try {
            Field field = BuildConfig.class.getField("VERSION_NAME");
            return (String) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, e.getLocalizedMessage(), e);
            return "";
        }
    }

    @Override
    public void onMainDestroy() {
        // The notification and its service are cleaned up before the base class tears the plugin
        // down.
        removeNotification();
        stopGameNotificationService();
        super.onMainDestroy();
    }

    private void removeNotification() {
        try {
            if(activity!= null) {
                NotificationManager notificationManager = (NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // The id comes from a static field of GameNotificationService, so only the most
                // recent notification is cancelled.
                notificationManager.cancel(GameNotificationService.lastNotificationId);
            }
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
            e.printStackTrace();
        }
    }

    @Override
    public View onMainCreate(Activity activity) {
        if(notificationSettings != null) {
            // The permission holder is prepared before the base class creates the plugin view.
            notificationSettings.onCreate();
        }
        return super.onMainCreate(activity);
    }

    @Override
    public void onMainResume() {
        try {
            if (notificationSettings != null) {
                // Emitted on every resume, so the game sees a permission change the user made in
                // system settings while the app was in the background.
                emitSignal(notificationStatus.getName(), notificationSettings.isNotificationPermissionGranted());
            }
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
            e.printStackTrace();
        }
    }

    @Override
    public void onMainPause() {

    }

    public boolean get_notification_permission_status() {
        try {
            // Returns false both when there is no permission holder and when the check throws.
            return notificationSettings != null ? notificationSettings.isNotificationPermissionGranted() : false;
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
            e.printStackTrace();
        }
        return false;
    }

    public void open_notification_channel_settings(String channelId) {
        try {
            // Uses the same lazy channel-manager fetch as create_notification_channel.
            NotificationChannelManager notificationGroup = this.notificationGroup != null ? this.notificationGroup : NotificationChannelManager.getInstance(godotInstance.getActivity());
            this.notificationGroup = notificationGroup;
            notificationGroup.openChannelSettings(channelId);
        } catch (IllegalStateException e) {
            Log.e(TAG, "open_notification_channel_settings: " + e.getLocalizedMessage(), e);
        }
    }

    public void open_notification_settings() {
        try {
            if(notificationSettings != null) {
                notificationSettings.openNotificationSettings();
            }
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
            e.printStackTrace();
        }
    }

    public Dictionary get_store_details() {
        Dictionary store = null;
        try {
            Objects.requireNonNull(deviceInfo, "deviceInfo in null");
            Objects.requireNonNull(activity, "activity is null");
            // getStoreDetails is static and takes the activity; the deviceInfo check only guards
            // the call. The result is null on any failure.
            store = DeviceInfo.getStoreDetails(activity);
        } catch (Exception e) {
            MiscUtils.logException(e, TAG, e);
        }
        return store;
    }

    public void start_play_referrer_connection() {
        try {
            Objects.requireNonNull(installReferrer, "install referrer is null");
            // startConnection runs on a new thread, so this returns at once and any result reaches
            // the game later.
            new Thread(installReferrer::startConnection).start();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * All three strings must be non-empty and an activity must exist; otherwise the call logs and
     * returns without showing anything.
     */
    public void share_text(String inTitle, String inSubject, String inText) {
        if(inTitle == null || inTitle.isEmpty()) {
            Log.d(TAG, "title is null or empty");
            return;
        }
        if(inSubject == null || inSubject.isEmpty()) {
            Log.d(TAG, "subject is null or empty");
            return;
        }
        if(inText == null || inText.isEmpty()) {
            Log.d(TAG, "text is null or empty");
            return;
        }

        if(activity == null) {
            Log.d(TAG, "activity is null");
            return;
        }
        Log.d(TAG,"shareText called");

        String shareExtraTitle = inTitle;
        String shareExtraSubject = inSubject;
        String shareExtraText = inText;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareExtraSubject);
        intent.putExtra(Intent.EXTRA_TEXT, shareExtraText);
        Intent intentToVerifyIfAppWasShared = new Intent(activity, ShareBroadCastReceiver.class);
        // FLAG_MUTABLE is needed because the system fills the chosen target into this broadcast
        // intent. With the fixed request code 111 and FLAG_UPDATE_CURRENT, repeated shares reuse
        // one PendingIntent.
        int broadCastFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(
                activity, 111, intentToVerifyIfAppWasShared,
                broadCastFlag
        );
        if(pendingIntent == null) {
            Log.d(TAG, "pending intent is null");
            return;
        }
        // The title becomes the chooser heading rather than an intent extra; the IntentSender lets
        // ShareBroadCastReceiver receive a broadcast when the user picks a target.
        Intent chooserIntent = Intent.createChooser(intent, shareExtraTitle, pendingIntent.getIntentSender());
        try {
            activity.startActivity(chooserIntent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            e.printStackTrace();
        }
    }

    /**
     * Null strings, a missing file, or a path outside the FileProvider's configured paths each
     * throw, and the call only logs. The provider authority used is the package name, so the
     * manifest provider must declare that authority.
     */
    public void share_pic(String filePath, String inTitle, String inSubject, String inText) {
        Log.d(TAG, "sharePic called");
        try {
            Objects.requireNonNull(inTitle, "title is null");
            Objects.requireNonNull(inSubject, "subject is null");
            Objects.requireNonNull(inText, "text is null");
            File filePathFile = new File(filePath);
            if (!filePathFile.exists()) throw new IllegalArgumentException("file does not exist");
            Uri inputUri = FileProvider.getUriForFile(activity, activity.getPackageName(), filePathFile);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, inSubject);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, inText);
            String title = inTitle;
            intent.putExtra(Intent.EXTRA_STREAM, inputUri);
            // The read grant lets the receiving app open the content URI, which it could not read
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            e.printStackTrace();
        } catch (NullPointerException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            e.printStackTrace();
        } catch (SecurityException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            e.printStackTrace();
        }
    }

    /**
     * Does two independent registrations: a receiver for the hotspot state broadcast, and a
     * default-network callback stored on the monitor so unregister_network_callback can find it. A
     * failure in either is logged without stopping the other.
     */
    public void register_network_callback() {
        IntentFilter intentFilter = null;
        if(activity != null) {
            intentFilter = new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED");
            this.intentFilter = intentFilter;
            try {
                activity.registerReceiver(hotspotBroadCastReceiver, intentFilter);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }

        if(networkMonitor != null) {
            ConnectivityManager connectivityManager = networkMonitor.connectivityManager;
            if (connectivityManager != null) {
                ConnectivityCallback networkCallback = new ConnectivityCallback(networkMonitor, 1);
                networkMonitor.callback = networkCallback;
                try {
                    connectivityManager.registerDefaultNetworkCallback(networkCallback);
                } catch (Exception e) {
                    Log.e("s13", e.getLocalizedMessage(), e);
                }
            }
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which the
     * outer catch logs.
     */
    public void unregister_network_callback() {
        try {
            if(activity != null) {
                if (hotspotBroadCastReceiver != null) {
                    activity.unregisterReceiver(hotspotBroadCastReceiver);
                }
            }
            if(networkMonitor != null) {
                ConnectivityManager connectivityManager = networkMonitor.connectivityManager;
                if (connectivityManager != null) {
                    ConnectivityCallback networkCallback = networkMonitor.callback;
                    if (networkCallback != null) {
                        try {
                            connectivityManager.unregisterNetworkCallback(networkCallback);
                        } catch (Exception e) {
                            Log.e("s13", e.getLocalizedMessage(), e);
                        }
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "unregister_network_callback: " + e.getLocalizedMessage(), e);
        }
    }

    public String[] get_broadcast_addresses() {
        List<String> addresses = new ArrayList<>();

        try {
            for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements();) {
                NetworkInterface networkInterface = interfaces.nextElement();

                if (networkInterface.isLoopback()) {
                    continue; // we don't want to broadcast to the loopback interface
                }

                for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                    InetAddress broadcast = interfaceAddress.getBroadcast();
                    if (broadcast == null) {
                        continue;
                    }
                    addresses.add(broadcast.getHostAddress());
                }
            }

        } catch (SocketException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            e.printStackTrace();
        } catch (NullPointerException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            e.printStackTrace();
        }

        return addresses.toArray(new String[0]);
    }
    /**
     * Returns false without an activity or WifiManager, and also when the reflective call fails in
     * any of the caught ways.
     */
    public boolean get_hotspot_status() {
        if(activity == null) {
            Log.d(TAG, "get_hotspot_status: activity is null");
            return false;
        }
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);

        if(wifiManager == null) {
            Log.d(TAG, "get_hotspot_status: wifi manager is null");
            return false;
        }

        // Use reflection to access the isWifiApEnabled() method
        try {
            // isWifiApEnabled is not part of the public WifiManager API, which is why it is looked
            // up by name at run time.
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            return (boolean) method.invoke(wifiManager);
        } catch (NoSuchMethodException | NullPointerException | SecurityException | IllegalArgumentException | InvocationTargetException | IllegalAccessException | ExceptionInInitializerError e)
        {
            Log.e(TAG, e.getLocalizedMessage(), e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Replaces the whole game map, with every name starting at false. A null array leaves an empty
     * map, and duplicate names collapse into one key.
     */
    public void set_other_games(String[] games) {
        try {
            checkOtherGames.games = new Dictionary();
            if (games != null) {
                for (String game : games) {
                    checkOtherGames.games.put(game, Boolean.FALSE);
                }
            }
        } catch (Exception e) {
            MiscUtils.logException(e, "u40", e);
        }
    }

    public String get_destination() {
        return destination;
    }

    public void set_destination(String destination) {
        Utilities.destination = destination;
    }

    public static void setDestinationStatic(String destination) {
        Utilities.destination = destination;
    }

    public String get_internet_access_type() {
        int val = 3;
        // The transport checks below run in order, so Wi-Fi gives 1 even when a cellular transport
        // is also present, cellular alone gives 2, and anything else, or no active network, gives
        // 3. MiscUtils maps the number to the returned name.
        ConnectivityManager monitor = networkMonitor.connectivityManager;

        if(monitor != null) {
            Network currentNetwork = monitor.getActiveNetwork();
            if(currentNetwork != null) {
                NetworkCapabilities caps = monitor.getNetworkCapabilities(currentNetwork);
                if(caps != null) {
                    val =
                            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? 1:
                            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? 2 : 3;
                }
            }
        }
        return MiscUtils.toAccessTypeName(val);
    }

    public String get_sim_card_name() {
        return "INVALID_SIM_ID";
    }

    /**
     * Tries the network country, then the SIM country, then the default locale's country,
     * upper-casing the first non-empty one; for example, a network ISO "np" returns "NP". Returns
     * an empty string without an activity.
     */
    public String get_country_code() {
        if(activity == null) return  "";
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return Locale.getDefault().getCountry().toUpperCase();
        }
        try {
            String networkCountryIso = telephonyManager.getNetworkCountryIso();
            if (networkCountryIso != null && !networkCountryIso.isEmpty()) {
                return networkCountryIso.toUpperCase();
            }
        } catch (UnsupportedOperationException e) {
            Log.e("bl2", "getUserCountry: " + e.getLocalizedMessage(), e);
        }
        String simCountryIso = telephonyManager.getSimCountryIso();
        return simCountryIso != null && !simCountryIso.isEmpty() ? simCountryIso.toUpperCase()
                : Locale.getDefault().getCountry().toUpperCase();
    }

    /**
     * True only when the package lookup succeeds for the WhatsApp package name.
     */
    public boolean is_whatsapp_installed() {
        boolean isWhatsAppInstalled = false;
        isWhatsAppInstalled = isPackageInstalled(WHATSAPP_PACKAGE_NAME);

        return isWhatsAppInstalled;
    }

    /**
     * resolveActivity is checked first, so an intent with no handler returns false without
     * starting anything. True means the start request was handed to the system, not that the
     * target screen appeared.
     */
    private boolean launchIntent(Intent intent) {
        boolean success = false;
        try {
            ComponentName componentName = intent.resolveActivity(activity.getPackageManager());
            if (componentName == null) {
                Log.d(TAG, "launchIntent: no activity found");
                return false;
            }
            activity.startActivity(intent);
            success = true;
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "launchIntent: no activity found");
        } catch (Exception e) {
            Log.e(TAG, "launchIntent: " + e.getLocalizedMessage(), e);
        }

        return success;
    }

    private void openWhatsAppChannelInternal(Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // BROWSABLE limits the match to activities that accept links opened from a browser
            // context.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(launchIntent(intent)) {
                Log.d(TAG, "openWhatsAppChannelInternal: launch request accepted");
                // whatsapp_opened is emitted exactly once per attempt: true here, and false on
                // every other path below.
                emitSignal(whatsAppOpened.getName(), true);
                return;
            }
            emitSignal(whatsAppOpened.getName(), false);
        } catch(IllegalArgumentException e) {
            Log.e(TAG, "openWhatsAppChannelInternal: " + e.getLocalizedMessage(), e);
            emitSignal(whatsAppOpened.getName(), false);
        } catch (Exception e) {
            Log.e(TAG, "openWhatsAppChannelInternal: " + e.getLocalizedMessage());
            emitSignal(whatsAppOpened.getName(), false);
        }
    }

    /**
     * Only http or https links get through, after trimming. An invalid link returns without
     * emitting whatsapp_opened, so the game receives no signal for it. A valid link opens on the
     * UI thread, and its result signal arrives later.
     */
    public void open_whatsapp_channel(String channelUrl) {
        if(activity == null) {
            Log.d(TAG, "open_whatsapp_channel: activity is null");
            return;
        }

        Uri uri = Uri.parse(channelUrl.trim());
        if(!isValidHttpUrl(uri)) {
            Log.d(TAG, "open_whatsapp_channel: URL IS NOT VALID " + uri);
            return;
        }
        activity.runOnUiThread(() -> openWhatsAppChannelInternal(uri));
    }

    /**
     * Sets its flag and installs the shared insets dispatcher on the content view; padding_changed
     * signals then follow whenever the system dispatches insets to that view.
     */
    public void register_padding_listener() {
        Activity activity = this.activity;
        if(activity == null) return;
        try {
            final View contentView = activity.findViewById(android.R.id.content);
            paddingListenerRegistered = true;
            ViewCompat.setOnApplyWindowInsetsListener(contentView, this::onInsetsChanged);
        } catch (Exception e) {
            Log.e(TAG, "get_padding: " + e.getLocalizedMessage(), e);
        }
    }

    /**
     * Same as the padding registration, but turns on the per-rectangle notch signals instead.
     */
    public void register_notch_details_listener() {
        Activity activity = this.activity;
        if(activity == null) return;
        try {
            final View contentView = activity.findViewById(android.R.id.content);
            notchListenerRegistered = true;
            ViewCompat.setOnApplyWindowInsetsListener(contentView, this::onInsetsChanged);
        } catch (Exception e) {
            Log.e(TAG, "get_padding: " + e.getLocalizedMessage(), e);
        }
    }

    /**
     * Deleting a channel exists only from API 26, so older versions do nothing; the manager fetch
     * follows the same lazy pattern as the other channel methods.
     */
    public void remove_notification_channel(String channelId) {
        try {
            NotificationChannelManager notificationGroup = this.notificationGroup != null ? this.notificationGroup: NotificationChannelManager.getInstance(godotInstance.getActivity());
            this.notificationGroup = notificationGroup;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationGroup.notificationManager.deleteNotificationChannel(channelId);
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "remove_notification_channel: " + e.getLocalizedMessage(), e);
        }
    }

    /**
     * True only on API 26 and later, when the channel exists and its importance is not
     * IMPORTANCE_NONE. For example, a channel the user switched off reports IMPORTANCE_NONE, so
     * the result is false.
     */
    public boolean is_notification_enabled(String channelId) {
        boolean isNotificationEnabled = false;
        try {
            NotificationChannelManager notificationGroup = this.notificationGroup != null ? this.notificationGroup: NotificationChannelManager.getInstance(godotInstance.getActivity());
            this.notificationGroup = notificationGroup;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = notificationGroup.notificationManager.getNotificationChannel(channelId);
                isNotificationEnabled = notificationChannel != null && notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "is_notification_enabled: " + e.getLocalizedMessage(), e);
        }
        return isNotificationEnabled;
    }

    /**
     * The request is stored before any check, so checkForNotificationPermission can read it. When
     * the remote feature flag is off, the call only logs.
     */
    public void show_local_notification(String title, String msg, Dictionary options) {
        if(ENABLE_LOCAL_NOTIFICATION) {
            this.options = options;
            this.title = title;
            this.msg = msg;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                checkForNotificationPermission();
            } else {
                startGameNotificationService(options, title, msg);
            }
        } else {
            Log.d(TAG, "feature: " + FEATURE_GAME_PLAY_NOTIFICATION + " is not enabled");
        }
    }

    private void startGameNotificationService(Dictionary options, String title, String msg) {
        try {
            Log.d(TAG, "startGameForegroundService: ");
            Intent serviceIntent = new Intent(activity, GameNotificationService.class);
            Bundle bundle = new Bundle();
            // The options dictionary is copied into the bundle first; the two fixed keys set after
            // it replace any option entries with the same names.
            CommonUtils.putDictionaryIntoBundle(bundle, options);
            bundle.putString("notification_title", title);
            bundle.putString("notification_msg", msg);
            serviceIntent.putExtras(bundle);
            // A plain startService call: any exception it throws is logged, and no notification is
            // shown.
            activity.startService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    public void stopGameNotificationService() {
        try {
            // Without an activity there is no context to build the intent from, so this does
            // nothing.
            if (activity != null) {
                Intent serviceIntent = new Intent(activity, GameNotificationService.class);
                activity.stopService(serviceIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    public void sendSignal(String signalName, Dictionary signalData) {
        emitSignal(signalName, signalData);
    }


    public void emitSignalToGodot(String signal, String value) {
        emitSignal(signal, value);
    }

    public void emitSignalToGodot(String signal) {
        emitSignal(signal);
    }
}
