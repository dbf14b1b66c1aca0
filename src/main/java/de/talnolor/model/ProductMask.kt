/*
 * Wraps a 32-bit Int as an immutable set of bit indices 0 to 31, where every operation builds a
 * new mask from the raw bits. Membership, subset and intersection tests go straight to bitwise
 * arithmetic on those bits. The binary string form written by toString can be read back by
 * fromString, with bit index 0 as the first character in both.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * An immutable mask consisting of 32 bits.
 *
 * The mask can be queried using the `in` operator, e.g.
 *
 * ```
 * if (ProductMask.Empty in myMask) { ... }
 * ```
 *
 * The result of multiple query operations can be combined using
 * the boolean operators `&&`, `||`, `xor`.
 *
 * ```
 * if (ProductMask.Empty in myMask && ProductMask.Empty !in myMask) { ... }
 * ```
 *
 * Additionally, operations can be executed on masks. The following operators work the same way as in Java:
 *
 * `or`, `and`, `xor`
 *
 * In addition, the following Kotlin infix functions can be used:
 * - `intersects` for a bitwise and that is converted to truthy boolean
 * - `toggle` for a bitwise xor
 *
 * Furthermore, the `+` and `-` operators can be used:
 *
 * `+` corresponds to `or`, `-` corresponds to `and mask.inv()`
 *
 * If the values should be shown on the console, `.toString()` returns a binary string.
 *
 * To create masks, use `ProductMask.fromBitIndex` to create a bitmask from an index
 * or `ProductMask.fromString` for a binary string.
 *
 */
@Serializable(with = ProductMaskSerializer::class)
data class ProductMask(val bits: Int) {
    /**
     * The named infix and binds tighter than !=, so this tests the single bit. Shift distances use
     * only their low five bits, so index 32 tests bit 0.
     */
    operator fun contains(bitIndex: Int) = bits and (1 shl bitIndex) != 0

    infix fun intersects(other: ProductMask) = (bits and other.bits) != 0

    infix fun toggle(other: ProductMask) = this xor other

    fun isEmpty() = bits == 0

    fun isNotEmpty() = bits != 0

    /**
     * -1 is the Int with all 32 bits set.
     */
    fun isFull() = bits == -1

    operator fun plus(other: ProductMask) = this or other

    /**
     * Clears every bit set in other, e.g. 0b1110 minus 0b0110 gives 0b1000.
     */
    operator fun minus(other: ProductMask) = ProductMask(bits and other.bits.inv())

    // Indices of all bits that are set in this mask
    fun getBitIndices() = (0..31).filter { i -> contains(i) }.toSet()

    /**
     * Subset test: true when every bit of other is also set here, so Empty is contained in any
     * mask.
     */
    operator fun contains(other: ProductMask) = bits and other.bits == other.bits

    infix fun and(other: ProductMask) = ProductMask(bits and other.bits)

    infix fun or(other: ProductMask) = ProductMask(bits or other.bits)

    infix fun xor(other: ProductMask) = ProductMask(bits xor other.bits)

    /**
     * The unsigned value drops leading zeros, so high unset bits are omitted: bits 6 gives "110",
     * reversed to "011", and Empty gives "0".
     */
    override fun toString() = bits.toUInt().toString(2).reversed()

    companion object {
        @JvmStatic
        val Empty = ProductMask(0)

        @JvmStatic
        val Full = ProductMask(-1)

        /**
         * Creates a product mask from a binary string.
         *
         * Note that the first (left-most) character corresponds to bit index 0
         */
        @JvmStatic
        fun fromString(productString: String) = try {
            // Reverses back to most-significant-first, so "011" becomes "110" and parses to 6;
            // empty, non-binary or longer-than-32-digit strings throw and fall back to Empty.
            ProductMask(productString.reversed().toUInt(2).toInt())
        } catch (e: java.lang.NumberFormatException) {
            Empty
        }

        @JvmStatic
        fun fromBitIndex(bitIndex: Int) = ProductMask(1 shl bitIndex)
    }
}
