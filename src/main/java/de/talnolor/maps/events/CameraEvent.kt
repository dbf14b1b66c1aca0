/*
 * A camera position or move on the map, with where it came from, which toZoomPositionBuilder turns
 * into a zoom position builder without padding.
 */
package de.talnolor.maps.events

import de.talnolor.data.GeoPoint
import de.talnolor.maps.component.ZoomPositionBuilder

interface CameraEvent {
    val center: GeoPoint?

    val bounds: Array<out GeoPoint?>?

    val zoom: Float?

    val bearing: Float?

    val tilt: Float?

    val userInteraction: Boolean

    val isAnimated: Boolean

    fun toZoomPositionBuilder(): ZoomPositionBuilder {
        val zoomPositionBuilder = ZoomPositionBuilder()
        // The local copy lets the interface property be smart-cast to non-null.
        val bounds = bounds
        if (bounds != null) {
            zoomPositionBuilder.setBoundsValue(*bounds.copyOf())
        }
        // Null values are handed on as they stand.
        zoomPositionBuilder.setZoomValue(zoom)
        zoomPositionBuilder.setBearingValue(bearing)
        zoomPositionBuilder.setTiltValue(tilt)
        zoomPositionBuilder.setPadding(0)
        return zoomPositionBuilder
    }
}
