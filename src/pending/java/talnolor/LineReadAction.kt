/*
 * Decodes each supplied buffer into the shared char array, appends the chars to the output and
 * keeps line state in shared refs across calls. Bytes too few to decode are held in a pending
 * buffer and topped up from the next input. A limit other than Int.MAX_VALUE caps the chars read,
 * and passing it before a line end throws.
 */
package talnolor

import java.nio.ByteBuffer
import java.nio.CharBuffer
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min

class LineReadAction(
    private val pending: Ref.ObjectRef<ByteBuffer?>,
    private val limit: Int,
    private val chars: CharArray,
    private val totalChars: Ref.IntRef,
    private val nextLength: Ref.IntRef,
    private val endOfLine: Ref.BooleanRef,
    private val crSkipped: Ref.BooleanRef,
    private val out: Appendable,
    private val pendingPosition: Ref.IntRef
) : (ByteBuffer) -> Unit {
    override fun invoke(buffer: ByteBuffer) = processBuffer(buffer)

    private fun processBuffer(input: ByteBuffer) {
        val inputPosition = input.position()
        val fullBuffer = pending.element?.let {
            val oldInputLimit = input.limit()
            // Copies at most the pending buffer's free space, then restores the input limit so the
            // unused input stays readable.
            input.limit(min(input.limit(), input.position() + it.remaining()))
            it.put(input)
            it.flip()
            input.limit(oldInputLimit)
            it
        } ?: input

        val size = if (limit == Int.MAX_VALUE) {
            chars.size
        } else {
            // E.g. limit 100 with 95 chars already read allows at most 5 more.
            min(chars.size, limit - totalChars.element)
        }

        val pair = lo6.a(fullBuffer, chars, 0, size)
        pending.element?.let { pendingBuffer ->
            // The new input will have a position reflecting the consumed bytes.
            // We need to adjust the position to take the existing pending bytes into account.
            input.position(inputPosition + pendingBuffer.position() - pendingPosition.element)
            e94.d().f1(pendingBuffer)
            pending.element = null
            pendingPosition.element = 0
        }

        // The packed result holds chars read in the high 32 bits and bytes consumed in the low 32;
        // a low half of 0xFFFFFFFF reads as -1.
        val charsRead = (pair shr Int.SIZE_BITS).toInt()
        val consumedBytes = (pair and 0xFFFFFFFFL).toInt()
        nextLength.element = max(1, consumedBytes)
        if (consumedBytes == -1) {
            endOfLine.element = true
        }

        // CR is checked before LF so a CR LF pair is skipped in one call; neither check runs once
        // consumedBytes is -1.
        if (consumedBytes != -1 && input.run { hasRemaining() && get(position()) == 13.toByte() }) {
            input.position(input.position() + 1)
            crSkipped.element = true
        }
        if (consumedBytes != -1 && input.run { hasRemaining() && get(position()) == 10.toByte() }) {
            input.position(input.position() + 1)
            endOfLine.element = true
        }

        if (out is StringBuilder) {
            out.appendRange(chars, 0, charsRead)
        } else {
            val buffer = CharBuffer.wrap(chars, 0, charsRead)
            out.append(buffer, 0, charsRead)
        }
        totalChars.element += charsRead
        if (charsRead == 0 && input.remaining() < consumedBytes) {
            // We could not write the buffer at all, so we copy it to a new buffer.
            val newBuffer = e94.d().M()
            // Records how many bytes came from this input, so the next call can advance the input
            // by only the new bytes consumed.
            pendingPosition.element = input.remaining()
            newBuffer.put(input)
            pending.element = newBuffer
        }

        // Reaching the limit is an error only if no line end has been seen.
        if (limit != Int.MAX_VALUE && totalChars.element >= limit && !endOfLine.element) {
            throw sh6("Line is longer than limit")
        }
    }
}
