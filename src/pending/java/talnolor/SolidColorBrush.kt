/*
 * applyTo sets the paint's colour and clears any shader; equality and hash depend only on the
 * colour.
 */
package talnolor

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint

/**
 * [Brush] that paints areas with a [color]
 *
 */
class SolidColorBrush(val color: Color) : Brush() {
    override fun applyTo(size: Long, p: Paint, alpha: Float) {
        // Full paint alpha keeps opacity in the colour alone, e.g. colour alpha 0.5 with alpha 0.5
        // gives 0.25.
        p.alpha = 1.0f
        p.color =
            if (alpha == 1.0f) {
                color
            } else {
                color.copy(alpha = color.alpha * alpha)
            }
        if (p.shader != null) {
            p.shader = null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SolidColorBrush) return false

        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        return color.hashCode()
    }

    override fun toString(): String {
        return "SolidColor(value=$color)"
    }
}
