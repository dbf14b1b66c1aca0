/*
 * Turns a zoom request into a camera event, first resolving the device's last known location when
 * the request asks for it. resolve either passes the builder straight to createPosition or
 * suspends for a location. With a location it centres on it, or fits the fixed bounds when the
 * location lies outside them; with none it carries on without it. createPosition makes a plain
 * event for one point or a BoundsZoomPosition that fits the box around several points.
 */
package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.GeoPoint
import de.talnolor.data.GeoRect
import de.talnolor.data.request.CancelableTask
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.positioning.ContinuationLocationCallback
import de.talnolor.positioning.GeoPositioning
import de.talnolor.positioning.LocationServiceFactory
import kotlinx.coroutines.suspendCancellableCoroutine

internal class LocationZoomPosition(private val builder: ZoomPositionBuilder, private val bounds: GeoRect?) : CameraEvent2() {

    override suspend fun resolve(context: Context): ZoomPositionCameraEvent? {
        if (!builder.zoomCurrentPosition()) {
            return createPosition(context, builder)
        }
        val locationService = LocationServiceFactory.getLocationService(context)
        // Cancelling the waiting coroutine cancels the pending location request too.
        val result: GeoPositioning? = suspendCancellableCoroutine { continuation ->
            val lastLocation: CancelableTask = locationService.getLastLocation(ContinuationLocationCallback(continuation))
            continuation.invokeOnCancellation { lastLocation.cancel() }
        }
        if (result != null) {
            // A location outside the given bounds is dropped: the camera fits the bounds instead,
            // centred on their integer midpoint, with zero bearing, tilt and padding.
            if (bounds != null && !bounds.contains(result.point)) {
                val minLat = bounds.lowerLeft.latitudeE6
                val minLon = bounds.lowerLeft.longitudeE6
                val maxLat = bounds.upperRight.latitudeE6
                val maxLon = bounds.upperRight.longitudeE6
                return BoundsZoomPosition(
                    ZoomPositionBuilder()
                        .setBoundsValue(GeoPoint((minLat + maxLat) / 2, (minLon + maxLon) / 2))
                        .setBearingValue(0F)
                        .setTiltValue(0F)
                        .setIsAnimated(builder.isAnimated)
                        .setPadding(0)
                        .setCallback(builder.callback), minLat, maxLat, minLon, maxLon
                )
            }
            val newZoomPositionBuilder = ZoomPositionBuilder()
            newZoomPositionBuilder.applyFrom(builder)
            // The copy has the current-position flag cleared and its bounds replaced by the
            // located point, so createPosition takes its single-point branch.
            newZoomPositionBuilder.setZoomCurrentPosition(false)
            newZoomPositionBuilder.setBoundsValue(result.point)
            return createPosition(context, newZoomPositionBuilder)
        }
        // When no location is returned it is ignored, and the copy goes to createPosition with
        // only the flag cleared.
        val newZoomPositionBuilder = ZoomPositionBuilder()
        newZoomPositionBuilder.applyFrom(builder)
        newZoomPositionBuilder.setZoomCurrentPosition(false)
        return createPosition(context, newZoomPositionBuilder)
    }

    companion object {
        private fun createPosition(context: Context, builder: ZoomPositionBuilder): ZoomPositionCameraEvent? {
            // A single non-null point needs no zoom calculation and is used as is.
            if (builder.bounds.size == 1 && builder.bounds[0] != null) {
                return ZoomPositionCameraEvent(builder)
            } else if (builder.bounds.size > 1) {
                var minLat = Integer.MAX_VALUE
                var minLon = Integer.MAX_VALUE
                var maxLat = Integer.MIN_VALUE
                var maxLon = Integer.MIN_VALUE
                // Null points are skipped. Example: (50000000, 8000000) and (52000000, 10000000)
                // give a box from 50 to 52 degrees latitude with centre (51000000, 9000000);
                // integer division drops any odd half.
                for (geoPoint in builder.bounds) {
                    if (geoPoint != null) {
                        minLat = Math.min(minLat, geoPoint.latitudeE6)
                        minLon = Math.min(minLon, geoPoint.longitudeE6)
                        maxLat = Math.max(maxLat, geoPoint.latitudeE6)
                        maxLon = Math.max(maxLon, geoPoint.longitudeE6)
                    }
                }
                val avgLat = (minLat + maxLat) / 2
                val avgLon = (minLon + maxLon) / 2

                // The padding resource applies only when the request has none; a bounding-box
                // recreation passes null padding, which BoundsZoomPosition turns into 0.
                val padding = builder.padding ?: context.resources.getDimensionPixelOffset(R.dimen.haf_map_padding)

                return BoundsZoomPosition(
                    ZoomPositionBuilder()
                        .setBoundsValue(GeoPoint(avgLat, avgLon))
                        .setBearingValue(builder.bearing ?: 0F)
                        .setTiltValue(0F)
                        .setIsAnimated(builder.isAnimated)
                        .setPadding(
                            if (builder.isBoundingBoxRecreation) {
                                null
                            } else {
                                padding
                            }
                        )
                        .setCallback(builder.callback),
                    minLat, maxLat, minLon, maxLon
                )
            }
            // Reached for an empty bounds list or one holding only a null point.
            return null
        }
    }
}
