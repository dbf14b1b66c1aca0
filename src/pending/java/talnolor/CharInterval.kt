/*
 * Closed character range with step 1. It is empty when first is greater than last. All empty
 * intervals compare equal and hash to -1, and EMPTY is built with start greater than end so that
 * it counts as empty.
 */
package talnolor

class CharInterval(start: Char, endInclusive: Char) :
    CharStepProgression(start, endInclusive, 1), ClosedCharInterval {
    fun contains(value: Char): Boolean = first <= value && value <= last

    fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean =
        other is CharInterval && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)

    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * first.code + last.code)

    override fun toString(): String = "$first..$last"

    companion object {
        val EMPTY = CharInterval('\u0001', '\u0000')
    }
}
