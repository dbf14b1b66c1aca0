package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.ProductFilter
import de.talnolor.data.ProductFilterOption
import de.talnolor.data.StyledProductIcon

/**
 * The product filters the configuration offers for each kind of request: one option per product
 * group of the resources (`haf_prodgroup_bitfields`, `haf_prodgroup_names`, `haf_prodgroup_keys`,
 * read at the same index), selected by default when the request's default product bits hold all of
 * the group's bits.
 */
object ProductFilterProvider {

    /** The request a filter is made for. */
    enum class FilterMode {
        /** departure/arrival board (station table) requests */
        STB_OPTIONS,
        /** connection (trip search) requests */
        TRIP_SEARCH_OPTIONS,
        /** train (journey) search requests */
        TRAIN_SEARCH,
        /** the product groups of a departure board's filter row */
        STB_GROUPS,
        /** the nearby departures of the home screen's module */
        STB_NEARBY_HOME
    }

    /** The filter for [mode]; its id is the mode's name. */
    @JvmStatic
    fun getFilter(context: Context, mode: FilterMode): ProductFilter {
        val resources = context.resources
        val bitfields = resources.getIntArray(R.array.haf_prodgroup_bitfields)
        val names = resources.getStringArray(R.array.haf_prodgroup_names)
        val keys = resources.getStringArray(R.array.haf_prodgroup_keys)
        val defaultBits = resources.getInteger(
            if (mode == FilterMode.TRAIN_SEARCH) R.integer.haf_default_trainsearch_request_product_bits
            else R.integer.haf_default_connection_request_product_bits
        )
        val options = bitfields.indices.map { i ->
            val bits = bitfields[i]
            ProductFilterOption(bits.toString(), names[i], StyledProductIcon(keys[i]), defaultBits and bits == bits, null, null)
        }
        return ProductFilter(mode.name, options)
    }

    /**
     * The product groups of [mode]'s filter that serve [location] (its product mask, else its products' classes): a
     * group is kept when it shares a bit with them; a location without products gets none.
     */
    @JvmStatic
    fun getFilterOptions(context: Context, mode: FilterMode, location: Location?): List<ProductFilterOption> {
        val served = location?.let { loc -> loc.productMask.takeIf { it != 0 } ?: loc.products.fold(0) { bits, p -> bits or p.productClass } } ?: 0
        return getFilter(context, mode).options.filter { (it.toProductMask().bits and served) != 0 }
    }
}
