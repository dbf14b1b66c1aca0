/*
 * Adapts a ZoomPositionBuilder to a camera event for Google Maps: its getters forward to the
 * builder, and moveCamera turns center, bearing, tilt and zoom into a CameraUpdate that it hands
 * to the given listener rather than applying itself.
 */
package talnolor

import android.content.Context
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import de.talnolor.data.GeoPoint
import de.talnolor.data.GeoRect
import de.talnolor.maps.MapAnimationCallback
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.events.CameraEvent

class CameraPositionEvent(
    override val center: GeoPoint,
    val builder: ZoomPositionBuilder
) : CameraEvent, CameraEventBase {

    override val animationCallback: MapAnimationCallback
        get() = builder.callback

    override fun moveCamera(
        context: Context,
        bounds: GeoRect?,
        width: Int,
        height: Int,
        cameraUpdateCallback: EventListener
    ) {
        // This local builder shadows the property, so the ZoomPositionBuilder is reached through
        // this.builder below.
        val builder = CameraPosition.builder()
            .target(LatLng(center.latitude, center.longitude))
            .also {
                // Bearing and tilt are set only when non-null, otherwise the CameraPosition
                // builder keeps its own value; a zoom of exactly 0 passes the check and is set.
                this.builder.bearing?.also { bearing ->
                    it.bearing(bearing)
                }
                this.builder.tilt?.also { tilt ->
                    it.tilt(tilt)
                }
                // negative zoom levels are ignored
                this.builder.zoom?.run { takeIf { it >= 0f } }?.also { zoom ->
                    it.zoom(zoom)
                }
            }
        // The built position is passed on as an update; moving or animating the map is left to the
        // listener.
        cameraUpdateCallback.onEvent(
            CameraUpdateFactory.newCameraPosition(builder.build())
        )
    }

    override val bearing: Float?
        get() = builder.bearing
    override val bounds: Array<GeoPoint>?
        get() = builder.bounds
    override val tilt: Float?
        get() = builder.tilt
    override val userInteraction: Boolean
        get() = builder.userInteraction
    override val zoom: Float?
        get() = builder.zoom
    override val isAnimated: Boolean
        get() = builder.isAnimated

    override fun toZoomPositionBuilder(): ZoomPositionBuilder = builder.toZoomPositionBuilder()
}
