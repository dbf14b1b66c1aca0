/*
 * Runs one location search for a query and sends its states to a producer. An empty query sends
 * success with an empty list. Any other query sends loading carrying the last successful list,
 * then either success or a formatted error. The caller-held reference keeps the last successful
 * list across calls. The last known device location supplies the perimeter filter coordinate and
 * accuracy.
 */
package talnolor

import de.talnolor.app.MainConfig
import de.talnolor.data.Location
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.toRequestError
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

suspend fun searchLocations(
    collector: ProducerScope<Resource2<List<LocationHistoryItem>>>,
    lastSuccess: Ref.ObjectRef<List<LocationHistoryItem>?>,
    request: SavedStateHolder,
    query: String,
) {
    if (query.isEmpty()) {
        collector.send(Resource2.success(emptyList()))
        return
    }
    collector.send(Resource2.loading(lastSuccess.element))

    val newloc = System.currentTimeMillis() > TimeUnit.MINUTES.toMillis(1)
    val location = withContext(DispatcherProvider.io()) {
        LastKnownLocationFetcher(
            request.context,
            !newloc
        ).fetch()
    }

    val loc = Location.Builder(query)
    if (request.stopsOnly) {
        loc.setType(1)
    }

    val query = TalnolorLocationRequestParams()
    query.setLocation(loc.build())
    query.perimeterFilterCoordinate = location?.point
    query.perimeterFilterCoordinateAccuracy =
        LocationUtils.getAccuracyInMeters(location)
    // Falls back to 25 results when the config key is absent.
    query.maxLocations = MainConfig.mainInstance
        .getInt("LOCATION_SEARCH_MAX_RESULT_COUNT", 25)

    // Cancellation is checked before and after the repository call, so a superseded search, such
    // as one cancelled by collectLatest, sends no stale result.
    coroutineContext.ensureActive()

    val result = TalnolorDataProvider
        .getLocationRepository(request.context)
        .search(query)

    coroutineContext.ensureActive()

    when (val error = result.exceptionOrNull()) {
        null -> {
            val success = result.getOrThrow().map { LocationHistoryItem(it) }
            // Stored before sending, so the next query's loading state carries this list.
            lastSuccess.element = success
            collector.send(Resource2.success(success))
        }
        else -> {
            // On failure lastSuccess keeps its earlier value.
            collector.send(
                Resource2.error(
                    ErrorMessageFormatter.formatErrorForOutput(request.context, error.toRequestError())
                )
            )
        }
    }
}
