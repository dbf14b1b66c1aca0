/*
 * Steps past one line-feed byte at a buffer's position and records the skip in a shared flag.
 */
package talnolor

import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref

class LineFeedSkipAction(
    private val lineFeedSkipped: Ref.BooleanRef
) : (ByteBuffer) -> Unit {
    override fun invoke(buffer: ByteBuffer) = skipLineFeed(buffer)

    private fun skipLineFeed(buffer: ByteBuffer) {
        // Absolute get leaves the position unchanged, so any other byte stays unread.
        if (buffer.get(buffer.position()) == 10.toByte()) {
            buffer.position(buffer.position() + 1)
            lineFeedSkipped.element = true
        }
    }
}
