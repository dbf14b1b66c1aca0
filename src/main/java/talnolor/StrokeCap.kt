/*
 * Wraps an Int cap kind with three named values, 0 to 2; toString prints "Unknown" for any other
 * Int.
 */
package talnolor

@JvmInline
internal value class StrokeCap(private val value: Int) {
    companion object {
        val Butt = StrokeCap(0)
        val Round = StrokeCap(1)
        val Square = StrokeCap(2)
    }

    override fun toString(): String {
        return when (this) {
            Butt -> "Butt"
            Round -> "Round"
            Square -> "Square"
            else -> "Unknown"
        }
    }
}
