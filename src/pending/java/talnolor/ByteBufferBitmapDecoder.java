/*
 * Adapts an ImageDownsampler to the ResourceDecoder contract for ByteBuffer sources: handles and
 * decode cast the untyped source to ByteBuffer and forward it to canDecode and decode.
 */
package talnolor;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Simply delegates to a given {@link ImageDownsampler} and provides the required api.
 */
public class ByteBufferBitmapDecoder implements ResourceDecoder {

    public final ImageDownsampler decodeBuffer;

    public ByteBufferBitmapDecoder(ImageDownsampler decodeBuffer) {
        this.decodeBuffer = decodeBuffer;
    }

    /**
     * A source that is not a ByteBuffer makes the cast throw ClassCastException instead of
     * returning false.
     */
    @Override
    public boolean handles(Object source, Options options) {
        return isDecodable((ByteBuffer) source, options);
    }

    @Override
    public DrawableResource decode(Object source, int width, int height, Options options) throws IOException {
        return decodeBuffer((ByteBuffer) source, width, height, options);
    }

    public DrawableResource decodeBuffer(ByteBuffer buffer, int width, int height, Options options) throws IOException {
        return decodeBuffer.decode(buffer, width, height, options);
    }

    public boolean isDecodable(ByteBuffer buffer, Options options) {
        return decodeBuffer.canDecode(buffer);
    }

}
