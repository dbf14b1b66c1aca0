package de.talnolor.spf.service

import kotlinx.serialization.Serializable

/**
 * This class is used to encapsulate a color definition.
 *
 * @property value this is the actual color value after construction.
 *
 * @constructor Creates the color from a Rgb value.
 */
@Serializable(with = ColorAsStringSerializer::class)
class Color(val value: Int) {
    companion object {
        /**
         * Convenience function for composition of a rgb value from its components.
         *
         * @param r the red part of the rgb value.
         * @param g the green part of the rgb value.
         * @param b the blue part of the rgb value.
         */
        fun rgb(r: Int, g: Int, b: Int): Int {
            // Each component is masked to its low 8 bits, so out-of-range input wraps instead of
            // spilling into a neighbour: rgb(255, 128, 0) is 0xFF8000, rgb(256, 0, 0) is 0.
            return ((r and 0xFF) shl 16) or ((g and 0xFF) shl 8) or (b and 0xFF)
        }
    }

    /**
     * The red part of the rgb value.
     */
    val red: Int
        get() {
            // Masking drops any bits above the 24-bit rgb range.
            return ((value shr 16) and 0x000000FF)
        }

    /**
     * The green part of the rgb value.
     */
    val green: Int
        get() {
            return ((value shr 8) and 0x000000FF)
        }

    /**
     * The blue part of the rgb value.
     */
    val blue: Int
        get() {
            return (value and 0x000000FF)
        }

    /**
     * Convenience constructor for creating a [Color] from its components.
     *
     * @param r the red part of the rgb value.
     * @param g the green part of the rgb value.
     * @param b the blue part of the rgb value.
     */
    constructor(r: Int, g: Int, b: Int) : this(rgb(r, g, b)) {
    }

    /**
     * Gives the representation of the rgb value as hex string.
     * The format is equivalent to the rgb string "#RRGGBB".
     *
     *
     * @return the rgb string in the format "RRGGBB" without the leading #.
     */
    fun toHexString(): String {
        // Padding keeps leading zero channels, e.g. 0x0000FF gives "0000ff"; digits come out
        // lowercase.
        return value.toString(16).padStart(6, '0')
    }
}
