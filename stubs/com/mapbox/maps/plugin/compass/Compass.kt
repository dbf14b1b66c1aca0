// Stand-in for the Mapbox maps SDK's compass plugin (com.mapbox.maps.plugin.compass; the Mapbox maps SDK is
// not served here): keeps its settings.
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.MapView

class CompassPlugin internal constructor() {
    var enabled: Boolean = true
}

val MapView.compass: CompassPlugin
    get() = plugin("compass") { CompassPlugin() }
