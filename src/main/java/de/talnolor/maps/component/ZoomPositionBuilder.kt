/*
 * Describes one map camera move, either to a set of bounds or to the current position, with
 * optional zoom, bearing, tilt, padding, animation and a completion callback. Callers chain the
 * setters, each of which changes this instance and returns it, and applyFrom copies most settings
 * from another instance onto it. The center property derives the target point from the bounds. The
 * class is serializable, with two private flags stored under the names isAnimated and
 * isBoundingBoxRecreation.
 */
package de.talnolor.maps.component

import de.talnolor.app.SimpleConfig
import de.talnolor.data.GeoPoint
import de.talnolor.maps.MapAnimationCallback
import de.talnolor.maps.events.CameraEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable camera position change, either to the given bounds or to the current position.
 */
@Serializable
open class ZoomPositionBuilder(
        private var zoomCurrentPosition: Boolean = false,
        override var bounds: Array<GeoPoint?> = emptyArray(),
        @SerialName("isAnimated") private var animated: Boolean = false,
        override var zoom: Float? = DEFAULT_ZOOM_LEVEL,
        override var bearing: Float? = null,
        override var tilt: Float? = null,
        var padding: Int? = null,
        @SerialName("isBoundingBoxRecreation") private var boundingBoxRecreation: Boolean = false,
        var callback: MapAnimationCallback? = null,
        override var userInteraction: Boolean = false) : CameraEvent {

    companion object {
        /**
         * Read from the config once, when the companion is first used, with 14.5 as the fallback,
         * and used as the zoom of every instance built without one.
         */
        @JvmField
        val DEFAULT_ZOOM_LEVEL = SimpleConfig.getCurrent().getFloat("MAP_DEFAULT_ZOOM_LEVEL", 14.5f)
    }
    
    /**
     * boundingBoxRecreation and userInteraction are not copied and keep this instance's values;
     * bounds ends up as the same array object, not a copy.
     */
    fun applyFrom(builder: ZoomPositionBuilder): ZoomPositionBuilder = apply {
        zoom = builder.zoom
        bearing = builder.bearing
        bounds = builder.bounds
        callback = builder.callback
        animated = builder.animated
        padding = builder.padding
        tilt = builder.tilt
        zoomCurrentPosition = builder.zoomCurrentPosition
    }

    override val center: GeoPoint?
        get() {
            val locationBounds = bounds

            // Empty bounds, or zoomCurrentPosition set, gives null; a single point is returned as
            // it is, even if null.
            return when {
                bounds.isEmpty() || zoomCurrentPosition -> null
                bounds.size == 1 -> bounds.first()
                else -> {
                    // Only the first two points are averaged, e.g. (10, 20) and (12, 24) give (11,
                    // 22); a null point or coordinate makes the center null.
                    val latitude = (locationBounds[0]?.latitude?.plus(locationBounds[1]?.latitude ?: return null))?.div(2)
                    val longitude = (locationBounds[0]?.longitude?.plus(locationBounds[1]?.longitude ?: return null))?.div(2)
                    if (latitude == null || longitude == null) return null
                    GeoPoint(latitude, longitude)
                }
            }
        }

    override val isAnimated: Boolean
        get() = animated

    val isBoundingBoxRecreation: Boolean
        get() = boundingBoxRecreation

    fun zoomCurrentPosition(): Boolean = zoomCurrentPosition

    /**
     * Returns this instance itself, so changes made through the result also change this event.
     */
    override fun toZoomPositionBuilder(): ZoomPositionBuilder = this

    fun setCallback(callback: MapAnimationCallback?): ZoomPositionBuilder = apply {
        this.callback = callback
    }

    //This fully shadows the previous value
    fun setZoomValue(newZoom: Float?): ZoomPositionBuilder = apply {
        // Null leaves no zoom at all, not DEFAULT_ZOOM_LEVEL.
        this.zoom = newZoom
    }

    fun setBearingValue(newBearing: Float?): ZoomPositionBuilder = apply {
        bearing = newBearing
    }

    fun setTiltValue(newTilt: Float?): ZoomPositionBuilder = apply {
        tilt = newTilt
    }

    @Suppress("UNCHECKED_CAST")
    fun setBoundsValue(vararg bounds: GeoPoint?): ZoomPositionBuilder = apply {
        // The vararg arrives as Array<out GeoPoint?>, and the cast lets it be stored as is; center
        // reads only its first two entries.
        this.bounds = bounds as Array<GeoPoint?>
    }

    fun setZoomCurrentPosition(zoomCurrentPosition: Boolean): ZoomPositionBuilder = apply {
        // While true, center is null whatever the bounds hold.
        this.zoomCurrentPosition = zoomCurrentPosition
    }

    fun setPadding(padding: Int?): ZoomPositionBuilder = apply {
        this.padding = padding
    }

    fun setIsAnimated(animated: Boolean): ZoomPositionBuilder = apply {
        this.animated = animated
    }

    fun setIsBoundingBoxRecreation(boundingBoxRecreation: Boolean): ZoomPositionBuilder = apply {
        this.boundingBoxRecreation = boundingBoxRecreation
    }

    fun setUserInteractionValue(userInteraction: Boolean): ZoomPositionBuilder = apply {
        this.userInteraction = userInteraction
    }

}
