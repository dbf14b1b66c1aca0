package talnolor

import de.talnolor.utils.livedata.Event

/**
 * Once the filter buttons are laid out (OnFilterStateChanged), it reports the accordion's current state as a filter
 * state event, so the map fragment updates its buttons.
 */
class EventEmitCoroutine(private val viewModel: JourneyDetailsViewModel3) {
    fun run() {
        viewModel.filterStateEvent.value = Event(viewModel.isAccordionExpanded.value ?: false)
    }
}
