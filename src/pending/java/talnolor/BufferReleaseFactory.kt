/*
 * Wraps a ByteBuffer as a read packet whose pool is built from that buffer and its release
 * callback.
 */
package talnolor

import java.nio.ByteBuffer

public fun wrapBuffer(bb: ByteBuffer, release: (ByteBuffer) -> Unit): ByteReadPacket {
    val pool = createPool(bb, release)
    val buffer = pool.borrow()
    // Prepares the borrowed buffer for reading before it is wrapped.
    buffer.resetForRead()
    return ByteReadPacket(buffer, pool)
}

private fun createPool(buffer: ByteBuffer, release: (ByteBuffer) -> Unit): BufferPool<PooledBuffer> =
    ByteBufferReleasable(buffer, release)
