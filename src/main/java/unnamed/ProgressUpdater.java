/*
 * A Runnable that holds a target object, two long values and a type, all fixed when it is
 * constructed, and applies them when run. Type 0 passes the target, as a Context, to InMobiSdk.a
 * with both longs. Any other type casts the target to VideoPlayerView and uses the values as the
 * max and progress of its field c.
 */
package unnamed;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

public final class ProgressUpdater implements Runnable {
    public final long duration;
    public final long position;
    public final Object target;
    public final int type;

    public ProgressUpdater(Object target, long duration, long position, int type) {
        this.type = type;
        this.target = target;
        this.duration = duration;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                InMobiSdk.a((Context) this.target, this.duration, this.position);
                return;
            default:
                // A target that is not a VideoPlayerView throws ClassCastException here. The same
                // holds for a target that is not a Context in case 0.
                VideoPlayerView videoPlayerView = (VideoPlayerView) this.target;
                long max = this.duration;
                long progress = this.position;
                int playerState = VideoPlayerView.f;
                // Both longs are narrowed by an int cast, so values outside the int range wrap
                // instead of being clamped.
                videoPlayerView.c.setMax((int) max);
                videoPlayerView.c.setProgress((int) progress, true);
                return;
        }
    }
}
