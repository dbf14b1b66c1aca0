package talnolor

import java.io.IOException
import java.io.InputStream

internal open class InputStreamSource(
    private val input: InputStream,
    private val timeout: xg6
) : ju5 {

    override fun L(sink: yw, byteCount: Long): Long {
        // A zero-byte request returns before any tail segment is allocated or the timeout is
        // checked.
        if (byteCount == 0L) return 0
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }

        try {
            timeout.f()
            val tail = sink.L0(1)
            // Reads no more than the tail's free room in 8192 bytes and no more than byteCount;
            // e.g. c 8000, byteCount 1000 reads 192.
            val maxToCopy = tail.c.let { 8192 - it }.toLong().coerceAtMost(byteCount).toInt()
            val bytesRead = input.read(tail.a, tail.c, maxToCopy)
            if (bytesRead == -1) {
                if (tail.b == tail.c) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    sink.a = tail.b()
                    si5.b(tail)
                }
                return -1
            }
            tail.c += bytesRead
            sink.H0(sink.I0() + bytesRead)
            return bytesRead.toLong()
        } catch (e: AssertionError) {
            if (ba4.c(e)) throw IOException(e)
            throw e
        }
    }

    override fun d(): xg6 {
        return timeout
    }

    override fun close() {
        input.close()
    }

    override fun toString(): String {
        return "source($input)"
    }
}
