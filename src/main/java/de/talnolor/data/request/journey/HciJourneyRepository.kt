/*
 * Searches journeys online through an HCI client. `search` first checks connectivity, then builds
 * a request with the journey handler and executes it. It maps the response to journeys, keeping
 * failures in the returned Result except those CancellationChecker says must be rethrown.
 */
package de.talnolor.data.request.journey

import android.content.Context
import de.talnolor.data.Journey
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestError.ErrorCode
import de.talnolor.data.request.RequestException
import de.talnolor.utils.toFailure
import talnolor.CancellationChecker
import talnolor.HciClient
import talnolor.JourneyHandler
import talnolor.RequestFactory
import talnolor.createJourneyHandler
import talnolor.isOnline

class HciJourneyRepository(context: Context) : JourneyRepository {

    private val hciClient = HciClient(context)
    private val journeyHandler: JourneyHandler = RequestFactory.createJourneyHandler(context)

    override suspend fun search(params: TalnolorJourneyRequestParams): Result<List<Journey>> {
        return runCatching {
            // If `toFailure` turns the connectivity error into a Result, `search` returns it at
            // once and no request is built or sent.
            createOfflineError().toFailure<List<Journey>>()?.let { return it }
            // `journeyName` takes precedence over `startLocation`; the generic `create` path runs
            // only when both are null.
            val request = when {
                params.journeyName != null -> journeyHandler.createByName(params)
                params.startLocation != null -> journeyHandler.createByStartLocation(params)
                else -> journeyHandler.create(params)
            }
            val result = hciClient.execute(request!!)
            // An empty mapped list becomes TRAINSEARCH_EMPTY_RESULT, so a successful Result always
            // holds at least one journey.
            journeyHandler.journeyMapper.toJourneys(result).ifEmpty { throw RequestException(ErrorCode.TRAINSEARCH_EMPTY_RESULT, null) }
        }.onFailure {
            // Failures that must not be swallowed are rethrown, the others are only logged
            if (!CancellationChecker.shouldCatch(it)) throw it
            it.printStackTrace()
        }
    }
    private fun createOfflineError(): RequestError {
        return if (hciClient.isOnline)
            RequestError(ErrorCode.NONE, null)
        else
            RequestError(ErrorCode.DEVICE_OFFLINE, null)
    }
}
