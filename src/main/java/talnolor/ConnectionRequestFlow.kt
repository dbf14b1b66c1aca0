package talnolor

import de.talnolor.data.MyCalendar
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/**
 * Emits a failure resource carrying connection request parameters with a new calendar.
 */
suspend fun FlowCollector<Resource<*>>.emitConnectionRequest(cause: Throwable) {
    // The parameters carry a fresh calendar, and cause is not used.
    val params = TalnolorConnectionRequestParams(null, null, MyCalendar())
    val result = Resource.failure(null, params)
    return emit(result)
}
