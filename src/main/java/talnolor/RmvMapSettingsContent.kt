/*
 * Draws the map settings sheet as a column: a clickable title, the line network switch, an
 * optional products section with an all-products switch and one switch per quick selection item,
 * and a row of reset, cancel and OK buttons. The lambda parameters are read during composition,
 * and each user action goes out through a callback, so the composable keeps no state of its own.
 * Item labels come from itemTitle, which looks up a string resource by the item's layer name key
 * and falls back to the item's id.
 */
package talnolor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.talnolor.android.R

/*
 * The map settings sheet's content. The title opens the debug screen's PIN prompt; the switches change the sheet's
 * state only; confirm hands the state back to the map.
 */

@Composable
fun RmvMapSettingsContent(
    lineNetworkLayerEnabled: () -> Boolean,
    quickSelectionItems: () -> List<QuickSelectionItemState>,
    restoreDefaults: () -> Unit,
    dismiss: () -> Unit,
    confirm: () -> Unit,
    onTitleClicked: () -> Unit,
    toggleLineNetworkLayer: (Boolean) -> Unit,
    toggleAllQuickSelectionItems: (Boolean) -> Unit,
    setQuickSelectionItemEnabled: (String, Boolean) -> Unit,
) {
    // The list is read once per composition, so the products header, the all-products switch and
    // the item switches all use the same list.
    val items = quickSelectionItems()
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(
            text = stringResource(R.string.haf_rmv_map_settings_map_settings_title),
            modifier = Modifier.clickable { onTitleClicked() }.padding(vertical = 8.dp),
        )
        SettingsSwitch(
            stringResource(R.string.haf_rmv_map_settings_network_layer_switch),
            lineNetworkLayerEnabled(),
            toggleLineNetworkLayer,
        )
        // With no configured items the products section is left out. items.all would be true on an
        // empty list, so an all-products switch would otherwise show as on.
        if (items.isNotEmpty()) {
            Text(text = stringResource(R.string.haf_rmv_map_settings_products_title), modifier = Modifier.padding(vertical = 8.dp))
            // This switch is on only while every item is enabled. For example, with two of three
            // items enabled it shows off, and flipping it passes true to
            // toggleAllQuickSelectionItems.
            SettingsSwitch(
                stringResource(R.string.haf_rmv_map_settings_all_products_switch),
                items.all { it.enabled },
                toggleAllQuickSelectionItems,
            )
            // Each item's switch reports the item's itemId together with the new checked value.
            items.forEach { state ->
                SettingsSwitch(itemTitle(state), state.enabled) { setQuickSelectionItemEnabled(state.itemId, it) }
            }
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = restoreDefaults) { Text(stringResource(R.string.haf_reset)) }
            TextButton(onClick = dismiss) { Text(stringResource(R.string.haf_cancel)) }
            TextButton(onClick = confirm) { Text(stringResource(R.string.haf_ok)) }
        }
    }
}

@Composable
private fun SettingsSwitch(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        // The weight gives the title all the remaining width, which keeps the switch at the row's
        // end.
        Text(text = title, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/** The item's layer name (a string resource named by its name key), else its settings key. */
@Composable
private fun itemTitle(state: QuickSelectionItemState): String {
    val context = LocalContext.current
    val nameKey = state.item.layerRef?.nameKey
    // getIdentifier returns 0 when no string resource has that name. A missing layerRef or nameKey
    // also ends at 0.
    val resId = nameKey?.let { context.resources.getIdentifier(it, "string", context.packageName) } ?: 0
    // For example, a name key with no matching resource shows the raw itemId instead of a
    // translated name.
    return if (resId != 0) context.getString(resId) else state.itemId
}
