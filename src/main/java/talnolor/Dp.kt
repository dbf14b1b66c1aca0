package talnolor

/**
 * Inline class, so a Dp is held as a plain float in most uses.
 */
inline class Dp(
    /**
     * The raw value of this [Dp] in Density-independent pixels (dp).
     */
    val value: Float
) : Comparable<Dp> {

    /**
     * Compares `this` [Dp] with the [other] value.
     */
    override operator fun compareTo(other: Dp): Int = value.compareTo(other.value)

    /**
     * Any NaN prints as Dp.Unspecified, matching the Unspecified constant below.
     */
    override fun toString(): String = if (value.isNaN()) "Dp.Unspecified" else "$value.dp"

    /**
     * Float.compareTo orders NaN above every number, so Unspecified compares greater than
     * Infinity.
     */
    companion object {

        /**
         * A Dp constant that can be used to represent the absence of a finite [Dp].
         */
        val Unspecified: Dp = Dp(Float.NaN)

        /**
         * A Dp constant that can be used to represent infinite [Dp].
         */
        val Infinity = Dp(Float.POSITIVE_INFINITY)

        /**
         * A Dp constant that can be used to represent zero [Dp].
         */
        val Zero = Dp(0f)
    }
}
