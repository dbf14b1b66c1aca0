// Stand-in for the Mapbox maps SDK's scale bar plugin (com.mapbox.maps.plugin.scalebar; the Mapbox maps SDK
// is not served here): keeps its settings.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView

class ScaleBarPlugin internal constructor() {
    var enabled: Boolean = true
}

val MapView.scalebar: ScaleBarPlugin
    get() = plugin("scalebar") { ScaleBarPlugin() }
