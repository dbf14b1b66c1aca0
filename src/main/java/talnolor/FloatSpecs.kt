/*
 * Builds a Float Animatable starting at dampingRatio, with visibilityThreshold defaulting to
 * 0.01f.
 */
package talnolor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter

object FloatSpecs {
    fun createSpring(dampingRatio: Float, visibilityThreshold: Float = 0.01f) =
        Animatable(dampingRatio, Float.VectorConverter, visibilityThreshold)
}
