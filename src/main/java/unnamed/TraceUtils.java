package unnamed;

import android.os.Trace;

/**
 * Utilities related to android Trace.
 */
public abstract class TraceUtils implements AutoCloseable {
    /**
     * Begins a Trace section, shortening labels longer than 127 characters.
     *
     * @param sectionName label of the section
     */
    public static void beginSection(String sectionName) {
        // Keeps 124 characters plus "..." to give exactly 127, the longest label Trace accepts.
        if (sectionName.length() > 127) {
            sectionName = sectionName.substring(0, 124) + "...";
        }

        Trace.beginSection(sectionName);
    }
}
