/*
 * Picks sampling and scaling by a mode fixed at construction. Every mode gives a sample size of 2.
 * Mode 0 scales by the larger of the width and height ratios, and any other mode scales by 1.
 */
package unnamed;

public final class SampleScaleStrategy extends ScaleStrategy {

    public final int mode;

    public SampleScaleStrategy(int mode) {
        this.mode = mode;
    }

    @Override
    public final int getSampleSize(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        switch (mode) {
            case 0 -> {
                return 2;
            }
            case 1 -> {
                return 2;
            }
        }

        return 2;
    }

    @Override
    public final float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        switch (mode) {
            case 0 -> {
                // For source 200x100 and target 100x100 this gives max(0.5, 1.0) = 1.0. A zero
                // source dimension yields infinity or NaN from float division.
                return Math.max((float) targetWidth / sourceWidth, (float) targetHeight / sourceHeight);
            }
            case 1 -> {
                return 1f;
            }
        }

        return 1f;
    }

}
