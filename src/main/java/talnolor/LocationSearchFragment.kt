/*
 * Shows a scrollable list of location suggestions and turns taps, long presses, drags and edits on
 * it into actions. onCreate gets a LocationSearchViewModel scoped to this fragment and a
 * MapScreenViewModel scoped to the activity. onViewCreated builds a SuggestionAdapter whose
 * callbacks forward to those view models or to stack navigation. It then attaches that adapter to
 * the recycler view, listens for the long-press dialog's result and starts observing. Suggestions
 * from the view model refill the adapter, and each view model event shows an undo snackbar.
 * adapter and recyclerView exist only between onViewCreated and onDestroyView.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.json.json
import de.talnolor.rmv.locationsearch.LocationSearchLauncher
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.livedata.observeEvent
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.ItemTouchHelper
import talnolor.RmvSuggestionLongClickDialogFragment as SuggestionLongClickDialogFragment
import talnolor.TalnolorUiUtils as UiUtils

class LocationSearchFragment : Fragment() {

    /**
     * Created in onCreate from ViewModelProvider(this), so it lives as long as this fragment;
     * being lateinit, any use before onCreate throws.
     */
    private lateinit var viewModel: LocationSearchViewModel
    /**
     * Taken from requireActivity(), so every fragment of the same activity gets the same instance;
     * choosing a suggestion here sets the start location there.
     */
    private lateinit var mapViewModel: MapScreenViewModel
    private val snackbarHelper = UndoSnackbarHelper()

    /**
     * Both are nullable because onDestroyView clears them; callbacks that reach them with ?. do
     * nothing while no view exists.
     */
    private var adapter: SuggestionAdapter? = null
    private var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // configure receives the provider's instance plus positional flags and two numbers; their
        // meaning is decided inside configure, so keep the order when changing them.
        viewModel = LocationSearchViewModel.configure(
            ViewModelProvider(this)[LocationSearchViewModel::class.java],
            false,
            true,
            false,
            false,
            false,
            true,
            true,
            false,
            Int.MAX_VALUE,
            true,
            16
        )
        mapViewModel = ViewModelProvider(requireActivity())[MapScreenViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.haf_rmv_fragment_bottom_sheet_location_search,
            container,
            false
        )
    }

    override fun onPause() {
        super.onPause()
        // Resets the repository's loading flag whenever the fragment leaves the resumed state, so
        // a loading state is not kept while paused.
        viewModel.suggestionRepository.loadingFlow.value = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops references into the destroyed view hierarchy; the fragment itself may outlive its
        // view.
        adapter = null
        recyclerView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bind search field
        view.findViewById<View>(R.id.planner_location_input)
            ?.setOnClickListener(::onLocationInputClick)

        adapter = SuggestionAdapter().apply {
            // The start location is always dispatched first; the flag only chooses which tracking
            // event is sent afterwards.
            onLocationClickListener = { location, isFavorite ->
                mapViewModel.dispatchStartLocation(location)

                if (isFavorite) {
                    UiUtils.trackEvent(
                        "Map",
                        "62_E_StartLocationFavourite",
                        "Click auf eine Ortsfavoriteneintrag"
                    )
                } else {
                    UiUtils.trackEvent(
                        "Map",
                        "61_E_StartLocationHistory",
                        "Click auf eine Ortshistorieneintrag"
                    )
                }
            }

            // The location travels to the dialog as a serialized string under this argument key;
            // the dialog's answer comes back through the fragment result listener registered
            // further down.
            onLocationLongClickListener = { location ->
                val dialog = SuggestionLongClickDialogFragment()
                dialog.arguments = Bundle().apply {
                    putString(
                        "de.talnolor.rmv.map.RmvSuggestionLongClickDialogFragment#ARG_SELECTED_LOCATION",
                        location.serialize()
                    )
                }
                dialog.show(childFragmentManager, null)
            }

            // Pushes the add-favorite screen onto the stack navigation, passing null to
            // newInstance.
            onAddFavoriteListener = {
                Navigation.findStackNavigationController(this@LocationSearchFragment).addToStack(
                    AddFavoriteLocationFragment.newInstance(null)
                )
            }

            onEditListener = {
                viewModel.suggestionRepository.run {
                    // Only when alwaysRefresh is set does an edit flip the loading flag (false
                    // becomes true, true becomes false); otherwise the edit changes nothing here.
                    if (alwaysRefresh) loadingFlow.value = !loadingFlow.value
                }
            }

            onLocationDeleteListener = {
                viewModel.deleteLocationEntry(it)
            }

            onHeaderActionListener = {
                viewModel.clearHistory()
            }
        }

        // Bind list adapter
        recyclerView = view.findViewById<RecyclerView>(R.id.suggestion_recycler_view)?.apply {
            // The adapter is set before the touch helper so that the drag callback works on the
            // list that is already bound.
            layoutManager = LinearLayoutManager(view.context)
            adapter = this@LocationSearchFragment.adapter
            this@LocationSearchFragment.adapter?.run {
                // The ItemTouchHelper gets the adapter and the suggestion repository, is attached
                // to this recycler view and is also stored on the adapter.
                itemTouchHelper =
                    ItemTouchHelper(SuggestionAdapter.DragCallback(this, viewModel.suggestionRepository))
                        .also { it.attachToRecyclerView(this@apply) }
                this@apply.addItemDecoration(HistoryDividerDecoration(this@apply.context))
            }
        }

        // The request key must equal the one the long-press dialog sends with; tying it to
        // viewLifecycleOwner removes the listener when the view is destroyed.
        childFragmentManager.setFragmentResultListener(
            "RmvSuggestionLongClickDialogFragment#REQUEST_CODE",
            viewLifecycleOwner
        ) { requestKey, result ->
            onSearchResult(requestKey, result)
        }

        observeViewModel()
    }

    private fun onSearchResult(requestKey: String, result: Bundle) {
        // Runs in the view's lifecycle scope, so the work is cancelled if the view goes away
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            val parcel = result.getParcelable<JsonParcel>("RESULT_KEY")
            val data: Any? = if (parcel != null) {
                // Two payload kinds already hold an object and are cast, which throws if it is
                // another type. FromBundle holds JSON text and is decoded with the result
                // serializer, and null text yields null.
                when (val content = parcel.content) {
                    is JsonParcel.Payload.FromGsonable -> content.data as SuggestionLongClickResult?
                    is JsonParcel.Payload.FromSerializableX<*> -> content.data as SuggestionLongClickResult?
                    is JsonParcel.Payload.FromBundle -> content.json?.let {
                        json.decodeFromString(SuggestionLongClickResult.serializer(), it)
                    }
                }
            } else {
                null
            }
            // A missing parcel or empty payload leaves actionResult null, so no history action
            // runs.
            val actionResult = data as SuggestionLongClickResult?
            actionResult?.applyLocationHistoryAction(
                requireContext(),
                Navigation.findStackNavigationController(this@LocationSearchFragment),
                viewModel
            )
        }
    }

    private fun showUndoMessage(undoEntry: UndoEntry) {
        // undoEntry.id is used as a string resource id for the snackbar text.
        val resources = requireContext()
        val message = resources.getString(undoEntry.id)
        val actionMessage = resources.getString(R.string.haf_rmv_undo)
        // The snackbar is anchored to recyclerView, which is null once the view has been
        // destroyed.
        snackbarHelper.show(
            recyclerView,
            message,
            actionMessage,
            R.drawable.haf_rmv_icon_24_undo,
            undoEntry.undoAction
        )
    }

    private fun observeViewModel() {
        // Only responses carrying data replace the adapter's items; a response without data leaves
        // the current list shown.
        viewModel.suggestions.observe(viewLifecycleOwner) { response ->
            response.data?.let { suggestions ->
                adapter?.setItems(suggestions)
            }
        }

        // Each event from the view model is handed to showUndoMessage, which shows its undo
        // snackbar.
        viewModel.events.observeEvent(viewLifecycleOwner) { event ->
            showUndoMessage(event)
        }
    }

    private fun onLocationInputClick(view: View) {
        // Opens the search screen on this fragment's stack navigation controller, passing
        // MapScreenViewModel's class and the remaining fixed arguments as they stand.
        LocationSearchLauncher.Factory.pushSearch(
            requireActivity(),
            Navigation.findStackNavigationController(this),
            MapScreenViewModel::class.java,
            null,
            null,
            true,
            true,
            true,
            false,
            "Search",
            "MapSearch",
            39280
        )
    }
}
