/*
 * Marks a closed state with an optional cause. causeOrDefault builds a fresh
 * ChannelClosedException when none was given, and CLOSED is the shared cause-less instance.
 */
package talnolor

class ClosedToken(val cause: Throwable?) {
    override fun toString(): String = "Closed[${causeOrDefault}]"
    val causeOrDefault: Throwable
        get() = cause ?: ChannelClosedException("The channel was closed")
    companion object {
        val CLOSED = ClosedToken(null)
        @Suppress("NOTHING_TO_INLINE")
        inline fun getClosed() = ClosedToken.CLOSED
    }
}
