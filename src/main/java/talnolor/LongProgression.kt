@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import kotlin.internal.getProgressionLastElement

/** A progression of values of type `Long`. */
public abstract class LongProgression
internal constructor(
        start: Long,
        endInclusive: Long,
        step: Long
) : Iterable<Long> {
    init {
        // A step of zero would never advance, so iteration could never end.
        if (step == 0L) throw IllegalArgumentException("Step must be non-zero.")
        // Negating Long.MIN_VALUE overflows back to itself, so this step is rejected.
        if (step == Long.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")
    }

    /** The first element in the progression. */
    public val first: Long = start

    /** The last element in the progression. */
    public val last: Long = getProgressionLastElement(start, endInclusive, step)

    /** The step of the progression. */
    public val step: Long = step

    override fun iterator(): LongIterator = LongProgressionIterator(first, last, step)

    public companion object
}
