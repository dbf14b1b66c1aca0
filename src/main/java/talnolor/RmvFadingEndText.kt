/*
 * Shows text on one line and, once layout reports visual overflow, masks its last fadeWidth so the
 * text fades to transparent at the end. The layout callback writes the overflow state, and the
 * next composition swaps in the fading modifier.
 */
package talnolor

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun RmvFadingEndText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    fadeWidth: Dp = 32.dp,
    backgroundColor: Color = RmvTheme.colors.background,
) {
    var overflow by remember { mutableStateOf(false) }
    val fade by remember { derivedStateOf { overflow } }

    val drawModifier = if (fade) {
        // Offscreen compositing makes DstIn mask only this text's own pixels rather than whatever
        // is drawn behind it.
        modifier
            .graphicsLayer(
                compositingStrategy = CompositingStrategy.Offscreen,
            )
            .drawWithContent {
                drawContent()

                // With a width of 200px and fadeWidth 32dp at density 2, the fade spans 136px to
                // 200px.
                val fadeStart = size.width - fadeWidth.toPx()
                // DstIn keeps the text scaled by the gradient's alpha, so left of fadeStart it
                // keeps backgroundColor's alpha and then fades out toward the right edge.
                drawRect(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            backgroundColor,
                            Color.Transparent,
                        ),
                        startX = fadeStart,
                        endX = size.width,
                    ),
                    blendMode = BlendMode.DstIn,
                )
            }
    } else {
        modifier
    }

    Text(
        text,
        drawModifier,
        color,
        softWrap = false,
        maxLines = 1,
        onTextLayout = { overflow = it.hasVisualOverflow },
        style = style,
    )
}
