/*
 * Holds four immutable values (channelCount, sampleRate, bitrate and speed) that are compared
 * field by field. DEFAULT has zero for the three counts and a speed of 1.0.
 */
package unnamed;

import androidx.media3.common.util.Util;

public final class MediaSpec {
    public static final MediaSpec DEFAULT = new MediaSpec(0, 0, 0, 1.0f);

    static {
        Util.intToStringMaxRadix(0);
        Util.intToStringMaxRadix(1);
        Util.intToStringMaxRadix(2);
        Util.intToStringMaxRadix(3);
    }

    /**
     * The argument order is channelCount, sampleRate, bitrate, speed, which differs from the field
     * declaration order below.
     */
    public MediaSpec(int channelCount, int sampleRate, int bitrate, float speed) {
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.bitrate = bitrate;
        this.speed = speed;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaSpec)) {
            return false;
        }
        MediaSpec mediaSpec = (MediaSpec) other;
        return this.channelCount == mediaSpec.channelCount && this.sampleRate == mediaSpec.sampleRate && this.bitrate == mediaSpec.bitrate && this.speed == mediaSpec.speed;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Example: channelCount 2, sampleRate 44100, bitrate 0 and speed 1.0f give
        // ((219*31+44100)*31+0)*31 = 48904329, plus the raw bits 1065353216 of 1.0f, for
        // 1114257545.
        return Float.floatToRawIntBits(this.speed) + ((((((217 + this.channelCount) * 31) + this.sampleRate) * 31) + this.bitrate) * 31);
    }

    public final int channelCount;
    public final int sampleRate;
    public final float speed;
    public final int bitrate;
}
