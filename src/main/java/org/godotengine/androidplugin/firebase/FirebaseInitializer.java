/*
 * Runs the Firebase startup sequence on the held Firebase: it logs an init message, then sets up
 * services, checks the launch mode, sets up listeners and completes initialisation, in that fixed
 * order.
 */
package org.godotengine.androidplugin.firebase;

public final class FirebaseInitializer implements Runnable {
    public final Firebase firebase;

    public FirebaseInitializer(Firebase user) {
        this.firebase = user;
    }

    @Override
    public final void run() {
        Firebase f = this.firebase;
        f.logMessageForCrashlytics(Firebase.getLogContext(f), "init_firebase");
        Firebase.initServices(f);
        f.check_for_callbreak_launch_mode();
        Firebase.initListeners(f);
        Firebase.completeInit(f);
    }
}
