package talnolor

/**
 * An unsigned 16-bit value stored in a [Short].
 */
@JvmInline
value class UShort(val value: Short) : Comparable<UShort> {

    /**
     * Masking with 0xFFFF reads -1 as 65535, so it sorts above 0.
     */
    override fun compareTo(other: UShort): Int = (value.toInt() and 0xFFFF).compareTo(other.value.toInt() and 0xFFFF)

    override fun toString(): String = (value.toInt() and 0xFFFF).toString()

    companion object
}
