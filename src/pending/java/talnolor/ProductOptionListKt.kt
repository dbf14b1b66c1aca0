/*
 * Shows product filter toggles in two groups over one Int bit mask. Preset entries select an exact
 * mask, and per-product entries switch individual bits. The caller owns the mask: it is read
 * through selectedProducts and each new value goes out through onSetProducts. Resource arrays and
 * options are loaded once through remember, and the config override turns off server-side product
 * filtering.
 */
package talnolor

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import de.talnolor.android.R
import de.talnolor.data.ProductFilterOption
import de.talnolor.data.StyledProductIcon
import de.talnolor.rmv.ui.theme.RmvTheme

@Composable
@Suppress("LongMethod")
fun ProductOptionList(
    selectedProducts: () -> Int,
    onSetProducts: (products: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Sets the config value PRODUCTS_USE_SERVER_FILTER to false
    OverrideConfig(listOf("PRODUCTS_USE_SERVER_FILTER" to false))
    val langToggleNames = remember {
        context.resources.getStringArray(R.array.haf_prodgroup_names)
    }
    val langToggleBits = remember {
        context.resources.getIntArray(R.array.haf_prodgroup_bitfields)
    }
    val langToggleIcon = remember {
        context.resources.getStringArray(R.array.haf_prodgroup_keys)
    }
    val langDefaultToggles = remember {
        context.resources.getInteger(R.integer.haf_default_connection_request_product_bits)
    }
    // Each preset value is an index into the parallel name, key and bitfield arrays. An option
    // counts as default when all of its bits are set in the default mask, for example bits 0b0110
    // against default 0b1110 gives true.
    val langPresets = remember {
        context.resources.getIntArray(R.array.haf_prodgroups_presets).map { index ->
            val nameId = langToggleNames[index]
            val iconKey = langToggleIcon[index]
            val count = langToggleBits[index]
            ProductFilterOption(
                count.toString(),
                nameId,
                StyledProductIcon(iconKey),
                langDefaultToggles and count == count,
                null,
                null,
            )
        }
    }
    val langPossibleFilters = remember {
        ProductFilterOptionProvider.getOptions(context, ProductFilterOptionProvider.Mode.DEFAULT)
    }

    Column(modifier = modifier) {
        // All checked states and change handlers below use this one snapshot of the mask.
        val selection = selectedProducts()

        langPresets.forEach { option ->
            val bits = option.bits;
            val name = option.name;
            ToggleFilter(
                checked = selection == bits,
                label = name,
                onChange = {
                    if (it) {
                        onSetProducts(bits)
                    } else {
                        // Unchecking a preset restores the default mask. If the selection already
                        // equals the default, the preset's bitwise inverse is sent instead, and
                        // that also sets every higher bit.
                        onSetProducts(
                            if (selection == langDefaultToggles) bits.inv() else langDefaultToggles
                        )
                    }
                },
            )
        }
        Spacer(Modifier.height(RmvTheme.dimensions.sectionSpacing))
        langPossibleFilters.forEach { option ->
            val bits = option.bits;
            val name = option.name;
            ToggleFilter(
                checked = selection and bits == bits,
                label = name,
                onChange = {
                    val next = when (it) {
                        // Checking sets only this option's bits, and unchecking clears only them.
                        // For example, selection 0b0101 with bits 0b0010 becomes 0b0111, then
                        // 0b0101 again.
                        true -> selection or bits
                        false -> selection and bits.inv()
                    }
                    onSetProducts(next)
                },
                typography = RmvTheme.typography.body
            )
        }
    }
}
