/*
 * Widens a composable's clip area by a fixed 30 dp bleed on two opposite sides, so drawing may
 * spill past the layout bounds along one axis. applyOrientationBleed picks one of two prebuilt
 * clip modifiers and chains it onto the receiver.
 */
package talnolor

import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

private val bleedSize = 30.dp

private val verticalBleedStyle = Modifier.clip(object : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // The dp margin is converted on each outline request using the density passed in, so the
        // pixel bleed follows the screen; this rectangle keeps the full width and reaches above
        // and below the bounds.
        val bleedSizePx = density.run { bleedSize.toPx() }
        return Outline.Rectangle(Rect(
            0f,
            -bleedSizePx,
            size.width,
            size.height + bleedSizePx
        ))
    }
})

private val horizontalBleedStyle = Modifier.clip(object : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val bleedSizePx = density.run { bleedSize.toPx() }
        return Outline.Rectangle(Rect(
            -bleedSizePx,
            0f,
            size.width + bleedSizePx,
            size.height
        ))
    }
})

fun Modifier.applyOrientationBleed(orientation: Orientation): Modifier {
    // A Vertical orientation gets the clip that extends left and right; any other orientation gets
    // the one that extends top and bottom.
    val style = when (orientation) {
        Orientation.Vertical -> horizontalBleedStyle
        else -> verticalBleedStyle
    }
    return then(style)
}
