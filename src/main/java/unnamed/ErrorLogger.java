package unnamed;

import android.util.Log;

/**
 * Logs a caught exception under the caller's tag, with its stack trace.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void logException(Throwable error, String tag, Throwable cause) {
        Log.e(tag, error.getLocalizedMessage(), cause);
        error.printStackTrace();
    }

    /** Logs error under tag with cause's stack trace. */
    public static void log(Throwable error, String tag, Throwable cause) {
        Log.e(tag, String.valueOf(error.getLocalizedMessage()), cause);
    }
}
