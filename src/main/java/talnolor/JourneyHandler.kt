package talnolor

import android.content.Context
import de.talnolor.data.Journey
import de.talnolor.data.request.journey.TalnolorJourneyRequestParams
import de.talnolor.hci.model.HCIRequest
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.HCIServiceRequest
import de.talnolor.hci.model.JourneyMatchRequest
import de.talnolor.hci.model.JourneyMatchResult

/**
 * Builds the server's journey search (a JourneyMatch request) from a journey request's params and reads the journeys
 * of its answer. The search text is the journey's name, else its train name; the params' date and time go along
 * unless the params ignore them (for a search from a start location they are the time at that stop, as JourneyLoader
 * sets them).
 */
class JourneyHandler(context: Context) {

    private val requestBuilder: HciRequestBuilder = HciRequestFactory.createRequestConfig(context)

    val journeyMapper = JourneyMapper()

    /** A search for the journey by its name. */
    fun createByName(params: TalnolorJourneyRequestParams): HCIRequest? = build(params, params.journeyName)

    /** A search by the train name at the time the journey leaves the params' start location. */
    fun createByStartLocation(params: TalnolorJourneyRequestParams): HCIRequest? = build(params, params.trainName)

    /** A search by the params' train name. */
    fun create(params: TalnolorJourneyRequestParams): HCIRequest? = build(params, params.trainName)

    private fun build(params: TalnolorJourneyRequestParams, name: String?): HCIRequest {
        val request = JourneyMatchRequest(input = name.orEmpty())
        val date = params.date
        if (date != null) {
            if (!params.isIgnoreDate) request.date = HciConverters.toHciDateString(date)
            if (!params.isIgnoreTime) request.time = HciUtils.formatTime(date, true)
        }
        return requestBuilder.buildRequest(request, HCIServiceMethod.JOURNEY_MATCH)
    }

    /** The journeys of every JourneyMatch answer of a result, in their order. */
    class JourneyMapper {
        fun toJourneys(result: HCIResult): List<Journey> = result.svcResultList.flatMap { frame ->
            val match = frame.result as? JourneyMatchResult
            val common = match?.common
            if (match == null || common == null) emptyList() else match.journeys.map { HciConverters.toJourney(it, common) }
        }
    }
}

/** The request builder every HCI request of a session is built with (the session's version, language and client). */
fun HciRequestFactory.createRequestConfig(context: Context): HciRequestBuilder = createSessionConfig(context)

/** One request with the single service request of the given method. */
fun HciRequestBuilder.buildRequest(request: HCIServiceRequest, method: HCIServiceMethod): HCIRequest =
    createRequest2(request, method)

/** The journey search handler of a repository (see JourneyHandler). */
fun HciRequestFactory.createJourneyHandler(context: Context): JourneyHandler = JourneyHandler(context)

/** Which failures of a search stay inside its Result (and are logged) and which go on: see ExceptionFilter. */
typealias CancellationChecker = ExceptionFilter
