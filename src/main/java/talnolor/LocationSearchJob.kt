/*
 * Runs one location search for a single parameter set through the repository taken from the
 * loader's context. A failed response becomes an empty list. The search stops when its coroutine
 * or the loader has been cancelled.
 */
package talnolor

import de.talnolor.data.Location
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive

class LocationSearchJob(
    private val loader: MapLocationLoader,
    private val params: TalnolorLocationRequestParams,
) {
    suspend fun CoroutineScope.search(): List<Location> {
        val startTime = System.currentTimeMillis()
        val repository = TalnolorDataProvider.getLocationRepository(loader.context)
        val response = repository.search(params)
        val locations = response.getOrNull() ?: emptyList()

        // cancel() only marks this coroutine cancelled when the loader is interrupted, so awaiting
        // it fails instead of delivering the list.
        ensureActive()
        if (loader.isInterrupted) {
            cancel()
        }

        val endTime = System.currentTimeMillis()
        // A geo feature request names no category.
        var logPrefix: String? = params.poiCategories.firstOrNull()
        String.format("%.2f", (endTime - startTime) / 1000.0f)
        return locations
    }
}
