package unnamed;

/**
 * Picks how a decoded image is scaled from its source size to a target size.
 */
public abstract class ScaleStrategy {
    public abstract int getSampleSize(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight);

    public abstract float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight);
}
