/*
 * Starts one search per request parameter set in the given scope and returns the deferred results
 * in the same order as the parameters.
 */
package talnolor

import de.talnolor.data.Location
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class LocationFanOutJob(
    private val loader: MapLocationLoader,
    private val requestParams: Array<TalnolorLocationRequestParams>,
) {
    fun startAll(scope: CoroutineScope): List<Deferred<List<Location>>> {
        val jobs = ArrayList<Deferred<List<Location>>>(requestParams.size)
        for (params in requestParams) {
            val coroutine = LocationSearchJob(loader, params)
            jobs.add(
                scope.async(DispatcherProvider.background()) {
                    with(coroutine) {
                        search()
                    }
                },
            )
        }
        return jobs
    }
}
