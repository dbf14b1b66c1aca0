// Stand-in for the Mapbox maps SDK's attribution plugin (com.mapbox.maps.plugin.attribution; the Mapbox maps
// SDK is not served here): an attribution icon view in the MapView and its settings.
package com.mapbox.maps.plugin.attribution

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.view.children
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.attribution.generated.AttributionSettings

class AttributionViewImpl(context: Context) : ImageView(context)

class AttributionPlugin internal constructor(private val mapView: MapView) {
    private val settings = AttributionSettings()

    fun updateSettings(block: AttributionSettings.() -> Unit) {
        settings.block()
        mapView.children.filterIsInstance<AttributionViewImpl>().forEach {
            it.visibility = if (settings.enabled) View.VISIBLE else View.GONE
            it.setColorFilter(settings.iconColor)
        }
    }

    val enabled: Boolean get() = settings.enabled
}

val MapView.attribution: AttributionPlugin
    get() = plugin("attribution") { AttributionPlugin(this) }
