/*
 * Converts between the app's GeoPoint and GeoRect types and Mapbox Point, CoordinateBounds and
 * CameraState values, turns pixel sizes into dp using the system display density, and reads or
 * sets Mapbox telemetry collection through TelemetryUtils. Each function stands alone with no
 * shared state.
 */
package de.talnolor.mapboxmap

import android.content.Context
import android.content.res.Resources
import androidx.annotation.Keep
import com.mapbox.common.TelemetryUtils
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraState
import com.mapbox.maps.CoordinateBounds
import de.talnolor.data.GeoPoint
import de.talnolor.data.GeoRect
import de.talnolor.maps.component.ZoomPositionBuilder

/**
 * Divides by the system density, so 30 px at density 3.0 gives 10 dp.
 */
val Float.pxToDp: Float
    get() = (this / Resources.getSystem().displayMetrics.density)

val Int.intPxToDp: Float
    get() = (this / Resources.getSystem().displayMetrics.density)

fun GeoRect.toCorners(): Array<GeoPoint> = arrayOf(lowerLeft, upperRight)

/**
 * Point.fromLngLat takes longitude first; lowerLeft becomes the southwest corner and upperRight
 * the northeast.
 */
fun GeoRect.toCoordinateBounds(): CoordinateBounds = CoordinateBounds(
    Point.fromLngLat(lowerLeft.longitude, lowerLeft.latitude),
    Point.fromLngLat(upperRight.longitude, upperRight.latitude),
    false
)

// An empty array yields an inverted (empty) box
fun Array<GeoPoint?>.toBoundingBox(): CoordinateBounds {
    // Null entries are dropped first, so an all-null array gives the same inverted box as an empty
    // one.
    val points = filterNotNull()
    return CoordinateBounds(
        Point.fromLngLat(
            points.minByOrNull { it.longitude }?.longitude ?: Double.MAX_VALUE,
            points.minByOrNull { it.latitude }?.latitude ?: 90.0
        ),
        Point.fromLngLat(
            points.maxByOrNull { it.longitude }?.longitude ?: -Double.MAX_VALUE,
            points.maxByOrNull { it.latitude }?.latitude ?: -90.0
        )
    )
}

fun Point.toGeoPoint() = GeoPoint(latitude(), longitude())

fun GeoPoint.toPoint(): Point = Point.fromLngLat(longitude, latitude)

fun CameraState.zoomPositionFromCamera(
    coordinateBounds: CoordinateBounds,
    userInteraction: Boolean = false
): ZoomPositionBuilder {
    // The Mapbox camera zoom is raised by one, so camera zoom 12.0 becomes 13.0.
    return ZoomPositionBuilder()
        .setZoomValue(zoom.toFloat() + 1f)
        .setTiltValue(pitch.toFloat())
        .setBearingValue(bearing.toFloat())
        .setBoundsValue(
            *arrayOf(
                coordinateBounds.southwest.toGeoPoint(),
                coordinateBounds.northeast.toGeoPoint()
            )
        )
        .setUserInteractionValue(userInteraction)
}

@Keep
fun Context.isMapboxTelemetryEnabled(): Boolean = TelemetryUtils.getEventsCollectionState()

@Keep
fun Context.setMapboxTelemetryEnabled(enabled: Boolean) {
    TelemetryUtils.setEventsCollectionState(enabled, null)
}
