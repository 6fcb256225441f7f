package unnamed;

import android.util.Log;

public final class MiscUtils {
    private MiscUtils() {
    }

    public static void logException(Throwable e, String tag, Throwable cause) {
        Log.e(tag, e.getLocalizedMessage(), cause);
    }

    /**
     * 1 is Wi-Fi, 2 is cellular, and anything else (3) is reported as unknown.
     */
    public static String toAccessTypeName(int type) {
        switch (type) {
            case 1:
                return "WIFI";
            case 2:
                return "CELLULAR";
            default:
                return "UNKNOWN";
        }
    }
}
