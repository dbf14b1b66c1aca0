/*
 * Interface that writes a string or boolean value and returns a context.
 */
package talnolor;

import java.io.IOException;

public interface ValueEncoderContext {
   ValueEncoderContext encodeString(String value) throws IOException;

   ValueEncoderContext encodeBoolean(boolean value) throws IOException;
}
