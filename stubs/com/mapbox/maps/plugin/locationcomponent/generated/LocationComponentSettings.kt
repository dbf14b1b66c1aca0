// Stand-in for the Mapbox maps SDK's location component settings
// (com.mapbox.maps.plugin.locationcomponent.generated; the Mapbox maps SDK is not served here).
package com.mapbox.maps.plugin.locationcomponent.generated

import com.mapbox.maps.plugin.LocationPuck
import com.mapbox.maps.plugin.PuckBearingSource

class LocationComponentSettings {
    var enabled: Boolean = false
    var locationPuck: LocationPuck? = null
    var layerAbove: String? = null
}

class LocationComponentSettings2 {
    var showAccuracyRing: Boolean = false
    var accuracyRingColor: Int = 0x4d89cff0
    var accuracyRingBorderColor: Int = 0x4d89cff0
    var puckBearingSource: PuckBearingSource = PuckBearingSource.HEADING
}
