/*
 * Sets the location component's layerAbove to null, so no layer is given for the puck to be drawn
 * above.
 */
package de.talnolor.mapboxmap.component

import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings

object ClearLayerAbove : Function1<LocationComponentSettings, Unit> {

    override fun invoke(locationComponentSettings: LocationComponentSettings) {
        locationComponentSettings.layerAbove = null
    }
}
