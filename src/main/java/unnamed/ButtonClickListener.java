/*
 * Dialog listener that, on any button click, calls onConfirm on the app update manager of the
 * holder's target.
 */
package unnamed;

import android.content.DialogInterface;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final CallbackHolder host;

    public ButtonClickListener(CallbackHolder callbackHolder) {
        this.host = callbackHolder;
    }

    /**
     * The target must be an UpdateChecker or this throws ClassCastException.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((UpdateChecker) this.host.target).appUpdateManager.onConfirm();
    }
}
