/*
 * Compose list item that shows QuickSettingsPicker, passing both callbacks through unchanged and
 * padding the picker at the top and on both horizontal sides by the theme's dimensions.
 */
package talnolor

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.talnolor.rmv.ui.theme.RmvTheme

@Composable
fun LazyItemScope.RouteOptionsItemContent(
    onQuickSettingsClicked: () -> Unit, onRouteSettingsOptionChanged: (Any?) -> Unit,
) {
    QuickSettingsPicker(
        onQuickSettingsClicked,
        onRouteSettingsOptionChanged,
        Modifier
            .padding(top = RmvTheme.dimensions.topPadding)
            .padding(horizontal = RmvTheme.dimensions.horizontalPadding),
    )
}
