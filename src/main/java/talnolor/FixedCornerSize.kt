/*
 * A CornerSize that reports the same pixel radius for every shape size and density, and is
 * compared and hashed by that float value.
 */
package talnolor

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

class FixedCornerSize(private val size: Float) : CornerSize {
    /**
     * Ignores shapeSize and density and always returns the fixed size.
     */
    override fun toPx(shapeSize: Size, density: Density) = size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FixedCornerSize) return false

        // Float compareTo uses a total order, so NaN equals NaN and 0.0 differs from -0.0, which
        // matches the bits that hashCode uses.
        return size.compareTo(other.size) == 0
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = $size.px)"
    }
}
