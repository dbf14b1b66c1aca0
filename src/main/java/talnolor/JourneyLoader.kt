/*
 * Looks up an online counterpart of a stored journey and optionally loads its stops. Unless
 * skipKernelRequest is set, a journey whose handle already comes from the source matching
 * kernelMode is returned unchanged. Otherwise a repository chosen by kernelMode is queried twice
 * at most: first by product name, then by journey number or trailing digits. Exactly one match
 * counts as success. buildRequestParams fills each query from the journey's handle or stops.
 */
package talnolor

import android.content.Context
import de.talnolor.data.Journey
import de.talnolor.data.JourneyHandle
import de.talnolor.data.MatchingJourney
import de.talnolor.data.MyCalendar
import de.talnolor.data.Stop
import de.talnolor.data.StopSequence
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestException
import de.talnolor.data.request.journey.TalnolorJourneyRequestParams
import java.util.concurrent.CancellationException

class JourneyLoader(val context: Context, val journey: Journey) {
    /**
     * Fixed at false, so the favorite repository is used and only HCI-sourced handles skip the
     * lookup.
     */
    val kernelMode = false

    suspend fun fetchMatchingJourney(loadStops: Boolean = false, skipKernelRequest: Boolean = false): Result<Journey> {
        val source = journey.handle?.source
        // A null handle gives a null source, which differs from both values, so such journeys are
        // always looked up.
        if (skipKernelRequest || (kernelMode && source != JourneyHandle.Source.KERNEL) || (!kernelMode && source != JourneyHandle.Source.HCI)) {
            val journeyRepository = if (kernelMode) {
                JourneyRepositories.createHistoryRepository(context)
            } else {
                JourneyRepositories.createFavoriteRepository(context)
            }

            var requestResult: Result<List<MatchingJourney>> = journeyRepository.requestJourney(buildRequestParams(journey.product.name))
            // Retry with the journey number, or else with the trailing digits of the product name
            if (requestResult.getOrNull()?.size != 1) {
                val product = journey.product
                var trainNumber = product.journeyNumber.orEmpty()
                if (trainNumber.isEmpty()) {
                    trainNumber = product.name?.let {
                        // For "ICE 123" the last non-digit is at index 3, so start is 4 and the
                        // result is "123". An all-digit name gives start 0 and so an empty string.
                        val start = it.indexOfLast { c -> !c.isDigit() } + 1
                        if (start > 0) it.substring(start) else ""
                    }.orEmpty()
                }
                requestResult = journeyRepository.requestJourney(buildRequestParams(trainNumber))
            }
            return runCatching {
                val matchingJourneys = requestResult.getOrThrow()
                        .takeIf {
                            it.size == 1
                        }
                val requestedJourney = matchingJourneys
                    ?.firstOrNull()
                    ?.journey
                    ?: throw RequestException(RequestError.ErrorCode.ONLINE_MATCH_FAILED, null)

                // Stops are loaded only when asked for and missing. A loading failure makes the
                // whole result a failure.
                if (loadStops && requestedJourney.stops == null) {
                    val stops = JourneyRouteLoader(context).loadStopSequence(requestedJourney, false).getOrThrow()
                    requestedJourney.copy(stops = stops)
                } else {
                    requestedJourney
                }
            }.onFailure {
                // Cancellation is passed on instead of being returned as a failure
                if (it is CancellationException) throw it
            }
        }

        return Result.success(journey)
    }

    fun buildRequestParams(trainName: String?): TalnolorJourneyRequestParams {
        val params = TalnolorJourneyRequestParams()

        params.trainName = trainName

        val handle = journey.handle
        var startLocation: Stop? = handle?.referenceStop
        var startDate: MyCalendar? = handle?.referenceDate
        // Handle data is used only if both stop and date exist; otherwise both come from the first
        // stop and the sequence's departure date.
        if (startLocation == null || startDate == null) {
            val stops: StopSequence? = journey.stops

            startLocation = stops?.get(0)
            startDate = stops?.departureDate
        }

        if (startLocation != null && startDate != null) {
            params.startLocation = startLocation.location

            // Departure time wins. With departure -1 and arrival 600, 600 is used, and if both are
            // negative the date still applies but the time is ignored.
            val referenceTime = if (startLocation.departureTime >= 0) startLocation.departureTime else startLocation.arrivalTime
            params.date = startDate.copyWithDayCode(referenceTime)
            params.isIgnoreTime = referenceTime < 0
            params.isIgnoreDate = false
        } else {
            params.isIgnoreTime = true
            params.isIgnoreDate = true
        }

        return params
    }
}
