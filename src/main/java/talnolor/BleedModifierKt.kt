package talnolor

import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.unit.dp

/**
 * Bleed extent, converted to pixels with the current density each time a style's bounds are
 * computed.
 */
private val bleedSize = 30.dp

private val verticalBleedStyle = rw3.clip(object : cn5 {
    override fun createOutline(size: Size, layoutDirection: h63, density: gg1): yd4 {
        val bleedSizePx = density.run { bleedSize.toPx() }
        return Outline.Rectangle(y15(
            0f,
            -bleedSizePx,
            size.width,
            size.height + bleedSizePx
        ))
    }
})

private val horizontalBleedStyle = rw3.clip(object : cn5 {
    override fun createOutline(size: Size, layoutDirection: h63, density: gg1): yd4 {
        val bleedSizePx = density.run { bleedSize.toPx() }
        return Outline.Rectangle(y15(
            -bleedSizePx,
            0f,
            size.width + bleedSizePx,
            size.height
        ))
    }
})

fun rw3.applyOrientationBleed(orientation: td4): rw3 {
    // Vertical takes the style that widens the first and third bounds; every other orientation
    // widens the second and fourth.
    val style = when (orientation) {
        td4.Vertical -> horizontalBleedStyle
        else -> verticalBleedStyle
    }
    return then(style)
}
