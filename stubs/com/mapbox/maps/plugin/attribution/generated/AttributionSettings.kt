// Stand-in for the Mapbox maps SDK's attribution settings (com.mapbox.maps.plugin.attribution.generated; the
// Mapbox maps SDK is not served here).
package com.mapbox.maps.plugin.attribution.generated

class AttributionSettings {
    var enabled: Boolean = true
    var iconColor: Int = 0xFF1E8CAB.toInt()
    var marginBottom: Float = 4f
}
