/*
 * Clears the live journey display when the map screen pauses with live map on, and re-applies the
 * map state when it resumes. Both paths read the view model's current map state.
 */
package de.talnolor.map.screen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import de.talnolor.map.viewmodel.LiveDataPosting
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MapReadyLifecycleObserver(private val screen: MapScreen) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every event is ignored while the view model holds no map state.
        screen.viewModel.mapState.value?.let {
            // Pause acts only when live map is enabled, but a resume re-applies the state whatever
            // that flag says.
            if (it.liveMapEnabled && event == Lifecycle.Event.ON_PAUSE) {
                val journeyController = screen.journeyController.value
                journeyController.refresher.stop()
                val viewModel = journeyController.viewModel
                LiveDataPosting.post(viewModel.journeys, emptyMap())
                val mapJourneyController = screen.mapJourneyController
                mapJourneyController.refresher.stop()
                mapJourneyController.items.clear()
                // Clearing runs in GlobalScope, so it keeps going after this callback returns and
                // is not bound to the screen's lifecycle.
                GlobalScope.launch { mapJourneyController.clearMap() }
            } else if (event == Lifecycle.Event.ON_RESUME) {
                screen.onMapStateChanged(it)
            }
        }
    }
}
