package talnolor

import de.talnolor.data.Journey
import de.talnolor.data.Location
import de.talnolor.data.Stop
import de.talnolor.data.StopSequence
import de.talnolor.hci.model.JourneyDetailsRequest
import de.talnolor.hci.model.JourneyDetailsResult

/*
 * Joins: JourneyRouteLoader builds the JourneyDetails request (createRequestConfig and buildRequest stand in
 * JourneyHandler.kt) and reads the journey and its stops under other names. Each name here reads the
 * app's member that stands for it.
 */

/** Finds the journey on the server (its match), as JourneyLoader.fetchMatchingJourney does by default. */
suspend fun JourneyLoader.load(): Result<Journey> = fetchMatchingJourney()

/** The journey's handle (jid) as the JourneyDetails request sends it. */
var JourneyDetailsRequest.data: String?
    get() = journeyHandle
    set(value) {
        journeyHandle = value
    }

fun Stop.getDepartureTime(): Int = departureTime

fun Stop.getLocation(): Location = location

/** Whether a failure stays inside the Result (logged) instead of going on to the caller: see ExceptionFilter. */
fun Throwable.isRuntimeOrNonIgnored(): Boolean = ExceptionFilter.isRecoverable(this)

/** The stop sequences of the server's answers under the name JourneyRouteLoader calls (see StopSequences.kt). */
object StopSequences {
    fun fromJourneyDetails(result: JourneyDetailsResult): StopSequence = journeyDetailsStops(result)
}
