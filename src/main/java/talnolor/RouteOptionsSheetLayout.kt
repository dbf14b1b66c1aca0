package talnolor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.talnolor.android.R
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.options.model.BoolRequestOption
import de.talnolor.data.request.options.model.EnumerableRequestOption
import de.talnolor.data.request.options.model.StringRequestOption
import de.talnolor.data.request.options.ui.OptionUiElement
import de.talnolor.data.request.options.ui.OptionUiGroup
import de.talnolor.utils.TalnolorProductsUtils
import de.talnolor.utils.options.RequestOptionsUtils

/**
 * The content of the route options sheet (RouteOptionsBottomSheet). It shows the request [resultFlow] gives: the
 * means of transport (all of them, [selectedIndex] 0, or a selection of product groups, each change handed to
 * [onAcceptClick] as the new product mask), the walk speed (the option's values, [onWalkSpeedClick] with the chosen
 * position) and the request's on/off options ([onCheckboxClick] with the option's key and new value: true or false,
 * or a text option's second or first value). "Reset" ([requestAction]) drops every option; "OK" ([dismissAction])
 * hands the request back and closes; [dismiss] closes without it.
 */
@Composable
fun RouteOptionsSheetLayout(
    selectedIndex: () -> Int,
    selectedWalkSpeed: () -> Int?,
    resultFlow: () -> TalnolorConnectionRequestParams?,
    requestAction: () -> Unit,
    dismiss: () -> Unit,
    dismissAction: () -> Unit,
    onAcceptClick: (Int) -> Unit,
    onWalkSpeedClick: (Int) -> Unit,
    onCheckboxClick: (String, Any) -> Unit,
) {
    val params = resultFlow()
    val resources = LocalContext.current.resources
    val groupBits = resources.getIntArray(R.array.haf_prodgroup_bitfields)
    val groupNames = resources.getStringArray(R.array.haf_prodgroup_names)
    val allProducts = groupBits.fold(0) { bits, group -> bits or group }
    val products = params?.getProducts()?.let { TalnolorProductsUtils.getProductSetAsInt(it) } ?: allProducts

    Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(stringResource(R.string.haf_rmv_route_options_header), style = MaterialTheme.typography.h6)

        Text(
            stringResource(R.string.haf_rmv_route_options_header_public_transport),
            modifier = Modifier.padding(top = 16.dp),
            style = MaterialTheme.typography.subtitle1,
        )
        ChoiceRow(text = stringResource(R.string.haf_rmv_map_settings_all_products_switch), selected = selectedIndex() == 0) {
            onAcceptClick(allProducts)
        }
        groupBits.forEachIndexed { index, bits ->
            CheckRow(text = groupNames.getOrElse(index) { "" }, checked = products and bits == bits) { checked ->
                onAcceptClick(if (checked) products or bits else products and bits.inv())
            }
        }

        @Suppress("UNCHECKED_CAST")
        val walkSpeed = params?.optionMap?.get("walkSpeed") as? EnumerableRequestOption<String>
        if (walkSpeed != null) {
            Text(
                stringResource(R.string.haf_rmv_route_options_header_walk),
                modifier = Modifier.padding(top = 16.dp),
                style = MaterialTheme.typography.subtitle1,
            )
            walkSpeed.values.forEachIndexed { index, value ->
                ChoiceRow(text = value, selected = selectedWalkSpeed() == index) { onWalkSpeedClick(index) }
            }
        }

        // The on/off options: the bool ones, and the text ones of two values, off and on (baim: notBarrierfree,
        // completeBarrierfree).
        params?.optionMap?.values?.filter { it is BoolRequestOption || (it as? StringRequestOption)?.values?.size == 2 }
            ?.sortedBy { it.key }?.forEach { option ->
                val values = (option as? StringRequestOption)?.values ?: listOf(false, true)
                val checked = params.getOptionValue(option.key, true) == values[1]
                CheckRow(text = optionLabel(option.key), checked = checked) { onCheckboxClick(option.key, values[if (it) 1 else 0]) }
            }

        Row(modifier = Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = requestAction) { Text(stringResource(R.string.haf_reset)) }
            TextButton(onClick = dismiss) { Text(stringResource(android.R.string.cancel)) }
            TextButton(onClick = dismissAction) { Text(stringResource(R.string.haf_ok)) }
        }
    }
}

/** The label of an on/off option: the name its entry in the connection options' UI definitions gives, else the key. */
@Composable
private fun optionLabel(key: String): String {
    val context = LocalContext.current
    fun entry(group: OptionUiGroup): OptionUiElement? = group.children.firstNotNullOfOrNull {
        if (it is OptionUiGroup) entry(it) else (it as? OptionUiElement)?.takeIf { element -> element.optionKey == key }
    }
    return entry(RequestOptionsUtils.getUiDefinitions(context, R.raw.haf_gui_connection_options))
        ?.let { RequestOptionsUtils.getOptionName(context, it) } ?: key
}

@Composable
private fun ChoiceRow(text: String, selected: Boolean, onClick: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = selected, onClick = onClick)
        Text(text)
    }
}

@Composable
private fun CheckRow(text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onCheckedChange(!checked) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(checked = checked, onCheckedChange = onCheckedChange)
        Text(text)
    }
}
