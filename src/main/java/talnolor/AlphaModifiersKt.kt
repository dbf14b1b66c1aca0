/*
 * Applies a clipped graphics layer for alpha, skipping it when fully opaque.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

fun Modifier.withAlpha(alpha: Float): Modifier =
    if (alpha == 1.0f) this else graphicsLayer(alpha = alpha, clip = true)
