/*
 * Packs a color into one ARGB Int with alpha in the top byte. Channel bytes, float channels and
 * the hex string are all derived from that Int on each access. Every constructor ends up in
 * fromRgba, which masks each channel to eight bits, so out-of-range ints wrap rather than fail.
 * fromHex and the constants create instances, and serialization writes the bare Int through
 * ColorAsIntSerializer.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * Represents a simple RGB color with an alpha channel.
 */
@Serializable(with = ColorAsIntSerializer::class)
data class Color(val argb: Int) {

    /**
     * Create a color based on the given rgba ints.
     * @param r Red in 0..255
     * @param g Green in 0..255
     * @param b Blue in 0..255
     * @param a Alpha in 0..255
     */
    constructor(r: Int = 0, g: Int = 0, b: Int = 0, a: Int = 255)
            : this(fromRgba(r, g, b, a))

    /**
     * Create a color based on the given rgba floats.
     * @param r Red in 0f..1f
     * @param g Green in 0f..1f
     * @param b Blue in 0f..1f
     * @param a Alpha in 0f..1f
     */
    constructor(r: Float = 0f, g: Float = 0f, b: Float = 0f, a: Float = 1f)
            : this(fromRgba(r.toColorByte(), g.toColorByte(), b.toColorByte(), a.toColorByte()))

    /** Alpha in 0..255 */
    val a get() = argb shr 24 and 255
    /** Red in 0..255 */
    val r get() = argb shr 16 and 255
    /** Green in 0..255 */
    val g get() = argb shr 8 and 255
    /** Blue in 0..255 */
    val b get() = argb shr 0 and 255

    /** Alpha in 0f..1f */
    val af get() = a.toColorFloat()
    /** Red in 0f..1f */
    val rf get() = r.toColorFloat()
    /** Green in 0f..1f */
    val gf get() = g.toColorFloat()
    /** Blue in 0f..1f */
    val bf get() = b.toColorFloat()

    /**
     * Hexadecimal color representation (as ARGB) as String without '#' e.g. "ff112233"
     */
    val hex get() = argb.toUInt().toString(16).padStart(8, '0')

    /** Copy color with a new alpha value */
    fun withAlpha(alpha: Int) = Color(r, g, b, alpha.coerceIn(0..0xff))

    /** Copy color with a new alpha value */
    fun withAlpha(alpha: Float) = withAlpha(alpha.toColorByte())

    /**
     * Copy color again, but force an alpha (opacity) of 255 (opaque)
     */
    fun opaque() = withAlpha(0xff)

    /**
     * Holds the factories, the private helpers the secondary constructors call, and the predefined
     * colors.
     */
    companion object {
        /** Color by rgb (0xRRGGBB), alpha forced to 255 */
        fun fromRgb(rgb: Int) = Color(rgb or 0xff000000u.toInt())

        /**
         * Parse a hex color format string.
         * The String must not contain a '#'.
         * length of string must be 1..8 hex letters.
         * Following format is allowed:
         * ```
         * A        -> 0xFF00000A  (with 255 alpha)
         * AB       -> 0xFF0000AB  (with 255 alpha)
         * ABC      -> 0xFF000ABC  (with 255 alpha)
         * ABCD     -> 0xFF00ABCD  (with 255 alpha)
         * ABCDEF   -> 0xFFABCDEF  (with 255 alpha)
         * ABCDEF12 -> 0xABCDEF12  (as ARGB)
         * ```
         */
        fun fromHex(hex: String): Color {
            // The number is parsed before the length check. An empty or non-hex string therefore
            // throws NumberFormatException from toLong itself, while a valid number with nine or
            // more digits is rejected by takeIf.
            val number = hex.toLong(16).takeIf {
                hex.length in 1 until 9
            } ?: throw NumberFormatException("Illegal number for color specification")
            return when (hex.length) {
                in 1..6 -> {
                    // Up to six digits fit in the low 24 bits, and fromRgb sets alpha to 0xFF. For
                    // example "ABC" gives 0xABC, which becomes 0xFF000ABC.
                    fromRgb(number.toInt())
                }
                in 7..8 -> {
                    // Seven or eight digits are read as ARGB and toInt keeps the low 32 bits. So
                    // "80112233" becomes a negative Int with alpha 0x80, and "1234567" has alpha
                    // 0x01.
                    Color(number.toInt())
                }
                else -> {
                    error("should not get here")
                }
            }
        }

        // Scales by 255 and truncates, so 0.5f gives 127. Values below 0f or above 1f are clamped.
        private fun Float.toColorByte() = (this * 255).toInt().coerceIn(0..255)

        // Each argument is masked to its low byte before shifting, so 256 becomes 0 and -1 becomes
        // 255 instead of spilling into the next channel.
        private fun fromRgba(r: Int, g: Int, b: Int, a: Int)
                = ((a and 255) shl 24) or ((r and 255) shl 16) or ((g and 255) shl 8) or (b and 255)

        // Float division, so 127 gives about 0.498 and 255 gives exactly 1f.
        private fun Int.toColorFloat() = this.toFloat() / 255

        // Unsigned literals are converted with toInt because 0xff000000 exceeds Int.MAX_VALUE. The
        // result keeps the same bit pattern as a negative Int.
        val Black = Color(0xff000000u.toInt())
        val White = Color(0xffffffffu.toInt())
        val Transparent = Color(0x00000000)
    }
}
