/*
 * Defines a range over Long values with step 1, built on pg3. Membership, emptiness, equality and
 * hashing all compare values against i() and l().
 */
package talnolor

class LongRange(start: Long, endInclusive: Long) : pg3(start, endInclusive, 1L), xh0 {

    override fun o(value: Long): Boolean = i() <= value && value <= l()

    /**
     * Empty when i() exceeds l(); for example, EMPTY is built from 1 and 0.
     */
    override fun isEmpty(): Boolean = i() > l()

    /**
     * Every empty range equals every other empty range, so LongRange(5, 2) equals EMPTY.
     */
    override fun equals(other: Any?): Boolean =
        other is LongRange && (isEmpty() && other.isEmpty() ||
            i() == other.i() && l() == other.l())

    /**
     * All empty ranges hash to -1, which keeps hashing consistent with equals. Otherwise each
     * bound's 64 bits are folded to an Int by XOR-ing its high and low halves.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * (i().toInt() xor (i() ushr 32).toInt()) + (l().toInt() xor (l() ushr 32).toInt()))

    override fun toString(): String = "${i()}..${l()}"

    companion object {
        /** An empty range of values of type Long. */
        @JvmField
        val EMPTY: LongRange = LongRange(1, 0)
    }
}
