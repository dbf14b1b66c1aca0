package talnolor

import android.content.Context
import de.talnolor.data.ProductFilter
import de.talnolor.data.ProductFilterOption

/**
 * The server's product filters (stored by ServerInfoConfigs in [ConfigStore]) for the map and the station table. A
 * filter is picked by its id, which is the mode's name.
 */
object ProductFilterOptions {

    /** What a server product filter is used for. */
    enum class FilterMode {
        /** the mobility map's location layers */
        MAP_LOCATIONS,
        /** the live map's journeys */
        MAP_LIVE_JOURNEYS,
        /** the station table's result */
        STB_RESULT
    }

    /** The stored server filter for [mode]; null while no filters are loaded or none has the mode's id. */
    @JvmStatic
    fun getProductFilter(mode: FilterMode): ProductFilter? {
        val filters = try {
            ConfigStore.getProductFilters()
        } catch (e: UninitializedPropertyAccessException) {
            return null
        }
        return filters.firstOrNull { it.id == mode.name }
    }

    /** The options of the server filter for [mode], loading the stored filters first; empty without one. */
    @JvmStatic
    fun getFilterOptions(context: Context, mode: FilterMode): List<ProductFilterOption> {
        ConfigStore.loadProductFilters(context, false)
        return getProductFilter(mode)?.options ?: emptyList()
    }
}
