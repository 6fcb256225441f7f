/*
 * Runs one report task picked by kind, with the target and payload cast to the types that kind
 * expects. A null ANR is logged instead of reported, and an unknown kind is only logged, so run
 * never fails on those cases.
 */
package unnamed;

import android.util.Log;

import com.github.anrwatchdog.ANRError;
import com.syvora.game.GodotApp;

/**
 * Runnable that reports an ANR to Crashlytics off the main thread; kind 27 is the GodotApp report
 * of the ANRError in payload.
 */
public final class AnrReportTask implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    public AnrReportTask(Object target, boolean marker, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 27: {
                GodotApp app = (GodotApp) target;
                ANRError error = (ANRError) payload;
                // The short message is sent first and the full details second, as two separate
                // Crashlytics events. String.valueOf turns a null message into "null" rather than
                // failing.
                if (error != null) {
                    app.sendEventToCrashlytics(String.valueOf(error.getMessage()));
                    String details = app.printANRErrorDetails(error);
                    Log.d("anr_stack", details);
                    app.sendEventToCrashlytics(details);
                } else {
                    Log.d(GodotApp.TAG, "Anr error is null");
                }
                return;
            }
            default:
                // Kinds other than 27 report nothing; they only log a warning.
                Log.w(GodotApp.TAG, "no report for kind " + kind);
        }
    }
}
