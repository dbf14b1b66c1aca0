/*
 * Bit and array helpers for longs and sorted int arrays. The trailing-zero count narrows the
 * lowest set bit by halves (32, 16, 8, 4 bits), then tests the last four bits one at a time.
 */
package talnolor

object BitUtils {
    fun trailingZeros(l: Long): Int {
        return countTrailingZeros(l)
    }

    /**
     * Expects an ascending array. Returns the index of some matching element, or -(insertion point
     * + 1) when there is none. For [1, 3, 5] and 4 it returns -3.
     */
    fun binarySearch(array: IntArray, value: Int): Int {
        var from = 0
        var to = array.size - 1
        while (from <= to) {
            // Shifting without sign keeps the midpoint right even if the sum overflows past
            // Int.MAX_VALUE.
            val idx = (from + to).ushr(1)
            val current = array[idx]
            if (value > current) {
                from = idx + 1
            } else if (value < current) {
                to = idx - 1
            } else {
                return idx
            }
        }
        return -(from + 1)
    }

    /** Returns the number of trailing zero bits, or -1 for zero. */
    fun countTrailingZeros(l: Long): Int {
        var x = l
        var n: Int
        if ((x and 0xffffffffL) == 0L) {
            n = 32
            x = x shr 32
        } else {
            n = 0
        }
        if ((x and 0xffffL) == 0L) {
            n += 16
            x = x shr 16
        }
        if ((x and 0xffL) == 0L) {
            n += 8
            x = x shr 8
        }
        if ((x and 0xfL) == 0L) {
            n += 4
            x = x shr 4
        }
        // For 0x50 the low nibble is zero, so n = 4 and x = 0x5, and bit 0 gives 4. Zero falls
        // through every check and returns -1.
        if ((x and 1L) != 0L) {
            return n
        }
        if ((x and 2L) != 0L) {
            return n + 1
        }
        if ((x and 4L) != 0L) {
            return n + 2
        }
        if ((x and 8L) != 0L) {
            return n + 3
        }
        return -1
    }
}
