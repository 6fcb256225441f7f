/*
 * Decodes an image through Android's ImageDecoder, choosing the input by sourceType. A value of 0
 * casts the source to a ByteBuffer, and any other value treats it as an InputStream and reads it
 * into a ByteBuffer via StreamBuffers first. canDecode accepts every source, and decode casts
 * without checking, so the caller must pass the type that matches sourceType.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ImageDecoderResourceDecoder implements SourceDecoder {

  // 0 decodes from a ByteBuffer, anything else from an InputStream
  public final int sourceType;
  public final SourceImageDecoder decoder;

  public ImageDecoderResourceDecoder(int sourceType) {
    this.sourceType = sourceType;
    switch (sourceType) {
      case 1:
        this.decoder = new SourceImageDecoder();
        return;
      default:
        this.decoder = new SourceImageDecoder();
        return;
    }
  }

  @Override
  public final boolean canDecode(Object source, LoadOptions options) {
    return true;
  }

  @Override
  public final DecodedResource decode(Object source, int width, int height, LoadOptions options)
      throws IOException {
    switch (sourceType) {
      case 0:
        return decoder.decode(ImageDecoder.createSource((ByteBuffer) source), width, height, options);
      default:
        return decoder.decode(
            ImageDecoder.createSource(StreamBuffers.toByteBuffer((InputStream) source)), width, height, options);
    }
  }
}
