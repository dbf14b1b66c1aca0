package de.talnolor.maps.pojo

import kotlinx.serialization.Serializable

/**
 * POJO to keep track of all livemap-related properties
 */
@Serializable
data class LiveMap(
        val flyoutEnabled: Boolean = true,
        var enabled: Boolean = false,
        val optionTrainNumbers: Boolean = true,
        val multiTrainClick: Boolean = false,
        val followTrain3D: Boolean = true,
        val zugposModes: List<String> = emptyList(),
        val products: List<LiveMapProduct> = emptyList(),
        val stationInfos: Boolean = false,
        val journeyFilter: Boolean = false,
        val connectionFilter: Boolean = false,
        val livemapButton: Boolean = false,
        val stationFilter: Boolean = false,
        val uicFilter: String? = null,
        val stationFilterAsButton: Boolean = false,
        val autoShowRoute: Boolean = true,
        val drawRealtimeHint: Boolean = true,
        val hideRouteDetailsButton: Boolean = false,
        val toolboxToggle: Boolean = false,
        val useOnlineProducts: Boolean = false
)
