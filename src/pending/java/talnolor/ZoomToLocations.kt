/*
 * Puts start and destination markers on the map and moves the camera to fit them together with the
 * device's last known position. A location is skipped when it is null or cannot be turned into a
 * map location, so the bounds may contain anywhere from zero to three points.
 */
package talnolor

import de.talnolor.data.GeoPoint
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.LocationParamsType
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.positioning.ContinuationLocationCallback
import de.talnolor.positioning.GeoPositioning
import de.talnolor.spf.service.GeoLocation
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun zoomToLocations(
    startLocation: GeoLocation?,
    repository: BookingMapFragment,
    destinationLocation: GeoLocation?,
    viewModel: MapViewModel
) {
    val points = ArrayList<GeoPoint>()
    if (startLocation != null) {
        // The start marker is labelled "A" and the destination marker "B".
        repository.createLocation(startLocation, "A")?.let { location ->
            viewModel.addToMapAsync(location, MapDataStyling(locationParamsType = LocationParamsType.START))
            points.add(location.geoPoint)
        }
    }
    if (destinationLocation != null) {
        repository.createLocation(destinationLocation, "B")?.let { location ->
            viewModel.addToMapAsync(location, MapDataStyling(locationParamsType = LocationParamsType.DESTINATION))
            points.add(location.geoPoint)
        }
    }
    // Also include the last known device position, if there is one
    with(repository.locationService) {
        // Suspends until the location callback resumes the continuation, and cancelling the
        // coroutine also cancels the location request.
        suspendCancellableCoroutine<GeoPositioning?> { continuation ->
            val job = getLastLocation(ContinuationLocationCallback(continuation))
            continuation.invokeOnCancellation { job.cancel() }
        }
    }?.let {
        points.add(it.point)
    }
    // The camera bounds are built from whichever points were collected.
    viewModel.moveCamera(ZoomPositionBuilder().setBoundsValue(*points.toTypedArray()))
}
