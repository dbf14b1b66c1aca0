package talnolor

import de.talnolor.data.Location

/** Applies the server's product filter for the mobility map's location layers (ProductFilterOptions.MAP_LOCATIONS). */
object LocationProductFilter {
    /**
     * [location] with only the products of the classes the filter offers; unchanged while the server names no such
     * filter.
     */
    fun filter(location: Location): Location {
        val filter = ProductFilterOptions.getProductFilter(ProductFilterOptions.FilterMode.MAP_LOCATIONS) ?: return location
        val bits = filter.options.fold(0) { all, option -> all or option.toProductMask().bits }
        val products = location.products.filter { it.productClass and bits != 0 }
        return if (products.size == location.products.size && location.productMask and bits == location.productMask) {
            location
        } else {
            location.copy(products = products, productMask = location.productMask and bits)
        }
    }
}
