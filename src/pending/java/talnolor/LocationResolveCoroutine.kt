/*
 * Turns a MapAction into a Location and emits the outcome through the collector. If there is no
 * location id, the Location is built locally from the name and coordinates and emitted right away,
 * with no loading state. If there is an id, a loading state is emitted first. A request for that
 * remote id is then executed, and the parsed result is emitted as success; a null parse throws
 * RequestException.
 */
package talnolor

import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestException
import de.talnolor.rmv.universallinking.MapAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Coroutine to resolve locations
 */
internal class LocationResolveCoroutine(
    private val mapAction: MapAction,
    private val historyUpdater: MapActionResolver
) {

    /**
     * @throws RequestException if location can't be resolved
     */
    @Throws(RequestException::class)
    suspend fun FlowCollector<ResultState<Location>>.resolve() {
        val locationId = mapAction.locationId
        if (locationId == null) {
            val coordX = mapAction.coordX
            val coordY = mapAction.coordY
            // A point is built only if both coordinates are present; coordY is used as latitude
            // and coordX as longitude, both in E6 units.
            val point = if (coordX != null && coordY != null) {
                GeoPoint(
                    /* latitudeE6 = */ coordY,
                    /* longitudeE6 = */ coordX
                )
            } else {
                null
            }
            emit(
                ResultState.success(
                    Location(
                        mapAction.locationName.orEmpty(),
                        geoPoint = point ?: GeoPoint(
                            /* latitudeE6 = */ 0,
                            /* longitudeE6 = */ 0
                        )
                    )
                )
            )
            return
        }
        emit(ResultState.loading())
        val requestLocation = Location(remoteId = locationId)
        val locationHandler = LocationHandlerFactory.createLocationHandler(historyUpdater.context)
        val request = locationHandler.createRequest(requestLocation, null)
        val parser = locationHandler.parser
        val requestResult = HciRequestExecutor(historyUpdater.context).execute(request)
        // The third argument passed to parse is false, and a null result becomes an UNKNOWN error
        // with an empty message.
        val resolvedLocation = parser.parse(requestResult, requestLocation, false)
            ?: throw RequestException(RequestError.ErrorCode.UNKNOWN, "")
        emit(ResultState.success(resolvedLocation))
    }
}
