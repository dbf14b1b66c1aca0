package talnolor

import de.talnolor.tariff.filters.config.TariffFilter
import de.talnolor.tariff.filters.config.TariffFilterConfig

/**
 * Keeps the option chosen for each filter category of [filterConfig]; a category not chosen yet has its filter's
 * default option.
 */
class TariffFilterCallback(val filterConfig: TariffFilterConfig) : TariffFilterUpdater {
    val selections = HashMap<String, String?>()

    init {
        for (row in filterConfig.filters) {
            for (filter in row as List<*>) {
                (filter as? TariffFilter)?.let { selections[it.category] = it.defaultOption }
            }
        }
    }

    override fun apply(tariffFilter: TariffFilter, i: Int) {
        selections[tariffFilter.category] = tariffFilter.options[i] as String?
    }
}
