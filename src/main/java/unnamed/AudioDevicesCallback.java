/*
 * Reacts to audio devices being added or removed by asking AudioRouteSelector for a route built
 * from the owning manager's context, current route and stored device state, then passing that
 * route to the manager's update. On removal it first clears the manager's stored state if any
 * removed device matches it, so selection no longer considers a device that has gone.
 */
package unnamed;

import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

public final class AudioDevicesCallback extends AudioDeviceCallback {

    public final AudioRouteManager owner;

    public AudioDevicesCallback(AudioRouteManager _owner) {
        super();

        owner = _owner;
    }


    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] ignored) {

        AudioRouteManager owner = this.owner;

        owner.update(AudioRouteSelector.select((Context) owner.context, (AudioRoute) owner.route, (AudioDeviceState) owner.state));
    }


    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {

        AudioRouteManager owner = this.owner;

        AudioDeviceState state = (AudioDeviceState) owner.state;

        int level = AudioDeviceMatcher.LEVEL;

        int i = 0;

        // Forget the stored device once it has been removed.
        for (int n = removedDevices.length; i < n; i++) {

            // The loop stops at the first match, since the state only needs clearing once.
            if (AudioDeviceMatcher.matches(removedDevices[i], state)) {

                owner.state = null;
                break;
            }
        }

        // Runs even when nothing matched, so every removal causes a fresh route selection.
        owner.update(AudioRouteSelector.select((Context) owner.context, (AudioRoute) owner.route, (AudioDeviceState) owner.state));
    }
}
