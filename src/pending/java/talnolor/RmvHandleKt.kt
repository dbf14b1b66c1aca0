/*
 * Draws a drag handle that cross-fades between two drawables: the drawer-handle icon while visible
 * is false and the plain handle icon while it is true.
 */
package talnolor

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import de.talnolor.android.R
import de.talnolor.rmv.ui.theme.RmvTheme
import kotlin.math.max

@Composable
fun RmvHandle(
    modifier: Modifier = Modifier,
    visible: Boolean = false,
    color: Color = RmvTheme.colors.handle,
) {
    val drawerHandlePainter = painterResource(R.drawable.haf_rmv_drawer_handle)
    val handlePainter = painterResource(R.drawable.haf_rmv_handle)
    // the handle is sized to fit the larger of both drawables
    val handleWidth = with(LocalDensity.current) {
        // Intrinsic sizes are in pixels, so the larger width is converted to dp with the current
        // density; for example, widths of 48 and 36 px at density 2 give 24 dp.
        max(drawerHandlePainter.intrinsicSize.width, handlePainter.intrinsicSize.width).toDp()
    }
    Box(
        modifier = modifier
            .height(with(LocalDensity.current) {
                max(drawerHandlePainter.intrinsicSize.height, handlePainter.intrinsicSize.height).toDp()
            })
            .width(handleWidth),
        contentAlignment = Alignment.Center,
    ) {
        // The tint animates whenever color changes, and both icons share it, so the cross-fade
        // keeps a single color.
        val handleColor by animateColorAsState(color, label = "handleColor")
        // The two visibility conditions are exact opposites, so during a switch one icon fades out
        // while the other fades in.
        AnimatedVisibility(visible = !visible, enter = fadeIn(), exit = fadeOut()) {
            Icon(painter = drawerHandlePainter, contentDescription = null, tint = handleColor)
        }
        AnimatedVisibility(visible = visible, enter = fadeIn(), exit = fadeOut()) {
            Icon(painter = handlePainter, contentDescription = null, tint = handleColor)
        }
    }
}
