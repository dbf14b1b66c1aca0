/*
 * Decodes UTF-8 bytes from a ByteBuffer into a char array one line at a time, using an
 * array-indexed loop when the buffer has an accessible backing array and relative get() calls
 * otherwise. Both loops apply the same rules: '\n', '\r\n' and a '\r' followed by any other char
 * each end a line, and the terminator is consumed but left out of the count returned through
 * packResult. On return the buffer position sits at the first byte not consumed, so a caller can
 * refill input or drain output and call again. A positive status is the number of bytes the next
 * call needs from that position. Lead bytes that are not UTF-8 and code points above the Unicode
 * range throw.
 */
package talnolor

import java.nio.ByteBuffer

/**
 * Decodes UTF-8 from this buffer into [out] up to the end of a line.
 * The result holds the number of chars written in its upper 32 bits and a status in its lower 32 bits:
 * -1 when the line ended, 0 when the input or the output space ran out, otherwise more input is needed.
 */
fun ByteBuffer.decode(out: CharArray, offset: Int, length: Int): Long
{
    return if (hasArray()) decodeArray(this, out, offset, length)
    else decodeDirect(this, out, offset, length)
}

fun decodeArray(buffer: ByteBuffer, out: CharArray, offset: Int, length: Int): Long
{
    val b: ByteArray = buffer.array()
    // Works in backing-array indices; each exit converts back to a buffer position by subtracting
    // arrayOffset.
    var inIdx: Int = buffer.arrayOffset() + buffer.position()
    val inLimit: Int = inIdx + buffer.remaining()
    // Throws IllegalArgumentException if the buffer's remaining bytes do not fit inside its
    // backing array.
    require(inIdx <= inLimit)
    require(inLimit <= b.size)
    val outLimit: Int = offset + length
    // An output window ending past out.size throws before any byte is read or the position moves.
    if (outLimit > out.size)
    {
        throw indexOutOfBounds(offset, length, out.size)
    }
    var outIdx = offset
    // True while the last char accepted is '\r'; it decides whether the next char ends the line
    // and drives the fix-ups after the loop.
    var skipLineFeed = false
    var code: Int
    var accept: Boolean
    var result: Long = 0L
    while (true)
    {
        // Out of input or output space: everything read so far is consumed and the status is 0. An
        // empty buffer returns count 0 and status 0.
        if (inIdx >= inLimit || outIdx >= outLimit)
        {
            buffer.position(inIdx - buffer.arrayOffset())
            result = packResult(outIdx - offset, 0)
            break
        }
        val b0: Int = b.get(inIdx++).toInt()
        // Bytes are signed, so a non-negative value is a one-byte ASCII char.
        if (b0 >= 0)
        {
            code = b0
            // '\r' is kept, '\n' ends the line, any other char right after '\r' ends it as well
            when (code.toChar())
            {
                '\r' -> { accept = true; skipLineFeed = true }
                '\n' -> { accept = false; skipLineFeed = false }
                else -> accept = !skipLineFeed
            }
            if (accept)
            {
                out[outIdx++] = code.toChar()
                continue
            }
            // Rewind to the byte that ended the line, so the '\n' or the char after '\r' is still
            // unread when the fix-ups below run.
            buffer.position(inIdx - 1 - buffer.arrayOffset())
            result = packResult(outIdx - offset, -1)
            break
        }
        else if ((b0 and 224) == 192)
        {
            // A lead byte without its continuation byte is put back, and status 2 asks for a
            // two-byte char.
            if (inIdx >= inLimit)
            {
                buffer.position(inIdx - 1 - buffer.arrayOffset())
                result = packResult(outIdx - offset, 2)
                break
            }
            val b1: Int = b[inIdx++].toInt() and 63
            // Example: 0xC3 0xA9 gives (3 shl 6) or 41 = 233, which is 'é'.
            code = b0 and 31 shl 6 or b1
            when (code.toChar())
            {
                '\r' -> { accept = true; skipLineFeed = true }
                '\n' -> { accept = false; skipLineFeed = false }
                else -> accept = !skipLineFeed
            }
            if (accept)
            {
                out[outIdx++] = code.toChar()
                continue
            }
            buffer.position(inIdx - 2 - buffer.arrayOffset())
            result = packResult(outIdx - offset, -1)
            break
        }
        else if ((b0 and 240) == 224)
        {
            // Fewer than two continuation bytes are left, so the lead byte is put back and status
            // 3 asks for the whole char.
            if (inLimit - inIdx < 2)
            {
                buffer.position(inIdx - 1 - buffer.arrayOffset())
                result = packResult(outIdx - offset, 3)
                break
            }
            val b1 = b[inIdx++].toInt() and 63
            val b2: Int = b[inIdx++].toInt() and 63
            code = b0 and 15 shl 12 or (b1 shl 6) or b2
            if ((b0 and 15) != 0 && !isBmpCodePoint(code))
            {
                malformedCodePoint(code)
            }
            when (code.toChar())
            {
                '\r' -> { accept = true; skipLineFeed = true }
                '\n' -> { accept = false; skipLineFeed = false }
                else -> accept = !skipLineFeed
            }
            if (accept)
            {
                out[outIdx++] = code.toChar()
                continue
            }
            buffer.position(inIdx - 3 - buffer.arrayOffset())
            result = packResult(outIdx - offset, -1)
            break
        }
        else if ((b0 and 248) == 240)
        {
            // Same for a four-byte sequence, which needs three continuation bytes.
            if (inLimit - inIdx < 3)
            {
                buffer.position(inIdx - 1 - buffer.arrayOffset())
                result = packResult(outIdx - offset, 4)
                break
            }
            val b1: Int = b[inIdx++].toInt() and 63
            val b2: Int = b[inIdx++].toInt() and 63
            val b3: Int = b[inIdx++].toInt() and 63
            // Example: F0 9F 98 80 gives (31 shl 12) or (24 shl 6) or 0 = 0x1F600.
            code = b0 and 7 shl 18 or (b1 shl 12) or (b2 shl 6) or b3
            if (!isValidCodePoint(code))
            {
                malformedCodePoint(code)
            }
            // The char becomes a surrogate pair, so with fewer than two output slots all four
            // bytes are put back and the call reports status 0, as if output ran out.
            if (outLimit - outIdx < 2)
            {
                buffer.position(inIdx - 4 - buffer.arrayOffset())
                result = packResult(outIdx - offset, 0)
                break
            }
            val high: Char = highSurrogate(code).toChar()
            val low: Char = lowSurrogate(code).toChar()
            // A high surrogate is never '\r' or '\n', so this ends the line only when it follows a
            // '\r'; the low check then mirrors the single-char paths.
            when (high)
            {
                '\r' -> { accept = true; skipLineFeed = true }
                '\n' -> { accept = false; skipLineFeed = false }
                else -> accept = !skipLineFeed
            }
            if (accept)
            {
                when (low)
                {
                    '\r' -> { accept = true; skipLineFeed = true }
                    '\n' -> { accept = false; skipLineFeed = false }
                    else -> accept = !skipLineFeed
                }
                if (accept)
                {
                    out[outIdx++] = high
                    out[outIdx++] = low
                    continue
                }
            }
            buffer.position(inIdx - 4 - buffer.arrayOffset())
            result = packResult(outIdx - offset, -1)
            break
        }
        else
        {
            // Continuation bytes (10xxxxxx) and bytes from 0xF8 up in lead position throw
            // IllegalStateException.
            unsupportedByteCode(b0.toByte())
        }
    }
    var r: Int = result.toInt()
    if (r == -1)
    {
        val p: Int = (result shr 32).toInt()
        // The line was ended by a char after '\r': drop the '\r' from the count and leave that
        // char for the next call. For "a\rb" the count is 1 and the position is at 'b'.
        if (skipLineFeed)
        {
            return packResult(p - 1, -1)
        }
        // The line was ended by '\n': consume it, and if a '\r' came just before it, drop that
        // from the count too. For "ab\r\n" the count goes from 3 to 2.
        buffer.position(buffer.position() + 1)
        if (p > 0 && out[offset + p - 1] == '\r')
        {
            return packResult(p - 1, -1)
        }
    }
    else if (r >= 0 && skipLineFeed)
    {
        // Input or output ran out, or a multi-byte char was cut off, right after a '\r'. It is
        // uncounted and re-read on the next call, because only the char after it decides whether it
        // is part of "\r\n"; the status asks for the '\r' and that whole char (at least 2 bytes).
        buffer.position(buffer.position() - 1)
        return packResult((result shr 32).toInt() - 1, maxOf(2, r + 1))
    }
    // A status 0 or a cut-off char with no pending '\r' is returned as the loop left it.
    return result
}

/**
 * Follows the same steps as decodeArray, but reads advance the buffer position directly, so every
 * put-back is a relative rewind and no backing-array bounds are checked up front.
 */
fun decodeDirect(buffer: ByteBuffer, out: CharArray, offset: Int, length: Int): Long
{
    val outLimit: Int = offset + length
    if (outLimit > out.size)
    {
        throw indexOutOfBounds(offset, length, out.size)
    }
    var outIdx = offset
    var skipLineFeed = false
    var code: Int
    var accept: Boolean
    var result: Long = 0L
    while (true)
    {
        if (!buffer.hasRemaining() || outIdx >= outLimit)
        {
            result = packResult(outIdx - offset, 0)
            break
        }
        val b0: Int = buffer.get().toInt()
        if (b0 >= 0)
        {
            code = b0
            // '\r' is kept, '\n' ends the line, any other char right after '\r' ends it as well
            when (code.toChar())
            {
                '\r' -> { accept = true; skipLineFeed = true }
                '\n' -> { accept = false; skipLineFeed = false }
                else -> accept = !skipLineFeed
            }
            if (accept)
            {
                out[outIdx++] = code.toChar()
                continue
            }
            buffer.position(buffer.position() - 1)
            result = packResult(outIdx - offset, -1)
            break
        }
        else if ((b0 and 224) == 192)
        {
            if (!buffer.hasRemaining())
            {
                buffer.position(buffer.position() - 1)
                result = packResult(outIdx - offset, 2)
                break
            }
            val b1: Int = buffer.get().toInt() and 63
            code = b0 and 31 shl 6 or b1
            when (code.toChar())
            {
                '\r' -> { accept = true; skipLineFeed = true }
                '\n' -> { accept = false; skipLineFeed = false }
                else -> accept = !skipLineFeed
            }
            if (accept)
            {
                out[outIdx++] = code.toChar()
                continue
            }
            buffer.position(buffer.position() - 2)
            result = packResult(outIdx - offset, -1)
            break
        }
        else if ((b0 and 240) == 224)
        {
            if (buffer.remaining() < 2)
            {
                buffer.position(buffer.position() - 1)
                result = packResult(outIdx - offset, 3)
                break
            }
            val b1: Int = buffer.get().toInt() and 63
            val b2: Int = buffer.get().toInt() and 63
            code = b0 and 15 shl 12 or (b1 shl 6) or b2
            if ((b0 and 15) != 0 && !isBmpCodePoint(code))
            {
                malformedCodePoint(code)
            }
            when (code.toChar())
            {
                '\r' -> { accept = true; skipLineFeed = true }
                '\n' -> { accept = false; skipLineFeed = false }
                else -> accept = !skipLineFeed
            }
            if (accept)
            {
                out[outIdx++] = code.toChar()
                continue
            }
            buffer.position(buffer.position() - 3)
            result = packResult(outIdx - offset, -1)
            break
        }
        else if ((b0 and 248) == 240)
        {
            if (buffer.remaining() < 3)
            {
                buffer.position(buffer.position() - 1)
                result = packResult(outIdx - offset, 4)
                break
            }
            val b1: Int = buffer.get().toInt() and 63
            val b2: Int = buffer.get().toInt() and 63
            val b3: Int = buffer.get().toInt() and 63
            code = b0 and 7 shl 18 or (b1 shl 12) or (b2 shl 6) or b3
            if (!isValidCodePoint(code))
            {
                malformedCodePoint(code)
            }
            if (outLimit - outIdx < 2)
            {
                buffer.position(buffer.position() - 4)
                result = packResult(outIdx - offset, 0)
                break
            }
            val high: Char = highSurrogate(code).toChar()
            val low: Char = lowSurrogate(code).toChar()
            when (high)
            {
                '\r' -> { accept = true; skipLineFeed = true }
                '\n' -> { accept = false; skipLineFeed = false }
                else -> accept = !skipLineFeed
            }
            if (accept)
            {
                when (low)
                {
                    '\r' -> { accept = true; skipLineFeed = true }
                    '\n' -> { accept = false; skipLineFeed = false }
                    else -> accept = !skipLineFeed
                }
                if (accept)
                {
                    out[outIdx++] = high
                    out[outIdx++] = low
                    continue
                }
            }
            buffer.position(buffer.position() - 4)
            result = packResult(outIdx - offset, -1)
            break
        }
        else
        {
            unsupportedByteCode(b0.toByte())
        }
    }
    var r: Int = result.toInt()
    if (r == -1)
    {
        val p: Int = (result shr 32).toInt()
        if (skipLineFeed)
        {
            return packResult(p - 1, -1)
        }
        buffer.position(buffer.position() + 1)
        if (p > 0 && out[offset + p - 1] == '\r')
        {
            return packResult(p - 1, -1)
        }
    }
    else if (r >= 0 && skipLineFeed)
    {
        // Example: for "ab\r" at the end of input, the count becomes 2, the position returns to
        // the '\r' and the status is maxOf(2, 0 + 1) = 2.
        buffer.position(buffer.position() - 1)
        return packResult((result shr 32).toInt() - 1, maxOf(2, r + 1))
    }
    return result
}

/**
 * Only builds the exception; each caller throws it. Example message: "4 (offset) + 8 (length) > 10
 * (array.length)".
 */
fun indexOutOfBounds(offset: Int, length: Int, arrayLength: Int): Throwable
{
    return IndexOutOfBoundsException("$offset (offset) + $length (length) > $arrayLength (array.length)")
}

/**
 * The return type Nothing lets callers use it as a statement that never falls through.
 */
fun malformedCodePoint(c: Int): Nothing
{
    throw IllegalArgumentException("Malformed code-point " + Integer.toHexString(c) + " found")
}

/**
 * True for 0..0xFFFF; any bit set above the low 16 makes it false.
 */
fun isBmpCodePoint(cp: Int): Boolean
{
    return cp ushr 16 == 0
}

/**
 * Accepts any value up to 0x10FFFF, the top of the Unicode range.
 */
fun isValidCodePoint(codePoint: Int): Boolean
{
    return codePoint <= 1114111
}

fun highSurrogate(cp: Int): Int
{
    // Example: 0x1F600 ushr 10 = 125, so the high surrogate is 55232 + 125 = 0xD83D.
    return 55232 + (cp ushr 10)
}

fun lowSurrogate(cp: Int): Int
{
    // Example: 0x1F600 and 1023 = 512, so the low surrogate is 56320 + 512 = 0xDE00.
    return 56320 + (cp and 1023)
}

fun packResult(inRead: Int, status: Int): Long
{
    // Masking the status to 32 bits keeps -1 from sign-extending into the count: packResult(3, -1)
    // is 0x00000003FFFFFFFF, and toInt() recovers -1.
    return (inRead.toLong() shl 32) or (status.toLong() and 4294967295L)
}

fun unsupportedByteCode(b: Byte): Nothing
{
    // The byte is masked to 0..255 and padded to two digits, so -128 prints as 0x80.
    error("Unsupported byte code, first byte is 0x" + (b.toInt() and 255).toString(16).padStart(2, '0'))
}
