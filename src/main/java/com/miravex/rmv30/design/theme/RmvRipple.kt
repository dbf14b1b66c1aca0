/*
 * Wraps the material ripple as a composable Indication factory.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.foundation.Indication
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun rmvColorIndication(
    color: Color = Color.Unspecified,
    bounded: Boolean = true,
    radius: Dp = Dp.Unspecified,
): Indication {
    // With Unspecified color and radius, the ripple falls back to its own defaults, and bounded
    // keeps it clipped to the component.
    return ripple(bounded = bounded, radius = radius, color = color)
}
