/*
 * Turns a platform ImageDecoder source into a bitmap resource. Decoding goes through a header
 * listener that receives the requested width, height and options. Each result is wrapped together
 * with this decoder's single bitmap pool.
 */
package talnolor;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

/**
 * Decodes Bitmap instances from {@link android.graphics.ImageDecoder.Source ImageDecoder.Source}s.
 */
public final class BitmapImageDecoder implements ResourceDecoder {
  public final BitmapPool delegate = new BitmapPoolImpl();

  @Override
  public boolean handles(Object data, Options options) {
    // Casts without a type check, so an argument that is not a Source throws ClassCastException;
    // every Source is accepted.
    return isSourceSupported((ImageDecoder.Source) data, options);
  }

  @Override
  public Resource decode(Object source, int width, int height, Options options)
      throws IOException {
    return decodeBitmap((ImageDecoder.Source) source, width, height, options);
  }

  public boolean isSourceSupported(ImageDecoder.Source source, Options options) {
    return true;
  }

  public Resource decodeBitmap(
      ImageDecoder.Source source, final int width, final int height, Options options)
      throws IOException {
    Bitmap result =
        ImageDecoder.decodeBitmap(source, new HeaderDecodedListener(width, height, options));

    // The size comparison text is built only when verbose logging is enabled for this tag.
    if (Log.isLoggable("BitmapImageDecoder", Log.VERBOSE)) {
      new StringBuilder()
          .append("Decoded [")
          .append(result.getWidth())
          .append("x")
          .append(result.getHeight())
          .append("] for [")
          .append(width)
          .append("x")
          .append(height)
          .append("]");
    }
    return new BitmapResource(result, delegate);
  }
}
