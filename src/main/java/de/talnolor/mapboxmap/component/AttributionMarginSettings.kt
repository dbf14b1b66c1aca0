/*
 * Sets the attribution's bottom margin to the integer given at construction, converted to the
 * Float the settings field expects.
 */
package de.talnolor.mapboxmap.component

import com.mapbox.maps.plugin.attribution.generated.AttributionSettings

internal class AttributionMarginSettings(private val marginBottom: Int) : Function1<AttributionSettings, Unit> {
    override fun invoke(settings: AttributionSettings) {
        settings.marginBottom = marginBottom.toFloat()
    }
}
