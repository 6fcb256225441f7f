/*
 * Receives the callback sent after the user picks a target in a share chooser, and reports the
 * chosen app's package name to Godot as the shared-app signal.
 */
package np.com.jalteren.utils.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import np.com.jalteren.utils.Utilities;

public class ShareBroadCastReceiver extends BroadcastReceiver {

    /**
     * Kept on the receiver instance. When the extra is missing, the last stored name, or this
     * placeholder, is sent.
     */
    public String sharedPackageName = "INVALID_PACKAGE_NAME";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            ComponentName name;
            // Android 13 adds the typed getter; older versions use the untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                name = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName.class);
            } else {
                name = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
            }
            if(name != null){
                sharedPackageName = name.getPackageName();
            }
            String messageToSend = sharedPackageName;
            // With no Utilities instance, the name is not delivered anywhere.
            if(Utilities.getInstance() != null){
                Utilities.getInstance().emitSignalToGodot(Utilities.sharedAppNameSignal.getName(),messageToSend);
            }
        }
    }
}
