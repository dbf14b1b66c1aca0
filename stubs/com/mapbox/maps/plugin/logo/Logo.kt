// Stand-in for the Mapbox maps SDK's logo plugin (com.mapbox.maps.plugin.logo; the Mapbox maps SDK is not
// served here): keeps its settings.
package com.mapbox.maps.plugin.logo

import com.mapbox.maps.MapView

class LogoPlugin internal constructor() {
    var enabled: Boolean = true
    var marginBottom: Float = 4f
}

val MapView.logo: LogoPlugin
    get() = plugin("logo") { LogoPlugin() }
