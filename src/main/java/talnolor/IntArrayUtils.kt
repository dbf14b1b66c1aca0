package talnolor

/**
 * Reads and writes values in the upper half of [data].
 */
@JvmInline
value class HalfOffsetIntArray(val data: IntArray) {
    fun getAtHalf(index: Int): Int {
        // Example: size 6 gives half 3, so index 1 reads data[4]; size 5 gives half 2.
        return data[index + half]
    }

    fun setAtHalf(index: Int, value: Int) {
        data[index + half] = value
    }

    val half: Int
        get() = data.size / 2
}
