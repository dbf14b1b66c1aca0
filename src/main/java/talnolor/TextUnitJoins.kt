package talnolor

/*
 * Text sizes kept as a packed Long in Compose's TextUnit layout (upper 32 bits: the unit, 0 unspecified, 1 sp,
 * 2 em; lower 32 bits: the float value), as the written-out text classes (TextDecoration, the text indent) hold them.
 */

private const val UNIT_MASK = 0xFF_0000_0000L
private const val UNIT_SP = 0x1_0000_0000L
private const val UNIT_EM = 0x2_0000_0000L

/** Packed text sizes made from plain numbers. */
object UnitUtils {
    /** [value] sp, packed. */
    fun fromInt(value: Int): Long = UNIT_SP or (value.toFloat().toRawBits().toLong() and 0xFFFF_FFFFL)

    /** Whether the packed size is TextUnit.Unspecified. */
    fun isUnspecified(value: Long): Boolean = (value and UNIT_MASK) == 0L
}

/** Equality, hashing and text of packed text sizes, as Compose's TextUnit gives them. */
class DimensionDefaults {
    companion object {
        fun isEqual(a: Long, b: Long): Boolean = a == b

        fun isSame(a: Long, b: Long): Boolean = a == b

        fun hash(value: Long): Int = value.hashCode()

        fun format(value: Long): String {
            val number = Float.fromBits(value.toInt())
            return when (value and UNIT_MASK) {
                UNIT_SP -> "$number.sp"
                UNIT_EM -> "$number.em"
                else -> "Unspecified"
            }
        }
    }
}
