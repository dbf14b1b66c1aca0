package talnolor

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * @param modifier decide position and size
 * @param backgroundColor Color to use for the background.
 * @param contentColor The preferred content color provided by this Card to its children. Defaults to the matching content color for [backgroundColor].
 * @param content the content to display inside this Card
 */

@Composable
fun Card(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    border: BorderStroke? = null,
    elevation: Dp = 1.dp,

    content: @Composable () -> Unit
) {

    // Card adds only defaults: medium shape, surface color, matching content color, no border and
    // 1.dp elevation. Every argument, including content, passes to Surface unchanged.
    Surface(
        modifier = modifier,
        shape = shape,
        color = backgroundColor,
        contentColor = contentColor,
        border = border,
        elevation = elevation,
        content = content
    )
}
