/*
 * Describes an image source that decodes into a bitmap with given options and reports its type,
 * orientation and alpha, where those queries may throw IOException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

public interface ImageReader {
    Bitmap decodeBitmap(BitmapFactory.Options options);

    ImageHeaderParser.ImageType getType() throws IOException;

    int getOrientation() throws IOException;

    boolean hasAlpha() throws IOException;

    void stopGrowingBuffers();
}
