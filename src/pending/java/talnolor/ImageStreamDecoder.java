/*
 * Adapts InputStream sources to ImageSourceDecoder. handles accepts every stream. decode reads the
 * stream into a buffer with ByteBufferUtils.fromStream, wraps it as an ImageDecoder.Source, and
 * passes it to BitmapImageDecoder with i, i2 and the options unchanged. A non-InputStream argument
 * fails with ClassCastException at the cast.
 */
package talnolor;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;

public final class ImageStreamDecoder implements ImageSourceDecoder {
    public final BitmapImageDecoder bitmapDecoder = new BitmapImageDecoder();

    @Override
    public final boolean handles(Object obj, DecodeOptions options) {
        return canDecodeStream((InputStream) obj, options);
    }

    @Override
    public final DecodedResource decode(Object obj, int i, int i2, DecodeOptions options) throws IOException {
        return decodeStream((InputStream) obj, i, i2, options);
    }

    public boolean canDecodeStream(InputStream inputStream, DecodeOptions options) {
        return true;
    }

    public DecodedResource decodeStream(InputStream inputStream, int i, int i2, DecodeOptions options) throws IOException {
        ImageDecoder.Source source = ImageDecoder.createSource(ByteBufferUtils.fromStream(inputStream));
        return this.bitmapDecoder.decodeBitmap(source, i, i2, options);
    }
}
