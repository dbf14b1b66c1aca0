/*
 * Offers plain top-level functions that each pass their arguments to an extension of the same
 * purpose: pixel-to-dp sizes, geo points and rectangles to Mapbox points and bounds and back,
 * camera states to zoom positions, and the telemetry setting.
 */
package de.talnolor.mapboxmap

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraState
import com.mapbox.maps.CoordinateBounds
import de.talnolor.data.GeoPoint
import de.talnolor.data.GeoRect
import de.talnolor.maps.component.ZoomPositionBuilder

/*
 * The function forms under which the map component, its shapes and markers call the conversions of
 * MapboxUtils.kt.
 */

fun pxToDp(px: Float): Double = px.pxToDp.toDouble()

fun intPxToDp(px: Int): Float = px.intPxToDp

/**
 * Reads the Float property of the same name on the receiver rather than calling itself, then
 * widens the result to Double.
 */
fun Int.intPxToDp(): Double = intPxToDp.toDouble()

fun toGeoPoint(point: Point): GeoPoint = point.toGeoPoint()

fun toMapboxPoint(geoPoint: GeoPoint): Point = geoPoint.toPoint()

fun geoPointsToBounds(points: Array<GeoPoint?>): CoordinateBounds = points.toBoundingBox()

fun geoRectToBounds(rect: GeoRect): CoordinateBounds = rect.toCoordinateBounds()

fun geoRectToPoints(rect: GeoRect): Array<GeoPoint> = rect.toCorners()

fun cameraAnimationStatus(cameraState: CameraState, bounds: CoordinateBounds, userInteraction: Boolean): ZoomPositionBuilder =
    cameraState.zoomPositionFromCamera(bounds, userInteraction)

/**
 * Gives the same result as cameraAnimationStatus for the same arguments.
 */
fun paddedCameraAnimationStatus(cameraState: CameraState, bounds: CoordinateBounds, userInteraction: Boolean): ZoomPositionBuilder =
    cameraState.zoomPositionFromCamera(bounds, userInteraction)

/** The telemetry switch, called with the context as argument (TalnolorComponentProvider). */
fun isMapboxTelemetryEnabled(context: android.content.Context): Boolean = context.isMapboxTelemetryEnabled()

fun setMapboxTelemetryEnabled(context: android.content.Context, enabled: Boolean) = context.setMapboxTelemetryEnabled(enabled)
