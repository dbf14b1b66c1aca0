/*
 * A dialog shown for a tapped map location and rendered with Compose from two view models: a
 * dialog-scoped LocationViewModel5 and an activity-scoped ViewModelScope that it shares with the
 * map. onCreate reads the serialized location argument and puts it into the dialog model, whose
 * history entry and title LiveData drive the content. The three content callbacks do three things:
 * export the location by mail into the shared export result; post a dismiss event to the
 * activity-scoped model and close; or close and push a favorite sheet onto the stack navigation.
 */
package talnolor

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import de.talnolor.data.ExportMode
import de.talnolor.data.Location
import de.talnolor.rmv.history.RmvLocationHistoryEntry
import de.talnolor.rmv.locationsearch.fromString
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.navigation.StackNavigationController
import de.talnolor.utils.livedata.postEvent
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class TapOnLocationDialogFragment : BaseDialogFragment() {

    /**
     * Scoped to the activity, so the export result, the dismiss event and the tap suppression flag
     * are shared with the host; it is assigned in onCreate and must not be read before that.
     */
    lateinit var mapViewModel: ViewModelScope
    lateinit var viewModel: LocationViewModel5

    @Composable
    override fun renderContent() {

        val historyEntry: RmvLocationHistoryEntry? by viewModel.locationHistory.observeAsState()
        val title: String by viewModel.locationTitles.observeAsState("")

        TapOnLocationDialogContent(
            title,
            historyEntry,
            {
                val location = arguments?.getString(ARG_SELECTED_CURRENT_LOCATION)?.let { Location.fromString(it) }
                if (location != null) {
                    // Export the tapped location by mail
                    val exporter = mapViewModel.locationExporter
                    val exportMode = ExportMode.MAIL
                    // Wraps the single export result as LiveData whose work runs on the exporter's
                    // dispatcher inside the shared model's coroutine context.
                    val data = flow { emit(exporter.export(exportMode, location, null)) }
                        .flowOn(exporter.dispatcher)
                        .asLiveData(mapViewModel.viewModelScope.coroutineContext)
                    mapViewModel.exportResult.setSource(data, true)
                }
            },
            {
                mapViewModel.dismissEvent.postEvent()
                dismiss()
            },
            {
                // Dismisses the dialog before navigating; a missing or null location argument
                // means no favorite sheet is added.
                dismiss()
                val location = arguments?.getString(ARG_SELECTED_CURRENT_LOCATION)?.let { Location.fromString(it) }
                if (location != null) {
                    val controller: StackNavigationController =
                        Navigation.findStackNavigationController(this@TapOnLocationDialogFragment)
                    controller.addToStack(AddFavoriteSheet.newInstance(location))
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(LocationViewModel5::class.java)
        mapViewModel = ViewModelProvider(requireActivity()).get(ViewModelScope::class.java)
        val locationString = requireArguments().getString(ARG_SELECTED_CURRENT_LOCATION)
        if (locationString != null) {
            // Parsing and assignment run in a coroutine on the dialog model's scope; a missing
            // argument key leaves the selection unset.
            viewModel.viewModelScope.launch { viewModel.locationSelection.value = Location.fromString(locationString) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Allow map taps again after a short delay
        view.postDelayed({ mapViewModel.tapsSuppressed = false }, 300L)
    }

    companion object {
        private const val ARG_SELECTED_CURRENT_LOCATION =
            "de.talnolor.rmv.map.RmvTapOnLocationDialogFragment#ARG_SELECTED_CURRENT_LOCATION"
    }
}
