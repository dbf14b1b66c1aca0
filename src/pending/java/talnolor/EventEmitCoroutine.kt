/*
 * Extension that emits Event(true) on the view model's eventFlow.
 */
package talnolor

import de.talnolor.utils.livedata.Event

private suspend fun JourneyDetailsViewModel3.emitEvent() {
    eventFlow.emit(Event(true))
}
