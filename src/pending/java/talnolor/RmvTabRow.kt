/*
 * Wraps Material TabRow and Tab in RmvTheme colors, shapes and typography. RmvTabRow draws a 4dp
 * indicator with clipped corners under the selected tab, and no divider. RmvTab shows an optional
 * string resource as its label and passes selection, click and enabled state straight through.
 */
package talnolor

import androidx.annotation.StringRes
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun RmvTabRow(
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    tabs: @Composable () -> Unit,
) {
    val colors = RmvTheme.colors
    // The indicator indexes tabPositions directly, so selectedIndex must name an existing tab, or
    // the lookup throws.
    TabRow(
        selectedIndex, modifier,
        backgroundColor = colors.tabRowBackground,
        contentColor = colors.tabContent,
        indicator = { tabPositions: List<TabPosition> ->
            val shapes = RmvTheme.shapes
            TabRowDefaults.Indicator(
                modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[selectedIndex]) }
                    .clip(shapes.small),
                height = 4.dp,
            )
        },
        divider = {},
        tabs = tabs,
    )
}

@Composable
fun RmvTab(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @StringRes text: Int? = null,
) {
    val colors = RmvTheme.colors
    Tab(
        selected, onClick, modifier, enabled,
        selectedContentColor = colors.selectedTabContent,
        unselectedContentColor = colors.unselectedTabContent,
        text = {
            text?.let {
                // With a null text id the label slot stays empty rather than being left out.
                Text(
                    stringResource(it),
                    style = RmvTheme.typography.copy2Bold16px,
                )
            }
        },
    )
}
