/*
 * Defines station-table loading with connectivity checks. A default scrollDown pages further by
 * re-running search from the last entry's time.
 */
package de.talnolor.data.request.stationtable

import de.talnolor.data.StationTable
import de.talnolor.data.request.OfflineRequestFallback
import de.talnolor.data.request.RequestError
import de.talnolor.utils.toFailure
import talnolor.LocationRequestTask

interface StationTableRepository {
    /**
     * Null by default, meaning no offline alternative.
     */
    val offlineFallback: OfflineRequestFallback<TalnolorStationTableRequestParams>?
        get() = null

    suspend fun search(
        requestParams: TalnolorStationTableRequestParams,
        locationMode: LocationRequestTask.Mode = LocationRequestTask.Mode.OFF,
        serverLoggingTag: String = ""
    ): Result<StationTable>

    fun checkConnectivity(requestParams: TalnolorStationTableRequestParams): RequestError

    /**
     * Moves requestParams' date past the last entry and searches again with the default location
     * mode and tag; the params are changed in place.
     */
    suspend fun scrollDown(
        oldResult: StationTable,
        requestParams: TalnolorStationTableRequestParams
    ): Result<StationTable> {
        if (oldResult.size == 0) {
            return RequestError.ErrorCode.SCROLL_NOT_POSSIBLE.toFailure()
        }

        checkConnectivity(requestParams).toFailure<StationTable>()?.let { return it }

        val lastEntry = oldResult[oldResult.size - 1]
        // Uses the departure time when the table is complete, otherwise the arrival time, and adds
        // 60 to it.
        requestParams.setDate(
            lastEntry.time.withTime(
                if (oldResult.isComplete) lastEntry.stop.departureTime else lastEntry.stop.arrivalTime
            ).plus(60)
        )
        return search(requestParams)
    }
}
