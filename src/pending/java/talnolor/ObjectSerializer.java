/*
 * Serializes an object to a byte array by running a new EncoderContext over an in-memory stream
 * with the stored handler map, alias map and options.
 */
package talnolor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

public final class ObjectSerializer {

    public final Map handlers;

    public final Map aliases;

    public final ObjectEncoder options;

    public ObjectSerializer(Map handlers, Map aliases, ObjectEncoder options) {
        this.handlers = handlers;
        this.aliases = aliases;
        this.options = options;
    }

    public final byte[] serialize(Object object) {
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        try {
            EncoderContext writer = new EncoderContext(bytesOut, handlers, aliases, options);
            writer.encode(object);
        } catch (IOException ignored) {
        }
        // An IOException is swallowed above, so the bytes written before it are returned.
        return bytesOut.toByteArray();
    }
}
