/*
 * Lays out a row of equal-width tabs on a Surface, with a divider along the bottom edge and an
 * indicator drawn over the whole row. Tabs, divider and indicator are subcomposed in that order,
 * so the indicator can receive each tab's position, which is computed from the measured tab width.
 * The row height follows the tallest tab.
 */
package talnolor

import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import talnolor.TabRowDefaults.tabIndicatorOffset

private val TabRowHeight = 90.dp

private val IndicatorSpec =
    tween<Float>(durationMillis = 250, easing = Easings.standard())

/**
 * With the default indicator, selectedTabIndex must lie in 0 until the tab count, because it
 * indexes tabPositions directly.
 */
@Composable
fun TabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(containerColor),
    indicator: @Composable (tabPositions: List<TabPosition>) -> Unit = { tabPositions ->
        TabRowDefaults.Indicator(
            Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex])
        )
    },
    divider: @Composable () -> Unit = @Composable {
        Divider()
    },
    tabs: @Composable () -> Unit
) {
    Surface(
        modifier = modifier.selectableGroup(),
        color = containerColor,
        contentColor = contentColor
    ) {
        SubcomposeLayout(Modifier.fillMaxWidth()) { constraints ->
            val tabRowWidth = constraints.maxWidth
            val tabMeasurables = subcompose(TabSlots.Tabs, tabs)
            // Integer division: with 1000 px and 3 tabs, each tab is 333 px and 1 px stays empty
            // at the right. At least one tab must be emitted, since the width is divided by the
            // tab count.
            val tabWidth = tabRowWidth / tabMeasurables.size
            val tabPlaceables = tabMeasurables.map {
                // Setting min and max width to tabWidth forces each tab to exactly that width,
                // while the height keeps the incoming constraints.
                it.measure(constraints = constraints.copy(minWidth = tabWidth, maxWidth = tabWidth))
            }
            val tabRowHeight = tabPlaceables.maxOfOrNull { it.height } ?: 0
            // For example, with 333 px tabs, tab 2 starts at 666 px, expressed in dp.
            val tabPositions = List(tabMeasurables.size) {
                TabPosition(
                    left = tabWidth.toDp() * it,
                    width = tabWidth.toDp()
                )
            }
            layout(tabRowWidth, tabRowHeight) {
                tabPlaceables.forEachIndexed { index, placeable ->
                    placeable.place(x = index * tabWidth, y = 0)
                }
                // The divider is measured once the row height is known and is placed so its bottom
                // edge meets the row's bottom; a minHeight of 0 lets it be thinner than the
                // incoming constraints.
                subcompose(TabSlots.Divider, divider).forEach {
                    val placeable = it.measure(constraints.copy(minHeight = 0))
                    placeable.place(x = 0, y = tabRowHeight - placeable.height)
                }
                subcompose(TabSlots.Indicator) {
                    indicator(tabPositions)
                }.forEach {
                    // The indicator gets fixed constraints covering the whole row and is placed at
                    // the origin, so it positions itself within that area, for example through
                    // tabIndicatorOffset.
                    it.measure(Constraints.fixed(tabRowWidth, tabRowHeight))
                        .place(0, 0)
                }
            }
        }
    }
}
