/*
 * Presents a ZoomPositionBuilder as a CameraEvent. Zoom, bearing, center, bounds and the animation
 * and user-interaction flags are read from the builder on every access, so later changes to the
 * builder show through. Tilt is fixed at 0.
 */
package talnolor

import de.talnolor.data.GeoPoint
import de.talnolor.haconmap.view.MapView
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.events.CameraEvent

/**
 * Every CameraEvent member is final, so subclasses can only add behaviour through onMapView.
 */
open class ZoomPositionCameraEvent(val builder: ZoomPositionBuilder) : CameraEvent {
    final override val zoom: Float?
        get() = builder.zoom

    final override val bearing: Float?
        get() = builder.bearing

    final override val center: GeoPoint?
        get() = builder.center

    final override val bounds: Array<out GeoPoint?>?
        get() = builder.bounds

    /**
     * The tilt is always 0.
     */
    final override val tilt: Float?
        get() = 0f

    final override val isAnimated: Boolean
        get() = builder.isAnimated

    final override val userInteraction: Boolean
        get() = builder.userInteraction

    /**
     * Hook for subclasses; does nothing by default.
     */
    open fun onMapView(mapView: MapView) {}

    final override fun toZoomPositionBuilder(): ZoomPositionBuilder {
        return builder.toZoomPositionBuilder()
    }
}
