package talnolor

/**
 * Keeps released char arrays for reuse under a lock. size tracks their combined length, and a
 * release that would reach PoolLimits.maxSize() is refused.
 */
abstract class CharArrayPool {
    val entries = CharArrayDeque()
    var size: Int = 0

    @Synchronized
    fun obtain(minSize: Int): CharArray {
        // Hands back the most recently released array, or allocates a new one of minSize when the
        // pool is empty.
        return entries.removeLastOrNull()
            ?.also { size -= it.size } ?: CharArray(minSize)
    }

    @Synchronized
    open fun release(array: CharArray) {
        if (size + array.size < PoolLimits.maxSize()) {
            size += array.size
            entries.addLast(array)
        }
    }
}
