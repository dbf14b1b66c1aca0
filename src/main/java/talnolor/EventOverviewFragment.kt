/*
 * Hosts the events overview in a ComposeView whose composition is disposed when the view's
 * lifecycle owner is destroyed. It exposes the shared NearbyEventViewModel, a MapViewModel and a
 * resource provider for EventOverviewContent to read through the fragment. All three are created
 * lazily on first access, so they need the fragment to be attached.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import de.talnolor.data.MyCalendar
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.utils.EventResourceProvider

/**
 * The events overview: the events of the chosen day (today at first) with the date and group filter header
 * ([EventOverviewContent]), or on the map of its [mapViewModel].
 */
class EventOverviewFragment : TalnolorViewFragment() {

    val viewModel: NearbyEventViewModel by lazy { ViewModelProvider(requireActivity())[NearbyEventViewModel::class.java] }

    val mapViewModel: MapViewModel by lazy {
        // With the "events" feature flag on, the map uses the "events" configuration, otherwise
        // "default"; "event_overview" is passed as the view model scope.
        val mapConfig = if (FeatureFlags.isEnabled("events")) "events" else "default"
        MapViewModel.forBundle(requireActivity(), this, MapScreen.createArguments(mapConfig, viewModelScope = "event_overview"))
    }

    val eventResourceProvider by lazy { EventResourceProvider(requireContext()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A day is requested only when nothing is pending, so a recreated fragment keeps the
        // request the view model already holds instead of resetting to today.
        if (viewModel.pendingRequest.value == null) {
            CalendarDateSelectedHandler(viewModel, requireActivity())(MyCalendar())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { RmvThemeContent { EventOverviewContent(this@EventOverviewFragment) } }
        }
}
