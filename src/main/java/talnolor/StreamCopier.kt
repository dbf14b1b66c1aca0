/*
 * Copies bytes from a Ktor ByteReadChannel into a blocking OutputStream through one pooled buffer.
 * It stops at the end of the channel or after limit bytes and returns the number of bytes actually
 * written.
 */
package talnolor

import io.ktor.utils.io.pool.ByteArrayPool
import io.ktor.utils.io.readAvailable
import java.io.OutputStream
import io.ktor.utils.io.ByteReadChannel

internal abstract class StreamCopier {
    companion object {
        @JvmStatic
        suspend fun copyTo(
            source: ByteReadChannel,
            output: OutputStream,
            limit: Long = Long.MAX_VALUE
        ): Long {
            // A limit of 0 passes this check, skips the loop and returns 0 without reading.
            require(limit >= 0) {
                "Limit shouldn't be negative: $limit"
            }
            var remaining = limit
            // The borrowed buffer goes back to the pool in finally, even when a read or write
            // throws or the coroutine is cancelled.
            val buf = ByteArrayPool.borrow()
            return try {
                var copied: Long = 0
                val bufSize = buf.size.toLong()
                while (remaining > 0) {

                    // Caps each read so the total never exceeds limit: for example, a limit of 10
                    // with a larger buffer asks for only 10 bytes.
                    val mustRead = minOf(remaining, bufSize)
                    val read = source.readAvailable(
                        buf,
                        0,
                        mustRead.toInt(),
                    )

                    // -1 ends the copy. A read of zero changes nothing and the loop simply tries
                    // again.
                    if (read == -1) break

                    if (read > 0) {
                        output.write(
                            buf,
                            0,
                            read,
                        )
                        remaining -= read
                        copied += read
                    }
                }
                copied
            } finally {
                ByteArrayPool.recycle(buf)
            }
        }
    }
}
