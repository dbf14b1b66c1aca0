/*
 * Pools 16384-char buffers: acquire obtains one of that size, and release throws
 * IllegalArgumentException for any other size.
 */
package talnolor

object CharArrayPool2 : CharArrayPool() {
    override fun release(array: CharArray) {
        if (array.size != 16384) {
            throw IllegalArgumentException("Inconsistent internal invariant: unexpected array size ${array.size}")
        }
        super.release(array)
    }

    fun acquire(): CharArray {
        return obtain(16384)
    }
}
