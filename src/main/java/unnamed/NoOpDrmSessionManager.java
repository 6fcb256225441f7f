/*
 * Session provider with no DRM support: formats whose q is null get no session, and any other
 * format gets a session already failed with UnsupportedDrmException.
 */
package unnamed;

import android.os.Looper;

import androidx.media3.exoplayer.drm.DrmSession$DrmSessionException;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;

public final class NoOpDrmSessionManager implements DrmSessionProvider {
    /**
     * There is nothing to set up, so the looper and player identity are ignored.
     */
    @Override
    public final void prepare(Looper looper, PlayerIdentity playerIdentity) {
    }

    @Override
    public final ObjectWrapper acquireSession(DrmEventDispatcher dispatcher, androidx.media3.common.b format) {
        if (format.q == null) {
            return null;
        }
        return new ObjectWrapper(new DrmSession$DrmSessionException(new UnsupportedDrmException(), 6001), 28);
    }

    @Override
    public final int getSupportType(androidx.media3.common.b format) {
        // Returns 1 when q is set and 0 when it is null, matching acquireSession's choice between
        // a failed session and null.
        return format.q != null ? 1 : 0;
    }
}
