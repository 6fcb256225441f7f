/*
 * Copies the log session id held by a playback session onto an AudioTrack, skipping it when
 * CompatHelper.isNoneSessionId reports true for that id.
 */
package unnamed;

import android.media.AudioTrack;
import android.media.metrics.LogSessionId;

import java.util.Objects;

public abstract class AudioTrackSessions {
    public static void setLogSessionId(AudioTrack audioTrack, PlaybackSession session) {
        SessionIdHolder holder = session.sessionIdHolder;
        Objects.requireNonNull(holder);
        LogSessionId logSessionId = holder.logSessionId;
        if (!CompatHelper.isNoneSessionId(logSessionId)) {
            audioTrack.setLogSessionId(logSessionId);
        }
    }
}
