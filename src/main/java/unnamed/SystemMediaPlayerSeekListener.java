/*
 * Passes MediaPlayer seek-completion events on to the lifecycle listener of the wrapped
 * SystemMediaPlayer.
 */
package unnamed;

import android.media.MediaPlayer;

import com.smaato.sdk.video.vast.vastplayer.MediaPlayerAction;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.system.SystemMediaPlayer;

public final class SystemMediaPlayerSeekListener implements MediaPlayer.OnSeekCompleteListener {

    /**
     * The wrapped player whose a check and listener field h decide whether the event is forwarded.
     */
    public final SystemMediaPlayer player;

    public SystemMediaPlayerSeekListener(SystemMediaPlayer systemMediaPlayer) {
        this.player = systemMediaPlayer;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        SystemMediaPlayer systemMediaPlayer = player;
        // The event is forwarded only when a(MediaPlayerAction.SEEK_TO) returns true and field h
        // holds a non-null listener; otherwise it is dropped without any effect.
        if (systemMediaPlayer.a(MediaPlayerAction.SEEK_TO)) {
            VideoPlayer.LifecycleListener lifecycleListener = systemMediaPlayer.h;
            if (lifecycleListener != null) {
                lifecycleListener.onSeekComplete(systemMediaPlayer);
            }
        }
    }
}
