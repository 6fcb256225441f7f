/*
 * Runnable that defers one custom-tab callback. The int type chosen at construction picks which
 * method on the holder's callback receives the stored extras bundle when run executes.
 */
package unnamed;

import android.os.Bundle;

public final class CustomTabCallbackRunnable implements Runnable {
    public final int type;
    public final CallbackHolder callback;
    public final Bundle extras;

    public CustomTabCallbackRunnable(int i, CallbackHolder callbackHolder, Bundle bundle) {
        this.type = i;
        this.callback = callbackHolder;
        this.extras = bundle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Bundle bundle = this.extras;
        CallbackHolder callbackHolder = this.callback;
        // Types 0, 1 and 2 map to unminimized, message-channel-ready and warmup-completed. Every
        // other value, negative ones included, falls to onMinimized.
        switch (i) {
            case 0:
                callbackHolder.callback.onUnminimized(bundle);
                return;
            case 1:
                callbackHolder.callback.onMessageChannelReady(bundle);
                return;
            case 2:
                callbackHolder.callback.onWarmupCompleted(bundle);
                return;
            default:
                callbackHolder.callback.onMinimized(bundle);
                return;
        }
    }
}
