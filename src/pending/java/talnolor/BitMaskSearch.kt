/*
 * Hands out the lowest index below the descriptor's size that is not yet marked and that
 * readIfAbsent accepts. Every probed index is marked, so no later call offers it again. Indices
 * 0..63 live in bits and higher ones in words, whose entry 0 covers 64..127, and a set bit means
 * taken. setBit marks indices as taken in advance.
 */
package talnolor

internal class BitMaskSearch(
    private val descriptor: Descriptor,
    private val readIfAbsent: (Descriptor, Int) -> Boolean
) {
    /**
     * Bits at or above size start set so they are never offered; for size 10, -1L shl 10 leaves
     * only 0..9 free.
     */
    private var bits = descriptor.size().let { size ->
        when {
            size == Long.SIZE_BITS -> 0L
            size < Long.SIZE_BITS -> (-1L shl size)
            else -> 0L
        }
    }

    private val words: LongArray = descriptor.size().let { size ->
        if (size <= Long.SIZE_BITS) EMPTY_WORDS
        else allocateWords(size)
    }

    fun setBit(bit: Int) {
        if (bit < Long.SIZE_BITS) {
            bits = bits or (1L shl bit)
        } else {
            setWordBit(bit)
        }
    }

    fun setWordBit(bit: Int) {
        words[(bit ushr 6) - 1] = words[(bit ushr 6) - 1] or (1L shl (bit and 0x3F))
    }

    /**
     * For size 100, 99 ushr 6 gives one word for 64..127, and the shift by 100 (masked to 36) sets
     * bits 36..63, marking 100..127 taken.
     */
    fun allocateWords(size: Int) = LongArray((size - 1) ushr 6).also {
        if ((size and 0x3F) != 0) {
            // mark bits as used that "overflow" the end of the required size
            it[it.lastIndex] = -1L shl (size)
        }
    }

    private fun findFreeBitInWords(): Int {
        var mask: Int
        var index = 0
        words.forEach { word ->
            val offset = (++index) * Long.SIZE_BITS
            var inv = word.inv()
            while (inv != 0L) {
                mask = inv.countTrailingZeroBits()
                inv = inv xor (1L shl mask)
                val candidate = mask + offset
                if (readIfAbsent(descriptor, candidate.toInt())) {
                    // inv now holds only the unprobed free bits, so this marks the returned index
                    // and every earlier probe while leaving the rest free.
                    words[index - 1] = word or inv.inv()
                    return candidate.toInt()
                }
            }
            words[index - 1] = word or inv.inv()
        }
        return NO_VALUE
    }

    fun findFreeBit(): Int {
        val maxIndex = descriptor.size()
        var mask: Long
        while (bits != -1L) {
            val inv = bits.inv()
            val maskTrailing = inv.countTrailingZeroBits()
            mask = maskTrailing.toLong()
            bits = bits or (1L shl maskTrailing)
            if (readIfAbsent(descriptor, mask.toInt())) {
                return mask.toInt()
            }
        }
        return if (maxIndex > Long.SIZE_BITS) {
            findFreeBitInWords()
        } else {
            NO_VALUE
        }
    }

    companion object {
        private const val NO_VALUE = -1
        private val EMPTY_WORDS = LongArray(0)
    }
}
