package talnolor

import de.talnolor.tariff.filters.config.TariffFilterConfig

/**
 * A loaded tariff filter configuration as the tariff list shows it: its [filters] (one list per filter row), the
 * [filterCallback] that keeps the chosen options, and whether the tariffs carry filter values ([enabled]).
 */
class TariffFilterState(
    val filterConfig: TariffFilterConfig,
    val filterCallback: TariffFilterCallback,
    val enabled: Boolean,
) {
    val filters: List<*> get() = filterConfig.filters.orEmpty()
}
