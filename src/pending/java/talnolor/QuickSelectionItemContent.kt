/*
 * Renders one quick-selection item of a lazy list as a toggle. It looks up the item at the index,
 * then builds a localized label from the layer's name key and an accessibility description that
 * puts the name into an active or inactive string. The click handler comes from onItemClick and
 * the item.
 */
package talnolor

import android.content.Context
import androidx.compose.runtime.Composable
import de.talnolor.android.R
import de.talnolor.maps.pojo.QuickSelectionItem
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.res.stringResource

class QuickSelectionItemContent(
    private val items: List<QuickSelectionItem>,
    private val context: Context,
    private val onItemClick: (QuickSelectionItem, Boolean) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items; an index out of range throws.
        val quickSelection = items[index]

        val name = TalnolorUiUtils.getStringByName(
            context,
            quickSelection.layerRef?.nameKey,
        )

        val enabled = stringResource(
            if (quickSelection.isEnabled) {
                R.string.haf_rmv_alt_text_map_settings_toggle_active
            } else {
                R.string.haf_rmv_alt_text_map_settings_toggle_inactive
            },
            name ?: "",
        )

        toggle(
            checked = quickSelection.isEnabled,
            label = name,
            contentDescription = enabled,
            onClick = onQuickSelectionClicked(onItemClick, quickSelection),
        )
    }
}
