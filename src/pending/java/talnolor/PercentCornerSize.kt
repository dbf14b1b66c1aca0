/*
 * Corner size computed as a percentage of the shape's height, with equality based on the percent
 * value.
 */
package talnolor

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.unit.Density

/**
 * Creates [CornerSize] with percent from 0.0f to 100.0f in the relation to target component height.
 */
class PercentCornerSize(private val percent: Float) : CornerSize {

    init {
        require(!(percent < 0.0f || percent > 100.0f)) {
            "The percent should be in the range of [0, 100]"
        }
    }

    /**
     * For example, 25 percent of a shape 40 px tall gives 10 px; the width is ignored.
     */
    override fun toPx(shapeSize: Size, density: Density): Float =
        shapeSize.height * (percent / 100.0f)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentCornerSize) return false
        // compareTo is used instead of == so that equals stays consistent with hashCode for -0.0f
        // and NaN.
        return percent.compareTo(other.percent) == 0
    }

    override fun hashCode(): Int {
        return percent.hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = $percent%)"
    }
}
