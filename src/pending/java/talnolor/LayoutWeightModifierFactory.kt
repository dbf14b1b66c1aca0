/*
 * Adds a weight extension that appends a LayoutWeightElement to the modifier, rejecting zero or
 * negative weights.
 */
package talnolor

import androidx.compose.foundation.layout.LayoutWeightElement

object LayoutWeightModifierFactory : WeightScope {
    override fun UiModifier.weight(weight: Float, fill: Boolean): UiModifier {
        require(weight > 0.0) { "invalid weight $weight; must be greater than zero" }
        return then(
            LayoutWeightElement(
                weight,
                fill
            )
        )
    }
}
