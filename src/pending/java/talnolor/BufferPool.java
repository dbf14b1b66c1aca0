/*
 * Holds one shared ReleasableBuffer pool whose new buffers are 4096-byte arrays; getPool returns
 * that instance.
 */
package talnolor;

public abstract class BufferPool {
    public static final ReleasableBuffer pool = new ByteArrayPool(128) {
        @Override
        public byte[] createBuffer() {
            return new byte[1024 * 4];
        }
    };

    public static final ReleasableBuffer getPool() {
        return pool;
    }
}
