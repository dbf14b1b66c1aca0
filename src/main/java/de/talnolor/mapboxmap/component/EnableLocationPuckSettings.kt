/*
 * Gives the location component the library's default 2D puck, built with the plugin and the
 * component's context.
 */
package de.talnolor.mapboxmap.component

import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin2
import com.mapbox.maps.plugin.locationcomponent.LocationComponentUtils
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings

internal class EnableLocationPuckSettings(
    private val plugin: LocationComponentPlugin2,
    private val component: MapboxMapComponent
) : Function1<LocationComponentSettings, Unit> {

    override fun invoke(locationPuckSettings: LocationComponentSettings) {
        locationPuckSettings.locationPuck = LocationComponentUtils.createDefault2DPuck(plugin, component.requireContext(), true)
        // Read when invoke runs, so the puck's enabled state follows the component's
        // isMyLocationEnabled at the time the settings are applied, not when this object was
        // created.
        locationPuckSettings.enabled = component.isMyLocationEnabled
    }
}
