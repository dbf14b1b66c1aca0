/*
 * Opens the event details screen for an event: it stores the event as lastEvent in the activity's
 * NearbyEventViewModel, then asks navigation to change to a new EventDetailsScreen.
 */
package talnolor

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.data.Event

class EventScreenOpener(
    private val activity: ComponentActivity,
    private val navigation: TalnolorViewNavigation
) : Function1<Event, kotlin.Unit> {
    override fun invoke(event: Event) {
        val screenId = EventDetailsScreen.screenId
        ViewModelProvider(activity).get(NearbyEventViewModel::class.java).lastEvent = event
        navigation.changeView(EventDetailsScreen(), 7)
    }
}
