/*
 * Adapts a FloatDecaySpec into a Compose AnimationSpec through DecaySpecWrapper.
 */
package talnolor

import androidx.compose.animation.core.AnimationSpec

fun FloatDecaySpec.wrap(): AnimationSpec<Float> {
    return DecaySpecWrapper(this)
}
