/*
 * Fetches journey details from the HCI service and turns the reply into either a stop sequence or
 * a full journey. Both public methods go through loadJourneyDetails, which resolves the journey's
 * handle via JourneyLoader, builds a JOURNEY_DETAILS request from it and runs that request through
 * NetworkChecker. The first service result of the reply is parsed into stops. Any parse failure
 * counts as a missing result and becomes a RequestException carrying the error of the last service
 * result. Failures become a failed Result or are rethrown, depending on isRuntimeOrNonIgnored.
 */
package talnolor

import android.content.Context
import de.talnolor.data.Journey
import de.talnolor.data.JourneyHandle
import de.talnolor.data.MyCalendar
import de.talnolor.data.StopSequence
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestException
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.JourneyDetailsRequest
import de.talnolor.hci.model.JourneyDetailsResult
import de.talnolor.hci.model.ServiceResultFrame
import de.talnolor.utils.concurrency.ControlledRunner

class JourneyRouteLoader ( val context: Context) {
    private val requestBuilder = HciRequestFactory.createRequestConfig(context)
    private val runner = ControlledRunner<Any>()

    /**
     * Throws if the handle lookup fails or gives no handle, so callers must wrap it in
     * runCatching; date, time and stop are only set when the handle carries them.
     */
    private suspend fun loadJourneyDetails(journey: Journey): HCIResult {

        val handle = JourneyLoader(context, journey).load().getOrThrow().handle

        val request = if (handle != null) {
            val request = JourneyDetailsRequest().apply {
                this.data = handle.data
                handle.referenceDate?.also {
                    this.date = HciConverters.toHciDateString(it)
                }
                handle.referenceStop?.also {
                    val departureTime = it.getDepartureTime()
                    // A negative departure time leaves the request without a time.
                    if (departureTime >= 0) {
                        time = HciUtils.formatTime(MyCalendar(0, departureTime), true)
                    }
                    stopLocation = LocationMapper.toHciLocation(it.getLocation())
                }
            }
            requestBuilder.buildRequest(request, HCIServiceMethod.JOURNEY_DETAILS)
        } else {
            throw IllegalArgumentException("parameter may not be null")
        }

        return NetworkChecker(context).execute(request!!)
    }

    suspend fun loadStopSequence(journey: Journey, forceLoad: Boolean): Result<StopSequence> {
        // Stops already on the journey are returned without any request unless forceLoad is set.
        if (!forceLoad) {
            journey.stops?.also {
                return Result.success(it)
            }
        }

        return runCatching {

            val response = loadJourneyDetails(journey)

            // A malformed response counts as a missing stop sequence
            val stopSequence = try {
                StopSequences.fromJourneyDetails((response.svcResultList[0] as ServiceResultFrame).result as JourneyDetailsResult)
            } catch (e: Throwable) {
                null
            }

            stopSequence
                ?.also {
                    // Returns from loadStopSequence itself, so this success never passes through
                    // onFailure.
                    return Result.success(it)
                } ?: throw RequestException(
                HciConverters.toRequestError(
                    response,
                    response.svcResultList?.lastOrNull()?.error
                ) ?: RequestError("unknown HCI error")
            )

        }.onFailure { t ->
            if (t.isRuntimeOrNonIgnored()) {
                // Failures that pass isRuntimeOrNonIgnored are logged and returned as a failed
                // Result; all others are rethrown to the caller.
                t.printStackTrace()
                return Result.failure(t)
            } else throw t
        }
    }

    suspend fun loadJourney(journey: Journey): Result<Journey> {
        // Journeys whose handle comes from the KERNEL source are returned unchanged without a
        // network request.
        if (journey.handle?.source == JourneyHandle.Source.KERNEL) {
            return runCatching {
                journey
            }
        }

        return runCatching {

            val response = loadJourneyDetails(journey)

            // A malformed response counts as a missing stop sequence
            val stopSequence = try {
                StopSequences.fromJourneyDetails((response.svcResultList[0] as ServiceResultFrame).result as JourneyDetailsResult)
            } catch (e: Throwable) {
                null
            }

            stopSequence?.let { stops ->
                val result = response.svcResultList.lastOrNull()?.result as? JourneyDetailsResult
                val hciJourney = result?.journey
                val cmn = result?.common
                if (hciJourney != null && cmn != null) {
                    HciConverters.toJourney(hciJourney, cmn).copy(stops = stops)
                } else {
                    null
                }
            } ?: throw RequestException(
                HciConverters.toRequestError(
                    response,
                    response.svcResultList?.lastOrNull()?.error
                ) ?: RequestError("unknown HCI error")
            )

        }.onFailure { t ->
            if (t.isRuntimeOrNonIgnored()) {
                t.printStackTrace()
                return Result.failure(t)
            } else throw t
        }
    }
}
