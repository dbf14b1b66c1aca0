/*
 * Turns on the location component's accuracy ring and gives both its fill and its border one
 * color, read from an app color resource through the component's context.
 */
package de.talnolor.mapboxmap.component

import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings2
import de.talnolor.mapboxmap.R

internal class AccuracyRingStyle(
    private val component: MapboxMapComponent
) : Function1<LocationComponentSettings2, Unit> {

    override fun invoke(locationComponentSettings2: LocationComponentSettings2) {
        locationComponentSettings2.showAccuracyRing = true
        // Fill and border share this value, so the ring has no outline of a different color.
        val accuracyColor = component.requireContext().getColor(R.color.haf_rmv_mapbox_current_position_accuracy_color)
        locationComponentSettings2.accuracyRingColor = accuracyColor
        locationComponentSettings2.accuracyRingBorderColor = accuracyColor
    }
}
