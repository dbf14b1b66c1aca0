/*
 * Hosts a map fragment inside Compose and keeps the map's event markers in step with a
 * nearby-event view model. The update block commits a MapContainerFragment into the container,
 * resets selection and layers, and then registers observers on the view lifecycle owner. The last
 * EventList drawn is held in a local variable that those observers share, so each new list reaches
 * the map together with the one it replaces.
 */
package talnolor

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.talnolor.android.R
import de.talnolor.data.EventList
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.utils.livedata.observeEvent
import kotlinx.coroutines.launch

@Composable
fun EventsOverviewMap(
    activity: ComponentActivity,
    viewLifecycleOwner: LifecycleOwner,
    fragmentManager: FragmentManager,
    mapViewModel: MapViewModel,
    eventViewModel: NearbyEventViewModel
) {
    AndroidView({ MapContainerFactory(LayoutInflater.from(it), FrameLayout(it), false).root }) {
        var previousEventList: EventList? = null

        fragmentManager.commit {
            val fragment = MapContainerFragment()
            // Picks the map configuration by feature flag: "events" when the events flag is on,
            // otherwise "default".
            val mapConfig = if (FeatureFlags.isEnabled("events")) "events" else "default"
            fragment.arguments = MapScreen.createArguments(mapConfig, viewModelScope = "event_overview")
            mapViewModel.clearSelection()
            mapViewModel.updateLayers()
            replace(R.id.fragment_map, fragment)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.DESTROYED) {
                mapViewModel.removeFromMap(previousEventList)
            }
        }

        eventViewModel.eventSignal.observeEvent(viewLifecycleOwner) {
            mapViewModel.clearSelection()
            mapViewModel.updateLayers()
        }

        eventViewModel.events.observe(viewLifecycleOwner) {
            // The events value serves only as a trigger, and the list itself is read from
            // eventListData; a null list leaves the map unchanged.
            val eventList = eventViewModel.eventListData.value
            if (eventList != null) {
                mapViewModel.updateMap(previousEventList, eventList)
                // Kept so that the next update can swap this list out and the destroy handler can
                // remove it.
                previousEventList = eventList
            }
        }
    }
}
