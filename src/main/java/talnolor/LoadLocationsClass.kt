package talnolor

import android.content.Context
import de.talnolor.data.Location
import de.talnolor.data.RevitalisedLocation
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.LocDetailsRequest
import de.talnolor.hci.model.Location2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks the journey-planner server again for [locations] (keyed as the history keys them) and answers which of them are
 * still valid, were updated or are broken. The locations go out in one LOC_DETAILS request as
 * LocationRequestBuilder.createLocationsDetailsRequest builds it: only those with a key and a server id, each sent as
 * its id (lid) under its key (eteId), with attributes and info texts; they come back in the answer's list of
 * revitalised locations (HciLocationMapper.getRevitalisedLocations). No such location, or a failed request, answers an
 * empty list. The third argument is null at every call.
 */
class LoadLocationsCoroutine(
    private val context: Context,
    private val locations: Map<out String?, Location>,
    @Suppress("UNUSED_PARAMETER") unused: Nothing?,
) : suspend (CoroutineScope) -> List<RevitalisedLocation> {

    override suspend fun invoke(scope: CoroutineScope): List<RevitalisedLocation> {
        val requested = locations.filter { (key, location) -> !key.isNullOrEmpty() && !location.remoteId.isNullOrEmpty() }
            .map { (key, location) -> Location2().apply { lid = location.remoteId; eteId = key } }
        if (requested.isEmpty()) return emptyList()
        val request = HciRequestFactory.createSessionConfig(context).createRequest2(
            LocDetailsRequest(requested, getAttributes = true, getInfotexts = true, getTariffs = false),
            HCIServiceMethod.LOC_DETAILS,
        )
        val client = HciClient(context)
        return withContext(Dispatchers.IO) {
            runCatching { HciLocationMapper.getRevitalisedLocations(client.execute(request)) }
                .onFailure { if (!ExceptionFilter.isCatchable(it)) throw it }
                .getOrDefault(emptyList())
        }
    }
}
