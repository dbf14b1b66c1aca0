/*
 * Gives out a new heap buffer, passed through ByteBufferUtils.wrap, for each request; released
 * buffers are not kept.
 */
package talnolor

import java.nio.ByteBuffer

object ByteBufferPool2 : ByteBufferPool {
    override fun allocate(size: Int): ByteBuffer {
        return ByteBufferUtils.wrap(ByteBuffer.allocate(size))
    }

    override fun release(buffer: ByteBuffer) {
        // NOOP
    }
}
