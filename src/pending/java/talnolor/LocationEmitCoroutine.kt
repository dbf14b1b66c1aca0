/*
 * Resolves a location through a details request, emitting loading then success, and records the
 * result in location history.
 */
package talnolor

import de.talnolor.data.Location
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestException

/**
 * Emits a loading state for [location], requests its details and emits the resolved location.
 */
suspend fun EmissionCollector<Resource<out Location>>.emitLocation(
    location: Location,
    locationUpdater: LocationHistoryUpdater
) {
    // Type 2 locations with station number 0 are emitted as success at once, with no loading state
    // or request.
    if (location.type == 2 && location.stationNumber == 0) {
        emit(Resource.success(location))
        return
    }

    emit(Resource.loading(location))

    val stationConfig = RequestFactory.createLocationHandler(locationUpdater.context)
    val request = stationConfig.createLocationDetailsRequest(location, null)
    val poiTransformer = stationConfig.poiCache
    val response = HciClient(locationUpdater.context).execute(request)
    // A null result from the response becomes a RequestException with the UNKNOWN code, so no
    // success is emitted.
    val result = poiTransformer.getLocationFromResponse(response, location, false)
        ?: throw RequestException(RequestError.ErrorCode.UNKNOWN, "")

    // History receives both the original and the resolved location before success is emitted.
    locationUpdater.saveLocationHistory(location, result)
    emit(Resource.success(result))
}
