package de.talnolor.tariff.filters.config

/**
 * How a [TariffFilter] is shown, read by Gson from the filter's "appearance" key. The filter
 * configuration names no appearance and no caller reads one, so it holds no values and such a
 * filter's appearance stays null.
 */
enum class TariffFilterAppearance
