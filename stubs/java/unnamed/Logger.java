// Stand-in for part of the bundled Athena analytics SDK (Transsion; no registry serves it): its log.
package unnamed;

import android.util.Log;

public final class Logger {
    public static final Logger logger = new Logger("Athena");

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void error(String message) {
        Log.e(tag, message);
    }
}
