/*
 * Ktor write-channel helpers: "empty" means no bytes written so far, and the others write a whole
 * byte array or string.
 */
package talnolor

import io.ktor.utils.io.ByteWriteChannel

internal fun ByteWriteChannel.isEmpty(): Boolean {
    return totalBytesWritten == 0L
}

internal suspend fun ByteWriteChannel.writeBytes(bytes: ByteArray) {
    writeFully(bytes, 0, bytes.size)
}

internal suspend fun ByteWriteChannel.writeString(text: String) {
    writePacket(buildPacket { writeText(text) })
}
