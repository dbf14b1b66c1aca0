/*
 * Reads chars from an InputStream through a DecodingReader using KnownCharsets.DEFAULT; release
 * frees the reader.
 */
package talnolor

import java.io.InputStream

class StreamCharReader(stream: InputStream) : CharSource {

    val reader: DecodingReader = DecodingReader(stream, KnownCharsets.DEFAULT)

    override fun read(buf: CharArray, off: Int, len: Int): Int {
        return reader.read(buf, off, len)
    }

    fun release() {
        reader.release()
    }
}
