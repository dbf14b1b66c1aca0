package talnolor

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Contains the default values used by a tab row
 */
object TabRowDefaults {

    /**
     * Default indicator.
     *
     * @param modifier [Modifier] that will be applied to the indicator. The modifier will be
     * applied to a [Box] with a height of [TabRowDefaults.IndicatorHeight] and
     * [Modifier.fillMaxWidth].
     *
     * @param height Height of the indicator drawn within its own box
     * @param color Color of the indicator
     */
    @Composable
    fun Indicator(
        modifier: Modifier = Modifier,
        height: Dp = TabRowDefaults.IndicatorHeight,
        color: Color = LocalContentColor.current
    ) {
        // The caller's modifier is applied first, so a width set by tabIndicatorOffset limits the
        // fillMaxWidth that follows and the bar spans only the selected tab.
        Box(
            modifier
                .fillMaxWidth()
                .height(height)
                .background(color = color)
        )
    }

    /**
     * Default tab indicator modifier. Animates the offset and the width of the indicator to
     * those of the current tab.
     *
     * @param currentTabPosition [TabPosition] of the currently selected tab.
     */
    fun Modifier.tabIndicatorOffset(
        currentTabPosition: TabPosition
    ): Modifier = composed(
        inspectorInfo = debugInspectorInfo {
            name = "tabIndicatorOffset"
            value = currentTabPosition
        }
    ) {
        // Width and offset use the same 250 ms tween, so both edges of the indicator move together
        // when the selected tab changes.
        val currentTabWidth = animateDpAsState(
            currentTabPosition.width,
            tween(durationMillis = 250, easing = FastOutSlowInEasing)
        )
        val indicatorOffset = animateDpAsState(
            currentTabPosition.left,
            tween(durationMillis = 250, easing = FastOutSlowInEasing)
        )
        // fillMaxWidth and then wrapContentSize(BottomStart) pin the indicator to the bottom-left
        // of the row. The x offset is therefore measured from the row's left edge, the same origin
        // as TabPosition.left.
        fillMaxWidth()
            .wrapContentSize(align = Alignment.BottomStart)
            .offset(x = indicatorOffset.value)
            .width(currentTabWidth.value)
    }

    /**
     * Default divider of a tab row.
     *
     * @param modifier [Modifier] that will be applied to the divider
     * @param thickness Thickness of the divider
     * @param color Color of the [TabRowDefaults.Divider]
     */
    @Composable
    fun Divider(
        modifier: Modifier = Modifier,
        thickness: Dp = DividerThickness,
        color: Color = LocalContentColor.current.copy(alpha = 0.12f)
    ) {
        // By default the divider uses the current content color at 12% alpha, so it draws as a
        // faint line rather than a solid one.
        androidx.compose.material.Divider(
            modifier = modifier,
            color = color,
            thickness = thickness
        )
    }

    /**
     * Default thickness for [Divider]
     */
    val DividerThickness = 1.dp

    /**
     * Default height for [TabRowDefaults.Indicator].
     */
    val IndicatorHeight = 2.dp

    val TabRowHeight = 52.dp
}
