/*
 * Swipe threshold that lies a fixed Dp distance past the start anchor, in the direction of the
 * target anchor; equality and hashing depend on offset alone.
 */
package talnolor

import androidx.compose.material.ThresholdConfig
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class FixedThreshold(val offset: Dp) : ThresholdConfig {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FixedThreshold) return false

        if (offset != other.offset) return false

        return true
    }

    override fun hashCode(): Int {
        return offset.hashCode()
    }

    override fun toString(): String {
        return "FixedThreshold(offset=$offset)"
    }

    override fun Density.computeThreshold(anchorFrom: Float, anchorTo: Float): Float {
        // Example: offset 56dp at density 2 is 112px; from 0 to 300 gives 112, from 300 to 0 gives
        // 188, equal anchors give anchorFrom.
        val sign = java.lang.Math.signum(anchorTo - anchorFrom)
        return anchorFrom + sign * offset.toPx()
    }
}
