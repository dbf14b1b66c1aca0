/*
 * Wraps a millisecond count, with both ordering and text delegated to LongOps.
 */
package talnolor

@JvmInline
value class Duration2(val millis: Long) : Comparable<Duration2> {
    override fun compareTo(other: Duration2): Int {
        return LongOps.compare(millis, other.millis)
    }

    override fun toString(): String = LongOps.asString(millis)

    companion object
}
