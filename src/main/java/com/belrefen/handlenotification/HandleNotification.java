package com.belrefen.handlenotification;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.view.View;

import org.godotengine.godot.Godot;
import org.godotengine.godot.plugin.GodotPlugin;
import org.godotengine.godot.plugin.UsedByGodot;

public class HandleNotification extends GodotPlugin {
    /**
     * Stays "" unless the launch intent carries a "notification_data" extra, and is read only
     * once, in onMainCreate, so later intents do not change it.
     */
    private String notificationData = "";

    public HandleNotification(Godot godot) {
        super(godot);
    }

    @Override
    public String getPluginName() {
        return "HandleNotification";
    }

    /**
     * Exposed to Godot scripts; returns "" when the app was not opened with the extra.
     */
    @UsedByGodot
    public String getNotificationData() {
        return this.notificationData;
    }

    @Override
    public View onMainCreate(Activity activity) {
        // Check if the activity was started by a notification
        Intent intent = activity.getIntent();
        BaseBundle extras = intent.getExtras();

        if (extras != null) {
            // Iterate over the bundle keys
            for (String key : extras.keySet()) {
                if (key.equals("notification_data")) {
                    // Retrieve the value of the "notification_data" key
                    notificationData = extras.get(key).toString();
                    break; // Found the desired key, exit the loop
                }
            }
        }

        return super.onMainCreate(activity);
    }

    @Override
    public void onMainResume() {
        super.onMainResume();
    }
}
