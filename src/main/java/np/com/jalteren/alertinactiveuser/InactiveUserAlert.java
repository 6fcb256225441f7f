/*
 * Exposes a Godot plugin method that takes remote config values for inactive-user alerts. It
 * parses the interval and copies the interval, priority, titles and messages onto the shared
 * InactiveUserAlertScheduler instance. It then marks the scheduler enabled, emits a String signal
 * and calls scheduleAlert. The scheduler is obtained once in the constructor from the Godot
 * activity.
 */
package np.com.jalteren.alertinactiveuser;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.godotengine.godot.Godot;
import org.godotengine.godot.plugin.GodotPlugin;
import org.godotengine.godot.plugin.SignalInfo;

import unnamed.InactiveUserAlertScheduler;

//region in-active user alerts

public class InactiveUserAlert extends GodotPlugin {
    private final String TAG = "InactiveUserAlert";
    //region Signals
    private final String EVENT_SIGNAL_NAME;
    /**
     * The only signal the plugin declares; it carries one String, and its name is cached in
     * EVENT_SIGNAL_NAME by the constructor.
     */
    protected static final SignalInfo sendEvents;
    //endregion
    static {
        sendEvents = new SignalInfo("plugin_state_custom_message_in_active_user", String.class);
    }
    public InactiveUserAlertScheduler inActiveUserNotificationManager;
    private Activity activity;

    public InactiveUserAlert(Godot godot) {
        super(godot);
        EVENT_SIGNAL_NAME = sendEvents.getName();
        //reference to the activity
        activity = godot.getActivity();
        //reference to the in active user manager
        inActiveUserNotificationManager = InactiveUserAlertScheduler.getInstance(activity);
    }

    @NonNull
    @Override
    public String getPluginName() {
        return "InactiveUserAlert";
    }

    @Nullable
    @Override
    public Set<SignalInfo> getPluginSignals() {
        Set<SignalInfo> signals = new HashSet<>();
        signals.add(sendEvents);
        return signals;
    }

    /**
     * Functions that can be called from Godot Script
     */
    @NonNull
    @Override
    public List<String> getPluginMethods() {
        // Godot calls plugin methods by these names, so each entry must match a public method name
        // exactly.
        List<String> pluginMethods = Arrays.asList(
                "onRemoteConfigActivateSuccessful"
        );
        return pluginMethods;
    }

    public void onRemoteConfigActivateSuccessful(String interval, String priority, String[] titles, String[] messages) {
        try {
            if (inActiveUserNotificationManager != null) {
                // Parsing comes before any assignment, so a non-numeric interval such as "30m"
                // throws NumberFormatException and leaves the scheduler unchanged and unscheduled;
                // "30" stores 30.
                long intervalTime = Long.parseLong(interval);
                inActiveUserNotificationManager.priority = priority;
                // intervalMinutes is static, so the value is shared through the class rather than
                // held on this scheduler instance.
                InactiveUserAlertScheduler.intervalMinutes = intervalTime;
                inActiveUserNotificationManager.titles = titles;
                inActiveUserNotificationManager.messages = messages;
                inActiveUserNotificationManager.enabled = true;

                // The signal is emitted before scheduleAlert, so Godot receives it even if
                // scheduling then throws.
                logMessageForCrashlytics(EVENT_SIGNAL_NAME, "in_active_user_work_manager");
                inActiveUserNotificationManager.scheduleAlert();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * Emit an event signal for logging and debugging
     */
    public void logMessageForCrashlytics(String eventSignalName, String message) {
        emitSignal(eventSignalName, message);
    }

    @Override
    public View onMainCreate(Activity activity) {
        // Returning null adds no view of this plugin to the Godot layout.
        return null;
    }
}
//endregion
