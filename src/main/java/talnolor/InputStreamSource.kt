/*
 * Adapts a blocking InputStream into an okio Source. Each read checks the timeout only beforehand,
 * then copies at most one segment's free room straight into the sink's tail segment. The
 * suppression opens okio's internal segment and buffer fields, which read updates by hand.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package talnolor

import java.io.IOException
import java.io.InputStream
import okio.Buffer
import okio.Timeout
import okio.isAndroidGetsocknameError
import okio.Source

internal open class InputStreamSource(
    private val input: InputStream,
    private val timeout: Timeout
) : Source {

    override fun read(sink: Buffer, byteCount: Long): Long {
        // A zero request returns at once, before the negative check, and neither reads nor
        // allocates a segment.
        if (byteCount == 0L) return 0
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }

        try {
            timeout.throwIfReached()
            val tail = sink.writableSegment(1)
            // Reads no more than the tail's free room in 8192 bytes and no more than byteCount;
            // e.g. limit 8000, byteCount 1000 reads 192.
            val maxToCopy = tail.limit.let { 8192 - it }.toLong().coerceAtMost(byteCount).toInt()
            val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
            if (bytesRead == -1) {
                if (tail.pos == tail.limit) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    sink.head = tail.pop()
                    okio.SegmentPool.recycle(tail)
                }
                return -1
            }
            // The bytes went straight into the segment array, so its limit and the buffer's size
            // must be advanced here to make them visible.
            tail.limit += bytesRead
            sink.size += bytesRead
            return bytesRead.toLong()
        } catch (e: AssertionError) {
            // Android's getsockname assertion is rethrown as an IOException so callers see an I/O
            // failure; any other assertion propagates unchanged.
            if (e.isAndroidGetsocknameError) throw IOException(e)
            throw e
        }
    }

    override fun timeout(): Timeout {
        return timeout
    }

    override fun close() {
        input.close()
    }

    override fun toString(): String {
        return "source($input)"
    }
}
