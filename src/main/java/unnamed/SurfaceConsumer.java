/*
 * Consumer applied to a video player event that, chosen by mode, attaches the surface and starts
 * playback, does nothing, or detaches the surface and pauses. The three-argument constructor
 * ignores width and height and always sets mode 1.
 */
package unnamed;

import android.view.Surface;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

public final class SurfaceConsumer implements Consumer {

    public final int mode;

    public final Surface surface;

    public SurfaceConsumer(Surface surface, int width, int height) {
        this.mode = 1;
        this.surface = surface;
    }

    public SurfaceConsumer(Surface surface, int mode) {
        this.mode = mode;
        this.surface = surface;
    }

    @Override
    public final void accept(Object playerEvent) {
        com.smaato.sdk.video.vast.vastplayer.d holder = (com.smaato.sdk.video.vast.vastplayer.d) playerEvent;
        switch (mode) {

            case 0:
                int i = VideoPlayerView.f;
                VideoPlayer player = holder.a;
                player.setSurface(surface);
                // Playback starts only when holder.f is false; the surface is attached either way.
                if (!holder.f) {
                    player.start();
                }
                return;

            case 1:
                i = VideoPlayerView.f;
                holder.getClass();
                return;

            // Any mode other than 0 or 1 clears the surface and pauses.
            default:
                i = VideoPlayerView.f;
                player = holder.a;
                player.setSurface(null);
                player.pause();
        }
    }
}
