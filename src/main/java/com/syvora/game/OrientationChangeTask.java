/*
 * Applies one orientation reading to the game screen. run takes the activity and GodotApp from the
 * monitor. Depending on the current state ordinal, it requests a flip between landscape and
 * reverse landscape when the angle falls inside a window of angleSensitivity around 90 or 270,
 * then records the new state. Readings outside the window and other states change nothing, and
 * exceptions are only logged.
 */
package com.syvora.game;

import android.app.Activity;
import android.util.Log;

import unnamed.OrientationMonitor;
import unnamed.ScreenOrientation;

public final class OrientationChangeTask implements Runnable {

    public final OrientationMonitor target;
    public final int orientation;

    public OrientationChangeTask(OrientationMonitor target, int i) {
        this.target = target;
        this.orientation = i;
    }

    @Override
    public final void run() {
        Activity activity = target.activity;
        GodotApp godotApp = target.godotApp;
        try {
            // With sensitivity 30, state 0 flips to reverse landscape for angles 61 to 119 and
            // state 1 flips to landscape for 241 to 299; the bounds are exclusive.
            switch (godotApp.state.ordinal()) {
                case 0:
                    if (orientation > 90 - godotApp.angleSensitivity
                            && orientation < godotApp.angleSensitivity + 90) {
                        // 8 is Android's reverse-landscape request code and 0 below is landscape,
                        // matching the state stored next.
                        activity.setRequestedOrientation(8);
                        // Updating the state means the next reading is tested against the opposite
                        // window, so each flip needs the device turned the other way.
                        godotApp.state = ScreenOrientation.REVERSE_LANDSCAPE;
                        return;
                    }
                    return;
                case 1:
                    if (orientation > 270 - godotApp.angleSensitivity
                            && orientation < godotApp.angleSensitivity + 270) {
                        activity.setRequestedOrientation(0);
                        godotApp.state = ScreenOrientation.LANDSCAPE;
                        return;
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            Log.e(GodotApp.TAG, "Error in orientation change", e);
        }
    }
}
