/*
 * Turns the platform's offload answer for one format and attribute pair into a media3
 * AudioOffloadSupport value. A result of 0 (not supported) returns the unsupported default, and
 * any other result returns a format-supported value.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioOffloadSupport;

public abstract class AudioOffloadUtil {
    public static AudioOffloadSupport getOffloadInfo(AudioFormat format, AudioAttributes audioAttributes, boolean supportsGapless) {
        int offloadSupport = AudioManager.getPlaybackOffloadSupport(format, audioAttributes);
        if (offloadSupport == 0) {
            return AudioOffloadSupport.DEFAULT_UNSUPPORTED;
        }
        AudioOffloadSupport.Builder builder = new AudioOffloadSupport.Builder();
        // Example: SDK 33 with result 2 sets the gapless flag, while SDK 32 or result 1 leaves it
        // false; the speed-change flag is copied from the parameter.
        boolean hasVendorExtension = Util.SDK_INT > 32 && offloadSupport == 2;
        builder.setIsFormatSupported(true);
        builder.setIsGaplessSupported(hasVendorExtension);
        builder.setIsSpeedChangeSupported(supportsGapless);
        return builder.build();
    }
}
