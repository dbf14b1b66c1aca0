/*
 * Threshold placed at a fixed fraction between two positions; equality and hashing use only that
 * fraction.
 */
package talnolor

import androidx.compose.ui.unit.Density

/**
 * Threshold at the given [fraction] between two values.
 */
class FractionalThreshold(val fraction: Float) : ThresholdSpec {

    override fun Density.computeThreshold(from: Float, to: Float) = lerp(from, to, fraction)

    override fun hashCode(): Int = fraction.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FractionalThreshold) return false

        // Float.compareTo treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
        // Float.hashCode.
        return fraction.compareTo(other.fraction) == 0
    }

    override fun toString(): String =
        "FractionalThreshold(fraction=$fraction)"
}
