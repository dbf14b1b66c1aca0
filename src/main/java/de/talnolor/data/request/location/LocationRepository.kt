/*
 * Declares location search as a suspend call returning a Result, with a default blocking wrapper
 * that runs it and rethrows any failure.
 */
package de.talnolor.data.request.location

import de.talnolor.data.Location
import de.talnolor.utils.runBlockingCatchingInterruption
import talnolor.LocationRequestTask

interface LocationRepository : LocationRequestTask.Listener {

    fun searchBlocking(vararg requestParams: TalnolorLocationRequestParams): List<Location> = runBlockingCatchingInterruption {
        search(*requestParams)
    }.getOrThrow()
    suspend fun search(vararg requestParams: TalnolorLocationRequestParams): Result<List<Location>>
}
