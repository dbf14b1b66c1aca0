/*
 * Sets the attribution icon color to a fixed ARGB value; the literal is a Long, so toInt keeps its
 * 32 bits as a signed Int.
 */
package de.talnolor.mapboxmap.component

import com.mapbox.maps.plugin.attribution.generated.AttributionSettings

object AttributionStyle : Function1<AttributionSettings, Unit> {
    override fun invoke(attributionSettings: AttributionSettings) {
        attributionSettings.iconColor = 0xffa6a6a6.toInt()
    }
}
