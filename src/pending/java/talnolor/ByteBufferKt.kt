/*
 * Byte buffer copy helpers that use System.arraycopy when the buffers are writable and
 * array-backed, and duplicate-based bulk transfers otherwise. Offsets are absolute indexes, not
 * relative to position, and only copyToArrayOffset moves the source buffer's position.
 */
package talnolor

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Copies exactly destination.remaining() bytes from this buffer, starting at its absolute offset,
 * and advances destination's position. For example, offset 4 with 10 bytes remaining copies source
 * indexes 4 to 13.
 */
fun ByteBuffer.copyToBuffer(destination: ByteBuffer, offset: Int) {
    val remaining = destination.remaining()

    if (this.hasArray() && !this.isReadOnly && destination.hasArray() && !destination.isReadOnly) {
        val bOffset = destination.position()
        System.arraycopy(this.array(), this.arrayOffset() + offset, destination.array(), destination.arrayOffset() + bOffset, remaining)
        destination.position(bOffset + remaining)
    } else {
        val buffer = this.duplicate()
        buffer.limit(remaining + offset)
        buffer.position(offset)
        destination.put(buffer)
    }
}

/**
 * Copies length bytes from absolute offset into destination at targetOffset; this buffer's
 * position stays unchanged in both paths.
 */
fun ByteBuffer.copyToArray(destination: ByteArray, offset: Int, length: Int, targetOffset: Int) {
    if (this.hasArray() && !this.isReadOnly) {
        System.arraycopy(this.array(), this.arrayOffset() + offset, destination, targetOffset, length)
    } else {
        this.duplicate().apply { position(offset) }.get(destination, targetOffset, length)
    }
}

/**
 * Copies this buffer's remaining bytes into destination starting at absolute index toIndex,
 * leaving this buffer consumed with its position equal to its limit.
 */
fun ByteBuffer.copyToArrayOffset(destination: ByteBuffer, toIndex: Int) {
    if (hasArray() && !isReadOnly) {
        val remaining = remaining()
        val wrapped = ByteBuffer.wrap(array(), arrayOffset() + position(), remaining).slice()
            .order(ByteOrder.BIG_ENDIAN)
        SegmentBuffers.copyTo(
            SegmentBuffers.asSegment(wrapped), destination,
            0, remaining,
            toIndex
        )

        position(limit())

    } else {
        destination.sliceOf(toIndex, remaining()).put(this)
    }
}

/**
 * Returns a view of [offset, offset + length) that shares content with this buffer without moving
 * it. offset must not exceed the current limit, because the position is set before the limit
 * changes.
 */
fun ByteBuffer.sliceOf(offset: Int, length: Int): ByteBuffer {
    return duplicate()
        .apply {
            position(offset)
            limit(offset + length)
        }.slice()
}
