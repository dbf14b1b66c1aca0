/*
 * Wraps an Int as an inline flag with two named constants, and shows any other value as Unknown.
 */
package talnolor

@JvmInline
value class ModeFlag(val value: Int) {
    override fun toString(): String {
        return when (value) {
            NON_ZERO.value -> "NonZero"
            EVEN_ODD.value -> "EvenOdd"
            else -> "Unknown"
        }
    }

    companion object {
        val NON_ZERO = ModeFlag(0)
        val EVEN_ODD = ModeFlag(1)
    }
}
