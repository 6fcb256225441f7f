/*
 * Runs on each tick of a RepeatableAction to poll the player's position. It publishes progress
 * only when the position has changed since the previous tick; that previous position is kept in
 * the state object's h field.
 */
package unnamed;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.utils.RepeatableAction;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

public final class VideoProgressListener implements RepeatableAction.Listener {

    public final com.smaato.sdk.video.vast.vastplayer.d videoState;

    public VideoProgressListener(com.smaato.sdk.video.vast.vastplayer.d videoState) {
        this.videoState = videoState;
    }

    @Override
    public final void doAction() {
        final VideoPlayer videoPlayer = videoState.a;
        final long newCurrentPosition = videoPlayer.getCurrentPositionMillis();
        // If the position equals the stored one, nothing is sent. Otherwise the event handler and
        // the view, when each is present, both get the same position and duration.
        if (newCurrentPosition != videoState.h) {
            videoState.h = newCurrentPosition;
            final long videoDuration = videoPlayer.getDuration();
            Objects.onNotNull(videoState.e, new PlaybackProgressEvent(newCurrentPosition, videoDuration));
            Objects.onNotNull((VideoPlayerView) videoState.g.get(),
                    new PlaybackProgressUpdate(videoState, newCurrentPosition, videoDuration));
        }
    }
}
