/*
 * Applies a chosen event category as the filter, with null when no group is given. It records a
 * tracking event and stores the group id in the view model.
 */
package talnolor

import de.talnolor.data.request.events.EventGroup
import de.talnolor.tracking.Webbug

internal class EventCategorySelectedHandler(private val viewModel: NearbyEventViewModel) :
        (EventGroup?) -> Unit {
    override operator fun invoke(eventGroup: EventGroup?) {
        Webbug.trackEvent("events-category-selected")
        val group = eventGroup?.id
        viewModel.filterLabel.setValue(group)
        val events = viewModel.eventListData.getValue()
        if (events != null) {
            (events as? HciEventList)?.filterLabel = group
            // Sets the same list again so that its holders see the new filter label.
            viewModel.eventListData.setValue(events)
        }
    }
}
