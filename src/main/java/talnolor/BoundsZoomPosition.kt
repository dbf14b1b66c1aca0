/*
 * Fits a camera to a latitude/longitude box given in millionths of a degree, dividing each bound
 * by 1e6 before computing the zoom.
 */
package talnolor

import de.talnolor.haconmap.view.MapView
import de.talnolor.maps.component.ZoomPositionBuilder

internal class BoundsZoomPosition(
    builder: ZoomPositionBuilder,
    minLatE6: Int,
    maxLatE6: Int,
    minLonE6: Int,
    maxLonE6: Int
) : ZoomPositionCameraEvent(builder) {

    private val minLat = minLatE6 / 1e6
    private val maxLat = maxLatE6 / 1e6
    private val minLon = minLonE6 / 1e6
    private val maxLon = maxLonE6 / 1e6
    /**
     * A request without padding fits the box with 0 padding.
     */
    private val padding = builder.padding ?: 0

    override fun onMapView(mapView: MapView) {
        val zoomEven = mapView.projection.calculateZoom(minLat, maxLat, minLon, maxLon, padding.toDouble())
        builder.setZoomValue(zoomEven.toFloat())
    }
}
