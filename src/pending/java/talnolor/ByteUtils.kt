/*
 * Low-level byte helpers: range comparison of two arrays, sentinel-based default sizes, byte-order
 * swapping for Int and Short, bounds checking, and hex formatting through Utf8Util.hexDigits. The
 * sentinel value lets callers omit a size and get the full length from the size helpers.
 */
package talnolor

internal object ByteUtils {
    // Marker for an omitted size argument: the full size is used instead
    private const val SENTINEL = -1234567890
    val sentinel: Int
        get() = SENTINEL

    fun rangeEquals(
        fhsSegment: ByteArray,
        fhsPos: Int,
        otherSource: ByteArray,
        otherPos: Int,
        bytesLimit: Int
    ): Boolean {
        // Indexing is not bounds-checked beforehand, so ranges past either array end throw
        // ArrayIndexOutOfBoundsException.
        for (i in 0 until bytesLimit) {
            if (fhsSegment[i + fhsPos] != otherSource[i + otherPos]) return false
        }
        return true
    }

    /**
     * Only an exact sentinel match falls back to src.A(); any other size, even negative, is
     * returned unchanged.
     */
    fun sizeOrDefault(src: l10, size: Int): Int {
        return if (size == SENTINEL) src.A() else size
    }

    fun arraySizeOrDefault(src: ByteArray, size: Int): Int {
        return if (size == SENTINEL) src.size else size
    }

    /**
     * Swaps byte order. For example, 0x12345678 gives 0x78563412; ushr on the top byte keeps sign
     * bits from spreading.
     */
    fun reverseIntBytes(i: Int): Int {
        return (i and -0x1000000) ushr 24 or
                (i and 0xff0000 ushr 8) or
                (i and 0xff00 shl 8) or
                (i and 0xff shl 24)
    }

    /**
     * For example, 0x1234 gives 0x3412.
     */
    fun reverseShortBytes(s: Short): Short {
        return ((s.toInt() and 0xff) shl 8 or ((s.toInt() and 0xff00) ushr 8)).toShort()
    }

    fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
        // OR-ing offset and byteCount has its sign bit set if either is negative. For example,
        // size=10, offset=4, byteCount=7 throws, since 6 < 7.
        if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }
    }

    fun toHexByte(b: Byte): String {
        val result = CharArray(2)
        result[0] = Utf8Util.hexDigits[(b.toInt() shr 4) and 0xf]
        result[1] = Utf8Util.hexDigits[b.toInt() and 0xf]
        return String(result)
    }


    fun toHexString(i: Int): String {
        // Without this early return, zero would strip to an empty string.
        if (i == 0) return "0"
        val result = CharArray(8)
        result[0] = Utf8Util.hexDigits[i shr 28 and 0xf]
        result[1] = Utf8Util.hexDigits[i shr 24 and 0xf]
        result[2] = Utf8Util.hexDigits[i shr 20 and 0xf]
        result[3] = Utf8Util.hexDigits[i shr 16 and 0xf]
        result[4] = Utf8Util.hexDigits[i shr 12 and 0xf]
        result[5] = Utf8Util.hexDigits[i shr 8 and 0xf]
        result[6] = Utf8Util.hexDigits[i shr 4 and 0xf]
        result[7] = Utf8Util.hexDigits[i and 0xf]
        var i = 0
        // Drops leading zero digits, so 0x1A yields two characters, while negative values keep all
        // eight.
        while (i < 8 && result[i] == '0') {
            i++
        }
        return String(result, i, result.size - i)
    }

    val EMPTY = yw.b()
}
