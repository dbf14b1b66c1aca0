package talnolor

import de.talnolor.storage.MapStorage
import de.talnolor.tariff.filters.config.TariffFilter
import de.talnolor.tariff.filters.config.TariffFilterConfig

/**
 * Keeps the option chosen for each filter category of [filterConfig]. A category not chosen yet has the option kept
 * in [storage] (persistent filters) or else its filter's default option.
 */
class TariffFilterCallback(val filterConfig: TariffFilterConfig) : TariffFilterUpdater {
    val storage: MapStorage = AppStats.getMap("TariffFilterSelections")
    val selections = HashMap<String, String?>()

    init {
        for (row in filterConfig.filters.orEmpty()) {
            for (filter in row as List<*>) {
                (filter as? TariffFilter)?.let {
                    selections[it.category] = (if (it.isPersistent) storage.get(it.category) else null) ?: it.defaultOption
                }
            }
        }
    }

    override fun apply(tariffFilter: TariffFilter, i: Int) {
        val option = tariffFilter.options[i] as String?
        selections[tariffFilter.category] = option
        if (tariffFilter.isPersistent) storage.put(tariffFilter.category, option)
    }
}
