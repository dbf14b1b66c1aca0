/*
 * Copies an input stream fully into an output stream in buffer-sized chunks, and reads a whole
 * stream into a byte array by way of that copy; neither function closes a stream.
 */
package talnolor

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    // read returns -1 only at end of stream; a zero-byte read keeps the loop going.
    var bytes = read(buffer)
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}

fun InputStream.readBytes(): ByteArray {
    // Starts the buffer at the larger of DEFAULT_BUFFER_SIZE and available(); it grows as needed
    // beyond that.
    val buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, this.available()))

    copyTo(buffer)
    return buffer.toByteArray()
}
