/*
 * Adapts a ZoomPositionBuilder to the CameraEvent interface: each getter reads the wrapped builder
 * on every access, so the event reflects later changes to that builder instead of holding a
 * snapshot.
 */
package de.talnolor.mapboxmap.event

import de.talnolor.data.GeoPoint
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.events.CameraEvent

class MapboxCameraEvent(private val zoomBuilder: ZoomPositionBuilder) : CameraEvent {

    override val bearing: Float?
        get() = zoomBuilder.bearing

    override val bounds: Array<GeoPoint?>
        get() = zoomBuilder.bounds

    override val center: GeoPoint?
        get() = zoomBuilder.center

    override val tilt: Float?
        get() = zoomBuilder.tilt

    override val isAnimated: Boolean
        get() = zoomBuilder.isAnimated

    override val userInteraction: Boolean
        get() = zoomBuilder.userInteraction

    override val zoom: Float?
        get() = zoomBuilder.zoom

    /**
     * Passes through whatever the builder's own toZoomPositionBuilder returns.
     */
    override fun toZoomPositionBuilder(): ZoomPositionBuilder {
        return zoomBuilder.toZoomPositionBuilder()
    }
}
