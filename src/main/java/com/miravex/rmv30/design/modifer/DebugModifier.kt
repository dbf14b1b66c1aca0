/*
 * Provides two debug overlays that draw a translucent yellow badge over an element: one shows its
 * size in dp, the other its width-to-height ratio. Each stores the element's pixel size in
 * remembered state, fed by a layout-position callback. A remembered draw lambda reads that state
 * after drawing the content, measures the label, and places it 8 px from the left at the requested
 * vertical position. Nothing is drawn until a nonzero size has been recorded.
 */
package com.miravex.rmv30.design.modifer

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.sp
import java.util.Locale

/**
 * Debug overlay that draws the element's measured size in dp on a yellow badge.
 */
fun Modifier.showSizeInDp(alignment: Alignment.Vertical = Alignment.CenterVertically): Modifier = composed {
    // Written after layout and read inside the draw lambda, so a new size invalidates the drawing
    // without recomposition.
    val size = remember { mutableStateOf(IntSize.Zero) }
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()

    val backgroundColor = remember { Color.Yellow.copy(alpha = 0.3f) }
    val textColor = remember { Color.Black.copy(alpha = 0.6f) }
    val textStyle = TextStyle(
        color = textColor,
        fontSize = 11.sp
    )

    val drawScope = remember(density, textMeasurer, textStyle, alignment) {
        fun ContentDrawScope.() {
            drawContent()
            // Skips the badge before the first size report and for zero-width or zero-height
            // elements.
            if (size.value.width > 0 && size.value.height > 0) {
                val widthDp = with(density) { size.value.width.toDp() }
                val heightDp = with(density) { size.value.height.toDp() }
                // For example, 300×150 px at density 2 gives "150×75 dp"; toInt truncates any
                // fractional dp.
                val sizeText = "${widthDp.value.toInt()}×${heightDp.value.toInt()} dp"

                val textResult = textMeasurer.measure(text = AnnotatedString(sizeText), style = textStyle)
                val textHeight = textResult.size.height.toFloat()

                // Any custom vertical alignment falls back to centering. For example, with a 200
                // px height and 14 px of text, y = 100 − 7 = 93.
                val targetY = when (alignment) {
                    Alignment.Top -> 8f
                    Alignment.CenterVertically -> (this.size.height / 2f) - (textHeight / 2f)
                    Alignment.Bottom -> this.size.height - textHeight - 8f
                    else -> (this.size.height / 2f) - (textHeight / 2f)
                }

                val textTopLeft = Offset(8f, targetY)

                // The background extends 4 px beyond the text on every side, so it starts 4 px up
                // and left of the text and is 8 px wider and taller.
                drawRect(
                    color = backgroundColor,
                    topLeft = textTopLeft - Offset(4f, 4f),
                    size = Size(
                        width = textResult.size.width.toFloat() + 8f,
                        height = textHeight + 8f
                    )
                )
                drawText(
                    textLayoutResult = textResult,
                    topLeft = textTopLeft
                )
            }
        }
    }

    // Because the size arrives after layout, the first frame draws only the content, and the state
    // write then triggers a redraw that adds the badge.
    onGloballyPositioned { coordinates ->
        size.value = coordinates.size
    }
        .drawWithContent(drawScope)
}

/**
 * Debug overlay that draws the element's width-to-height ratio on a yellow badge.
 */
fun Modifier.showAspectRatio(alignment: Alignment.Vertical): Modifier = composed {
    val size = remember { mutableStateOf(IntSize.Zero) }
    val textMeasurer = rememberTextMeasurer()
    val bgColor = remember { Color.Yellow.copy(alpha = 0.8f) }
    val drawScope = remember(textMeasurer, alignment) {
        fun ContentDrawScope.() {
            drawContent()
            if (size.value.width > 0 && size.value.height > 0) {
                // The height check above rules out division by zero; for example, 1920×1080 gives
                // 1.78, shown as "1.78:1", and Locale.US keeps a dot as the decimal separator.
                val ratio = size.value.width.toFloat() / size.value.height
                val text = "%.2f:1".format(Locale.US, ratio)
                // This label is measured with the default text style, not the 11 sp style used for
                // the size badge.
                val textResult = textMeasurer.measure(AnnotatedString(text))
                val textHeight = textResult.size.height.toFloat()
                val targetY = when (alignment) {
                    Alignment.Top -> 8f
                    Alignment.CenterVertically -> (this.size.height / 2f) - (textHeight / 2f)
                    Alignment.Bottom -> this.size.height - textHeight - 8f
                    else -> (this.size.height / 2f) - (textHeight / 2f)
                }
                val textTopLeft = Offset(8f, targetY)

                drawRect(
                    color = bgColor,
                    topLeft = (textTopLeft - Offset(4f, 4f)),
                    size = Size(textResult.size.width.toFloat() + 8f, textHeight + 8f)
                )
                drawText(textResult, topLeft = textTopLeft)
            }
        }
    }

    // Here the size state is fed the same way as in the size overlay.
    onGloballyPositioned { size.value = it.size }
        .drawWithContent(drawScope)

}
