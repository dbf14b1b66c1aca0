/*
 * Moves the map camera to a pending zoom request's location, zoom level and animation flag, then
 * clears pending in every case, so repeat calls skip the move until pending is set again.
 */
package talnolor

import de.talnolor.map.screen.MapScreen
import de.talnolor.maps.component.ZoomPositionBuilder

/**
 * [Function0] which delegates zoom request with location to the [mapScreen].
 */
class ZoomToLocationAction(private val mapScreen: MapScreen, private val zoomRequest: ZoomRequest) :
    Function0<Unit> {
    override fun invoke() {
        if (zoomRequest.pending) {
            val zoomPositionBuilder = ZoomPositionBuilder()
                .setBoundsValue(zoomRequest.location.geoPoint)
                .setZoomValue(zoomRequest.zoom)
                .setIsAnimated(zoomRequest.animated)

            mapScreen.mapViewModel.moveCamera(zoomPositionBuilder)
        }
        zoomRequest.pending = false
    }
}
