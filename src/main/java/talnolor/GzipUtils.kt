package talnolor

import java.util.zip.GZIPInputStream

/** Gzip helpers. */
object GzipUtils {
    /** The bytes that the gzip stream [bytes] holds. */
    @JvmStatic
    fun decompress(bytes: ByteArray): ByteArray = GZIPInputStream(bytes.inputStream()).use { it.readBytes() }
}
