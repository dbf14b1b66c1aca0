/*
 * Swaps the marker held in locationRef. The old location is removed first, then a dummy location
 * is built at the given point, added and stored in the ref. With a null point only the removal
 * happens.
 */
package de.talnolor.map.screen

import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import kotlin.jvm.internal.Ref

/**
 * A null point leaves the ref still holding the removed location.
 */
internal suspend fun MapScreen.updateFootwalkMarker(
    locationRef: Ref.ObjectRef<Location?>,
    geoPoint: GeoPoint?
) {
    viewModel.removeFromMap(locationRef.element)
    geoPoint?.let { geoPoint ->
        Location(
            id = "CURRENT_FOOTWALK_SECTION_DUMMY_LOCATION",
            type = 99,
            coord = geoPoint,
            iconName = "prod_marker"
        ).apply {
            viewModel.addToMapAsync(this)
            locationRef.element = this
        }
    }
}
