package unnamed;

import android.util.Log;

public final class ErrorLogger {
    private ErrorLogger() {}

    /** Logs error under tag with cause's stack trace. */
    public static void log(Throwable error, String tag, Throwable cause) {
        Log.e(tag, String.valueOf(error.getLocalizedMessage()), cause);
    }
}
