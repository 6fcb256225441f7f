package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;

public abstract class AudioOffloadUtil {
    /**
     * Level 0 from the platform returns UNSUPPORTED at once. Any other level marks the format as
     * supported.
     */
    public static OffloadSupport getOffloadInfo(AudioFormat format, AudioAttributes audioAttributes, boolean supportsGapless) {
        int offloadSupport = AudioManager.getPlaybackOffloadSupport(format, audioAttributes);
        if (offloadSupport == 0) {
            return OffloadSupport.UNSUPPORTED;
        }
        OffloadSupportBuilder builder = new OffloadSupportBuilder();
        // Gapless is reported only above SDK 32 and only for level 2. Level 1 leaves it false.
        boolean hasVendorExtension = AudioDeviceMatcher.SDK_INT > 32 && offloadSupport == 2;
        builder.formatSupported = true;
        builder.gaplessSupported = hasVendorExtension;
        builder.speedChangeSupported = supportsGapless;
        return builder.build();
    }
}
