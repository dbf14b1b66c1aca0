/*
 * Lists the weather conditions as enum constants and hands out their serializer, which the
 * companion object builds on first use and keeps.
 */
package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The WeatherType constants, in the order of their serial names in WeatherTypeNames (HCIWeatherType).
 */
enum class WeatherType {
    CLEAR, CLOUDY, DRIZZLE, DRY, FOG, HAIL, HEAVY_FOG, HEAVY_HAIL, HEAVY_RAIN, HEAVY_SANDSTORM, HEAVY_SNOW, LIGHT_RAIN, PARTIALLY_CLOUDY, RAIN, RAIN_SHOWER, SANDSTORM, SLEET, SLEET_SHOWER, SLIGHTLY_CLOUDY, SLIPPERY_ROAD, SNOW, SNOW_SHOWER, STORM, THUNDERSTORM, THUNDER_SANDSTORM, UNDEF, WET_AND_COLD;

    companion object {
        /**
         * With PUBLICATION mode, concurrent first reads may each run WeatherTypeNames, but every
         * caller gets the first value stored.
         */
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, WeatherTypeNames)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<WeatherType> = cachedSerializer as KSerializer<WeatherType>
    }
}
