/*
 * Shows a dialog of stations near a reference location and hands the chosen one to a caller's view
 * model. newInstance packs every option into the arguments Bundle. onCreate reads the Bundle back
 * to set the reference location on a fragment-scoped NearbyLocationViewModel and to look up the
 * callback view model by class name. DialogContent renders that model's nearbyLocations and
 * forwards the chosen station. onViewCreated observes the same data for screen tracking. onCreate
 * must run before the other two because viewModel is lateinit.
 */
package talnolor

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.utils.livedata.observeNonNull

/**
 * Construction itself calls markShown through the init block.
 */
class RmvStationsNearbyDialogFragment : ComposeDialogFragment() {

    companion object {
        /**
         * These strings serve only as Bundle keys, shared between newInstance and the readers in
         * onCreate and DialogContent.
         */
        private const val VIEW_MODEL_CLASS_NAME = "de.talnolor.rmv.locationsearch.nearby.RmvStationsNearbyDialogFragment#VIEW_MODEL_CLASS_NAME"
        private const val VIEW_MODEL_CONTEXT_KEY = "de.talnolor.rmv.locationsearch.nearby.RmvStationsNearbyDialogFragment#VIEW_MODEL_CONTEXT_KEY"
        private const val ARG_REFERENCE_LOCATION = "de.talnolor.rmv.locationsearch.nearby.RmvStationsNearbyDialogFragment#ARG_REFERENCE_LOCATION"
        private const val ARG_SEARCH_SCOPE = "de.talnolor.rmv.locationsearch.nearby.RmvStationsNearbyDialogFragment#ARG_SEARCH_SCOPE"
        private const val ARG_ADDITIONAL_HINT_TEXT_RES = "de.talnolor.rmv.locationsearch.nearby.RmvStationsNearbyDialogFragment#ARG_ADDITIONAL_HINT_TEXT_RES"
        private const val ARG_EMPTY_STATE_TITLE_RES = "de.talnolor.rmv.locationsearch.nearby.RmvStationsNearbyDialogFragment#ARG_EMPTY_STATE_TITLE_RES"
        private const val ARG_EMPTY_STATE_TEXT_RES = "de.talnolor.rmv.locationsearch.nearby.RmvStationsNearbyDialogFragment#ARG_EMPTY_STATE_TEXT_RES"

        private fun Resource2<List<Location>>.trackAddStopResult(view: View) {
            val parentView = view as? ViewGroup
            // Starts a delayed transition so that the layout change caused by this result
            // animates; this happens only when the view is a ViewGroup.
            parentView?.let { TransitionManager.beginDelayedTransition(it) }
            val entries = data
            val status = status
            val shouldTrackAddStopNearYou =
                (status == Resource2.Status.SUCCESS && (entries == null || entries.isEmpty())) || status == Resource2.Status.ERROR

            // Only SUCCESS records a screen: null or empty data records "AddStopNearYou", a
            // non-empty list records "AddStopNoStations", and any other status records nothing.
            if(status == Resource2.Status.SUCCESS) {
                if(shouldTrackAddStopNearYou) {
                    TalnolorUiUtils.trackScreen("Routes", "AddStopNearYou")
                } else {
                    TalnolorUiUtils.trackScreen("Routes", "AddStopNoStations")
                }
            }
        }

        @Suppress("FunctionName")
        fun newInstance(
            callbackViewModel: Class<*>,
            viewModelContextKey: String? = null,
            searchScope: String? = null,
            referenceLocation: Location = Location(type = 98),
            additionalHintTextRes: Int? = null,
            emptyStateTitleRes: Int = R.string.haf_rmv_nearby_stations_dialog_empty_state_title,
            emptyStateTextRes: Int = R.string.haf_rmv_nearby_stations_dialog_empty_state_text,
        ): RmvStationsNearbyDialogFragment {
            val rmvStationsNearbyDialogFragment = RmvStationsNearbyDialogFragment()
            val arguments = Bundle()
            // Only the class name is stored; onCreate resolves it with Class.forName.
            arguments.putString(VIEW_MODEL_CLASS_NAME, callbackViewModel.name)
            arguments.putString(VIEW_MODEL_CONTEXT_KEY, viewModelContextKey)
            // onCreate turns this string back into a Location with Location.deserialize.
            arguments.putString(ARG_REFERENCE_LOCATION, referenceLocation.serialize(omitProducts = true))
            arguments.putString(ARG_SEARCH_SCOPE, searchScope)
            // The hint is stored only when given; getInt then returns 0 for the missing key, and
            // DialogContent maps 0 to null.
            additionalHintTextRes?.let { arguments.putInt(ARG_ADDITIONAL_HINT_TEXT_RES, it) }
            arguments.putInt(ARG_EMPTY_STATE_TITLE_RES, emptyStateTitleRes)
            arguments.putInt(ARG_EMPTY_STATE_TEXT_RES, emptyStateTextRes)
            rmvStationsNearbyDialogFragment.arguments = arguments
            return rmvStationsNearbyDialogFragment
        }
    }

    private lateinit var viewModel: NearbyLocationViewModel

    /**
     * This stays null when no class name was passed, and a selection then only dismisses the
     * dialog.
     */
    private var callbackViewModel : JourneyDetailsCallbackViewModel? = null

    init {
        markShown()
    }

    @Composable
    override fun DialogContent() {
        StationsNearbyContent(
            data = viewModel.nearbyLocations.observeAsStateWithInitial(initialState = Resource2.initial(Resource2.initialData)).value,
            additionalHintTextRes = requireArguments()
                .getInt(ARG_ADDITIONAL_HINT_TEXT_RES)
                .takeIf { it != 0 },
            emptyStateTitleRes = requireArguments().getInt(ARG_EMPTY_STATE_TITLE_RES),
            emptyStateTextRes = requireArguments().getInt(ARG_EMPTY_STATE_TEXT_RES),
            onItemSelected = { location ->
                if (location != null) {
                    // Notifies the callback first and dismisses second; after that, when a search
                    // scope was given, it pops the stack navigation back to that scope.
                    callbackViewModel?.onLocationSelected(location)
                    dismiss()
                    requireArguments().getString(ARG_SEARCH_SCOPE)?.let {
                        Navigation.findStackNavigationController(this).popBackStack(it, true)
                    }
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to this fragment; if deserializing fails, return@apply leaves
        // the reference location unset.
        viewModel = ViewModelProvider(this)[NearbyLocationViewModel::class.java].apply {
            requireArguments().getString(ARG_REFERENCE_LOCATION)?.let {
                setReferenceLocation(Location.deserialize(it) ?: return@apply)
            }
        }

        val viewModelName = arguments?.getString(VIEW_MODEL_CLASS_NAME)
        val viewModelContextKey = arguments?.getString(VIEW_MODEL_CONTEXT_KEY)
        // With no context key the view model is shared at activity scope; with a key it comes from
        // viewModelProvider(key).
        val viewModel = when {
            viewModelName == null -> null

            viewModelContextKey == null -> ViewModelProvider(requireActivity())[Class.forName(viewModelName) as Class<ViewModel>]

            else -> viewModelProvider(viewModelContextKey)[Class.forName(viewModelName) as Class<ViewModel>]
        }
        if (viewModel != null) {
            // require throws IllegalArgumentException for a class that is not a
            // JourneyDetailsCallbackViewModel, and Class.forName has already thrown if the name is
            // unknown.
            require(viewModel is JourneyDetailsCallbackViewModel) { "ViewModel $viewModelName is not a subclass of ${JourneyDetailsCallbackViewModel::class.java.canonicalName}" }
        }
        callbackViewModel = viewModel as JourneyDetailsCallbackViewModel?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each update of nearbyLocations goes to trackAddStopResult together with this dialog's
        // view.
        viewModel.nearbyLocations.observeNonNull(viewLifecycleOwner) {
            it.trackAddStopResult(view)
        }
    }

}
