/*
 * Builds switch rows for product filter presets and for single product groups, and turns each
 * switch change into a new product bitmask handed to paramsUpdateCallback. Preset options come
 * from the preset resource indices into the group name, bitfield and key arrays, while group
 * options come from ProductFilterProvider's trip search filter. Each inflated row must be added to
 * presetViews or defaultViews in the same order as its option list, because the listener finds its
 * option by the row's index there. updateSwitches sets the switch states again from a given mask.
 */
package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.data.ProductFilterOption
import de.talnolor.data.StyledProductIcon
import java.util.ArrayList

class ProductFilterSettings(
    val context: Context,
    val container: ViewGroup?,
    val paramsProvider: () -> ProductFilterState?,
    val paramsUpdateCallback: (Int) -> Unit
) {
    val groupNames = context.resources.getStringArray(R.array.haf_prodgroup_names)
    val groupBitfields = context.resources.getIntArray(R.array.haf_prodgroup_bitfields)
    val groupKeys = context.resources.getStringArray(R.array.haf_prodgroup_keys)

    val defaultBits = context.resources.getInteger(R.integer.haf_default_connection_request_product_bits)

    /**
     * Each preset entry is an index into the three group arrays, and the option's id is that
     * group's bitfield as text; the fourth argument is true when all of the preset's bits are part
     * of defaultBits.
     */
    val presetOptions = context.resources.getIntArray(R.array.haf_prodgroups_presets).map {
        ProductFilterOption(groupBitfields[it].toString(), groupNames[it], StyledProductIcon(groupKeys[it]), defaultBits and groupBitfields[it] == groupBitfields[it], null, null)
    }
    val defaultOptions = ProductFilterProvider.getFilter(context, ProductFilterProvider.FilterMode.TRIP_SEARCH_OPTIONS).options
    val presetViews = ArrayList<LinearLayout>()
    val defaultViews = ArrayList<LinearLayout>()

    fun createItemView(text: String?, bold: Boolean): LinearLayout {
        return (LayoutInflater.from(context).inflate(if (bold) R.layout.haf_rmv_settings_item_bold else R.layout.haf_rmv_settings_item, container, false) as LinearLayout).also { root ->
            root.findViewById<TextView?>(R.id.settings_item_text_view)?.text = text
            root.findViewById<Switch?>(R.id.settings_item_switch)?.setOnCheckedChangeListener { _, isChecked ->
                val old = paramsProvider() ?: return@setOnCheckedChangeListener
                val availableBits = old.getProductSet()
                // The row must already be in the list that matches its style, because the option
                // is looked up by this position.
                val index = (if (bold) presetViews else defaultViews).indexOf(root)
                val bits = (if (bold) presetOptions[index] else defaultOptions[index]).toProductMask().bits
                // Presets replace the whole selection, product groups add or remove their own bits
                val newBits = if (isChecked) {
                    // For example, with selection 0b0101, checking a group with bits 0b0010 gives
                    // 0b0111, while checking a preset gives just the preset's bits.
                    if (bold) bits else bits or availableBits
                } else {
                    if (bold) {
                        // Unchecking the preset that equals the defaults selects everything
                        // outside the defaults, and unchecking any other preset falls back to the
                        // defaults.
                        if (bits == defaultBits) {
                            bits.inv()
                        } else {
                            defaultBits
                        }
                    } else {
                        // Unchecking a group clears only its own bits: 0b0111 with group 0b0010
                        // gives 0b0101.
                        availableBits and bits.inv()
                    }
                }
                // Only the low 16 bits are kept, so an inverted mask such as inv of 0x0003 is
                // passed on as 0xFFFC.
                paramsUpdateCallback(newBits and 65535)
            }
        }
    }

    /**
     * A preset switch is on only when the mask equals its bits exactly, while a group switch is on
     * when all of its bits are set in the mask.
     */
    fun updateSwitches(bits: Int) {
        presetViews.forEachIndexed { index, rootView ->
            rootView.findViewById<Switch>(R.id.settings_item_switch).isChecked = bits == presetOptions[index].toProductMask().bits
        }
        defaultViews.forEachIndexed { index, rootView ->
            val optionBits = defaultOptions[index].toProductMask().bits
            rootView.findViewById<Switch>(R.id.settings_item_switch).isChecked = optionBits and bits == optionBits
        }
    }
}
