/*
 * Reader helpers for copying, line iteration and reading whole text.
 */
package talnolor

import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer

object ReaderUtils {
    fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
        var charsCopied: Long = 0
        val buffer = CharArray(bufferSize)
        var chars = read(buffer)
        // Loops until read returns -1 at end of stream; the result is the total number of chars
        // written.
        while (chars >= 0) {
            out.write(buffer, 0, chars)
            charsCopied += chars
            chars = read(buffer)
        }
        return charsCopied
    }

    /**
     * useLines closes the reader after the last line, whereas copyTo and readText leave it open.
     */
    inline fun Reader.forEachLine(action: (line: String) -> Unit): Unit = this.buffered().useLines { it.forEach(action) }

    fun BufferedReader.lineSequence(): ViewSequence<String> = ObjectUtils.singleUse(ReaderLines(this))

    fun Reader.readLines(): List<String> {
        val g = ArrayList<String>()
        forEachLine { g.add(it) }
        return g
    }

    fun Reader.readText(): String {
        val buffer = StringWriter()
        copyTo(buffer)
        return buffer.toString()
    }
}
