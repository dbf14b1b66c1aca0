package talnolor

import android.content.Context
import de.talnolor.data.Location
import de.talnolor.data.RevitalisedLocation
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.LocDetailsRequest
import de.talnolor.hci.model.Location2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The history check's [LocationsProvider] (HistorySyncTask hands it to LocationHistoryChecker): asks the
 * journey-planner server about the stored locations in one LOC_DETAILS request, built as [LoadLocationsCoroutine]
 * builds it (each location with a key sent under its key, with its server id and, as [LocationMapper.toHciLocation]
 * sends it, a station's number as its extId; one with neither is left out). Unlike that loader it keeps a failed
 * request as a failure, so the checker leaves the history as it is.
 */
class MapLocationLoader2(private val context: Context) : LocationsProvider {

    override suspend fun getRevitalizedLocations(locations: Map<String, Location>): Result<List<RevitalisedLocation>> {
        val requested = locations.filter { (key, location) -> key.isNotEmpty() && (!location.remoteId.isNullOrEmpty() || location.stationNumber != 0) }
            .map { (key, location) -> Location2().apply { lid = location.remoteId; if (location.stationNumber != 0) extId = location.stationNumber.toString(); eteId = key } }
        if (requested.isEmpty()) return Result.success(emptyList())
        val request = HciRequestFactory.createSessionConfig(context).createRequest2(
            LocDetailsRequest(requested, getAttributes = true, getInfotexts = true, getTariffs = false),
            HCIServiceMethod.LOC_DETAILS,
        )
        val client = HciClient(context)
        return withContext(Dispatchers.IO) {
            runCatching { HciLocationMapper.getRevitalisedLocations(client.execute(request)) }
                .onFailure { if (!ExceptionFilter.isCatchable(it)) throw it }
        }
    }
}
