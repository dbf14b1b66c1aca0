/*
 * Describes text motion as a linearity mode, limited by the Linearity IntDef, plus a subpixel
 * positioning switch. Two presets are defined; toString names only those and prints Invalid for
 * any other combination.
 */
package talnolor

import androidx.annotation.IntDef

data class TextMotion(@Linearity val linearity: Int, val subpixelTextPositioning: Boolean) {
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [Linearity.linear, Linearity.fontHinting, Linearity.fallback])
    internal annotation class Linearity {
        companion object {
            const val linear: Int = 1

            const val fontHinting: Int = 2

            const val fallback: Int = 3
        }
    }

    override fun toString(): String {
        // Data class equality compares both fields, so TextMotion(2, false) prints as
        // TextMotion.Static.
        return if (this == Static) {
            "TextMotion.Static"
        } else if (this == Animated) {
            "TextMotion.Animated"
        } else {
            "Invalid"
        }
    }

    companion object {
        val Static: TextMotion = TextMotion(Linearity.fontHinting, false)
        val Animated: TextMotion = TextMotion(Linearity.linear, true)
    }
}
