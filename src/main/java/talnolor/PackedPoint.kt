/*
 * Holds a point as one Long whose two halves give the Int coordinates.
 */
package talnolor

@JvmInline
value class PackedPoint private constructor(
    private val packed: Long,
) {
    // low 32 bits
    val x: Int
        get() = packed.toInt()

    // high 32 bits
    val y: Int
        get() = (packed shr Int.SIZE_BITS).toInt()

    /**
     * Prints y before x.
     */
    override fun toString(): String =
        "$y x $x"

    companion object {
        val Zero: PackedPoint = PackedPoint(0L)
    }
}
