/*
 * Each call to invoke builds the WeatherType serializer named
 * "de.talnolor.hci.model.HCIWeatherType" from values(), twenty-seven names in alphabetical order
 * from CLEAR to WET_AND_COLD, and an equally long array of nulls.
 */
package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer

public object WeatherTypeNames: Function0<KSerializer<WeatherType>> {
    public override operator fun invoke(): KSerializer<WeatherType> =
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIWeatherType", WeatherType.values(), arrayOf("CLEAR",
            "CLOUDY", "DRIZZLE", "DRY", "FOG", "HAIL", "HEAVY_FOG", "HEAVY_HAIL", "HEAVY_RAIN", "HEAVY_SANDSTORM",
            "HEAVY_SNOW", "LIGHT_RAIN", "PARTIALLY_CLOUDY", "RAIN", "RAIN_SHOWER", "SANDSTORM", "SLEET", "SLEET_SHOWER",
            "SLIGHTLY_CLOUDY", "SLIPPERY_ROAD", "SNOW", "SNOW_SHOWER", "STORM", "THUNDERSTORM", "THUNDER_SANDSTORM", "UNDEF",
            "WET_AND_COLD"), arrayOf(null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null), null)
}
