package talnolor

/**
 * An offset with two [Int] components, packed into a single [Long].
 */
inline class PackedIntOffset(val packedValue: Long) {

    /**
     * The horizontal component, stored in the upper 32 bits.
     */
    val x: Int
        get() = (packedValue shr 32).toInt()

    /**
     * The vertical component, stored in the lower 32 bits.
     */
    val y: Int
        get() = (packedValue and 0xFFFFFFFF).toInt()

    /**
     * Allows destructuring, as in val (x, y) = offset.
     */
    operator fun component1(): Int = x

    operator fun component2(): Int = y

    /**
     * Returns a copy of this PackedIntOffset instance optionally overriding the
     * x or y parameter
     */
    fun copy(x: Int = this.x, y: Int = this.y) = PackedIntOffset(packInts(x, y))

    companion object {

        /**
         * An offset with zero x and y [Int] components.
         */
        val Zero = PackedIntOffset(packInts(0, 0))
    }

    /**
     * An offset with x 3 and y -2 prints as "(3, -2)".
     */
    override fun toString(): String = "($x, $y)"
}
