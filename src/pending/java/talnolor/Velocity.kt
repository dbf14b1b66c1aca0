package talnolor

/**
 * Both floats share one Long: x's raw bits in the upper 32 bits, y's in the lower 32. For example
 * (1f, 0f) packs as 0x3F80000000000000.
 */
@JvmInline
value class Velocity internal constructor(
    @PublishedApi internal val packedValue: Long
) {
    /** Velocity in pixels per second on the x axis. */
    inline val x: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    /** Velocity in pixels per second on the y axis. */
    inline val y: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    /** Subtracts the [other] velocity from this value. */
    operator fun minus(other: Velocity) = Velocity(x - other.x, y - other.y)

    /** Adds the [other] velocity to this value. */
    operator fun plus(other: Velocity) = Velocity(x + other.x, y + other.y)

    /** Multiplies all the components of this velocity by the scalar factor. */
    operator fun times(scalar: Float) = Velocity(x * scalar, y * scalar)

    /**
     * For example "(1.5, -2.0) px/sec".
     */
    override fun toString(): String = "($x, $y) px/sec"

    companion object {
        /** A zero value. */
        val Zero: Velocity = Velocity(0f, 0f)
    }

    /** Copies this value overriding components by specified values. */
    inline fun copy(
        x: Float = this.x,
        y: Float = this.y
    ) = Velocity(x, y)
}
