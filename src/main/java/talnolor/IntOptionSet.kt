/*
 * Stores up to ten optional int values, and bit i of mask records whether slot i was set. The
 * named getters return a slot only when its bit is set and a fixed default otherwise. For example,
 * after set(4, 7) mask is 16 and getMaxValue returns 7 instead of Int.MAX_VALUE.
 */
package talnolor

class IntOptionSet {
    var mask: Int = 0

    val values = IntArray(10)

    fun valueAt(i: Int): Int {
        // Reads the slot without checking mask, and an index outside 0..9 throws.
        return values[i]
    }

    val secondValue: Int
        get() {
            if ((mask and 2) != 0) {
                return values[1]
            }
            return -1
        }

    val maxCount: Int
        get() {
            if ((mask and 128) != 0) {
                return values[7]
            }
            return 65535
        }

    fun getMaxValue(): Int {
        if ((mask and 16) != 0) {
            return values[4]
        }
        return Int.MAX_VALUE
    }

    fun getValueOr(defaultValue: Int): Int {
        if ((mask and 32) != 0) {
            return values[5]
        }
        return defaultValue
    }

    fun has(i: Int): Boolean {
        return ((1 shl i) and mask) != 0
    }

    fun copyFrom(other: IntOptionSet) {
        for (i in 0..9) {
            // Only slots that are set in other are copied, so slots set here but not there keep
            // their values.
            if (other.has(i)) {
                this.set(i, other.valueAt(i))
            }
        }
    }

    operator fun set(i: Int, value: Int): IntOptionSet {
        // Indices outside 0..9 are ignored without error, and this is returned so calls can be
        // chained.
        if (i >= 0) {
            if (i < values.size) {
                mask = mask or (1 shl i)
                values[i] = value
            }
        }
        return this
    }

    fun getSize(): Int {
        return java.lang.Integer.bitCount(mask)
    }

    companion object
}
