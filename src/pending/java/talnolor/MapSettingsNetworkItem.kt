/*
 * Lazy list item that shows a labelled toggle for the map's network layer. The checked value is
 * read from a provider lambda, and changes are passed straight to the callback.
 */
package talnolor

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.res.stringResource
import de.talnolor.android.R
import de.talnolor.rmv.ui.theme.RmvTheme

class MapSettingsNetworkItem(
    private val checkedProvider: () -> Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        val label = stringResource(R.string.haf_rmv_map_settings_network_layer_switch)
        RmvToggle(
            text = label,
            checked = checkedProvider(),
            contentDescription = stringResource(
                if (checkedProvider()) {
                    R.string.haf_rmv_alt_text_map_settings_toggle_active
                } else {
                    R.string.haf_rmv_alt_text_map_settings_toggle_inactive
                },
                label,
            ),
            modifier = Modifier.padding(top = RmvTheme.dimensions.itemSpacing),
            onCheckedChange = onCheckedChange,
        )
    }
}
