/*
 * Replaces the location puck with a 2D puck made from two app drawables loaded through the
 * component's context.
 */
package de.talnolor.mapboxmap.component

import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings
import de.talnolor.mapboxmap.R
import talnolor.DrawableUtils

internal class LocationPuckIcon(
    private val component: MapboxMapComponent
) : Function1<LocationComponentSettings, Unit> {

    override fun invoke(settings: LocationComponentSettings) {
        // LocationPuck2D takes the top image first and the bearing image second, so the click-area
        // drawable is drawn on top and the live-location icon is the bearing image.
        settings.locationPuck = LocationPuck2D(
            DrawableUtils.getDrawable(component.requireContext(), R.drawable.haf_rmv_current_location_click_area),
            DrawableUtils.getDrawable(component.requireContext(), R.drawable.haf_rmv_icon_map_live_location)
        )
    }
}
