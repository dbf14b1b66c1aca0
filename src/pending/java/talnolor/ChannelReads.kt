package talnolor

import io.ktor.utils.io.ByteWriteChannel

/**
 * Cancels this source without a cause.
 */
fun ByteSource.cancel(): Boolean = cancel(null)

/**
 * Passes up to [limit] bytes to [out], then closes [out].
 */
suspend inline fun ByteSource.readUtf8Line(
    out: ByteWriteChannel,
    limit: Long = Long.MAX_VALUE
): Long {
    // [out] is closed when the read returns normally. If it throws, [out] is closed with that cause.
    val row = try {
        readUtf8LineTo(out, limit)
    } catch (e: Throwable) {
        out.close(e)
        throw e
    }
    out.close()
    return row
}

/**
 * Passes bytes to [out] without a limit.
 */
suspend inline fun ByteSource.readUntilClosed(
    out: ByteWriteChannel
) = readUtf8LineTo(out, Long.MAX_VALUE)

/**
 * Reads without a limit.
 */
suspend inline fun ByteSource.readRemaining() = readUtf8Line(Long.MAX_VALUE)

/**
 * Reads into the whole of [destination].
 *
 * @param destination the ByteArray to fill
 */
suspend inline fun ByteSource.readFully(destination: ByteArray) =
    readFullyInto(destination, 0, destination.size)

/**
 * Writes the whole of [source].
 *
 * @param source the ByteArray to write
 */
suspend inline fun ByteSource.writeFully(source: ByteArray) {
    writeFullyFrom(source, 0, source.size)
}

/**
 * Int.MAX_VALUE sets no practical cap of its own.
 */
suspend inline fun ByteSource.readAvailable() = readAvailableUpTo(Int.MAX_VALUE)
