/*
 * Reads from a channel directly into an IoBuffer's backing storage, then advances the buffer's
 * write index by the number of bytes that landed.
 */
package talnolor

import java.nio.channels.ReadableByteChannel

object ChannelUtils {


    fun ReadableByteChannel.readInto(buffer: IoBuffer): Int {
        // capacity minus writeRemaining is treated as the free space; when it is zero, the method
        // returns 0 without reading.
        if(buffer.capacity - buffer.writeRemaining == 0) return 0

        val remaining = buffer.capacity - buffer.writeRemaining
        val size   = 1

        if(size > remaining) throw IllegalArgumentException("size 1 is greater than buffer's remaining capacity $remaining")
        // The read goes into a duplicate that spans from writeRemaining up to capacity, so the
        // original ByteBuffer's position and limit stay untouched.
        val byteBuffer = buffer.byteBuffer.duplicate()
        val position = buffer.writeRemaining
        byteBuffer.limit(buffer.capacity)
        byteBuffer.position(position)

        val sourceCount = this.read(byteBuffer)

        val size2 = byteBuffer.position() - position
        if (size2 < 0 || size2 > remaining) BufferErrors.wrongPositionChange(size2, 1)
        buffer.advanceWriteIndex(size2)

        // Returns the channel's own count, which is -1 at end of stream.
        return sourceCount
    }
}
