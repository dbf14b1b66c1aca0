/*
 * Drawing composable that hands Spacer the given modifier extended with drawBehind(onDraw), so
 * onDraw runs behind the content whenever it draws.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.Modifier

@Composable
fun Canvas(
    modifier: Modifier,
    onDraw: Function1<DrawScope,Unit>
) {
    Spacer(modifier.drawBehind(onDraw))
}
