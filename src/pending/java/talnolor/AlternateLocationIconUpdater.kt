/*
 * Forwards an optional icon to the map component. A null icon sends 0 for both values, and a
 * nonzero color resource is resolved through the screen's context; otherwise the color is 0.
 */
package talnolor

import de.talnolor.map.screen.MapScreen

/**
 * [Function1] which delegates alternate location icon updates to the [mapScreen].
 */
class AlternateLocationIconUpdater(private val mapScreen: MapScreen) : Function1<AlternateLocationIcon?, Unit> {
    override fun invoke(alternateLocationIcon: AlternateLocationIcon?) {
        mapScreen.mapComponent.setAlternateMyLocationIcon(
            alternateLocationIcon?.iconResource ?: 0,
            alternateLocationIcon?.colorResource?.takeIf { it != 0 }?.let { mapScreen.requireContext().getColor(it) }
                ?: 0
        )
    }
}
