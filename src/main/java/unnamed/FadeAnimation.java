/*
 * Time-based value curve that ramps linearly after startTime and, once fadeOutStartTime is
 * reached, blends toward one.
 */
package unnamed;

import androidx.core.math.MathUtils;

public final class FadeAnimation {
    public long endTime;
    public int fadeInDuration;
    public int fadeOutDuration;
    public long fadeOutStartTime;
    public int repeatCount;
    public float startScale;
    public long startTime;
    public float endScale;
    public float targetAlpha;

    /**
     * The first phase tops out at 0.5: with start 0, fadeInDuration 200 and time 100 it gives
     * 0.5*0.5 = 0.25. A negative fadeOutStartTime disables the second phase; with targetAlpha 0.4,
     * halfway through fadeOutDuration gives 0.5*0.4+0.6 = 0.8.
     */
    public final float getAlpha(long currentTime) {
        long j = this.startTime;
        if (currentTime < j) {
            return 0.0f;
        }
        long j2 = this.fadeOutStartTime;
        if (j2 >= 0 && currentTime >= j2) {
            float f = this.targetAlpha;
            return (MathUtils.clamp(((float) (currentTime - j2)) / this.fadeOutDuration, 0.0f, 1.0f) * f) + (1.0f - f);
        }
        return MathUtils.clamp(((float) (currentTime - j)) / this.fadeInDuration, 0.0f, 1.0f) * 0.5f;
    }
}
