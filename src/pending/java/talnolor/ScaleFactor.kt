/*
 * The getters decode two floats from packedValue: scaleX from the high 32 bits and scaleY from the
 * low 32 bits. Each getter throws while packedValue equals Unspecified.
 */
package talnolor

@JvmInline
value class ScaleFactor internal constructor(@PublishedApi internal val packedValue: Long) {
    companion object {

        val Unspecified = PackedVector.pack(Float.NaN, Float.NaN)
    }

    val scaleX: Float
        get() {
            check(packedValue != Unspecified) {
                "ScaleFactor is unspecified"
            }
            // Shifting by 32 moves the upper half down before toInt keeps its bits.
            return Float.fromBits((packedValue shr 32).toInt())
        }

    val scaleY: Float
        get() {
            check(packedValue != Unspecified) {
                "ScaleFactor is unspecified"
            }
            // The mask keeps only the lower 32 bits.
            return Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
        }
}
