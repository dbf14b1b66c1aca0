package talnolor

/**
 * Unit of a text size: unspecified, sp or em.
 */
@androidx.compose.runtime.Stable
@kotlin.jvm.JvmInline()
public value class TextUnit internal constructor(internal val packedValue: Long) {

    override fun toString(): String {
        // Matches the whole packed value, so anything but exactly one of the three constants
        // prints "Invalid".
        return when (packedValue) {
            Unspecified.packedValue -> "Unspecified"
            Sp.packedValue -> "Sp"
            Em.packedValue -> "Em"
            else -> "Invalid"
        }
    }

    /**
     * The unit sits in the upper 32 bits: 0, 1 and 2; the lower 32 bits are zero here.
     */
    companion object {
        /**
         * Constant for unspecified [TextUnit]
         */
        val Unspecified: TextUnit = TextUnit(0x0000_0000_0000_0000L)

        /**
         * Sp unit.
         */
        val Sp: TextUnit = TextUnit(0x0000_0001_0000_0000L)

        /**
         * Em unit.
         */
        val Em: TextUnit = TextUnit(0x0000_0002_0000_0000L)
    }
}
