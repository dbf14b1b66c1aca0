/*
 * Searches for locations around a point and reports progress to a FlowCollector. It emits a
 * loading state and builds request parameters limited by radius and count. It then runs the
 * repository search and emits either the found locations or a formatted error. Each call to invoke
 * repeats the whole search.
 */
package talnolor

import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.data.request.location.LocationRepository
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.toRequestError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a loading state, then either the locations found around [point] or a formatted error message.
 */
class LocationSearchCollector(
    private val loader: NearbyLocationLoader,
    private val point: GeoPoint,
    private val maxRadius: Int,
    private val maxLocations: Int
) :
    suspend (FlowCollector<ConnectionLoadState<List<Location>>>) -> Unit {


    override suspend fun invoke(collector: FlowCollector<ConnectionLoadState<List<Location>>>) {
        collector.emit(ConnectionLoadState.loading())

        // Region use is turned off; the radius and result count come from the constructor.
        val params = TalnolorLocationRequestParams()
        params.setLocation(Location(type = 1, geoPoint = point))
        params.setMaxRadius(maxRadius)
        params.setUseRegion(false)
        params.setLocatingType(2)
        params.setMaxLocations(maxLocations)
        val repository: LocationRepository = createLocationRepository(loader.context)

        // fold turns the search Result into one state. On success each location is resolved on its
        // own and falls back to the original when resolving fails, so the list keeps the search's
        // size and order. On failure the error is converted and formatted for display.
        val completableState = repository.search(params).fold(
            onSuccess = { locations ->
                // Replace each location by its resolved form where that succeeds
                ConnectionLoadState.success(locations.map { location ->
                    resolveLocation(location, loader.context).getOrNull() ?: location
                })
            },
            onFailure = { error ->
                ConnectionLoadState.error(
                    ErrorMessageFormatter.formatErrorForOutput(loader.context, error.toRequestError())
                )
            }
        )
        // Every call emits exactly twice: loading first, then this success or error state.
        collector.emit(completableState)
    }
}
