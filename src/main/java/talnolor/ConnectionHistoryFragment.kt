/*
 * Shows saved connections (history and favorites) in a list and reacts to a tap according to the
 * mode set in the arguments. onCreate reads the arguments written by Factory.create, may fetch a
 * shared TicketViewModel, and configures the view model's HistoryFilter and suggestions LiveData.
 * onViewCreated then builds the adapter, the drag support and the dialog result listener, and
 * observes suggestions, favorite-added events and undo status. A tap runs locationsListener, which
 * hands locations to the ticket view model, pushes a planner screen, or plays exit animations, and
 * always logs a tracking event. A long-click opens a dialog whose result is decoded and applied to
 * the view model.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.json.json
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.planner.PlannerFragment
import de.talnolor.rmv.ui.RmvToast
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.livedata.observeEvent
import kotlinx.coroutines.launch

class ConnectionHistoryFragment : Fragment() {
    /**
     * Assigned at the end of onCreate; every view callback reads it, so touching it before
     * onCreate throws.
     */
    lateinit var viewModel: RmvHistoryViewModel
    /**
     * Stays null unless a scope key was passed, and then the ticketing tap hands its locations to
     * nothing.
     */
    private var ticketViewModel: TicketViewModel? = null
    /**
     * This and the adapter are cleared in onDestroyView; the callbacks use safe calls, so they do
     * nothing while no view exists.
     */
    private var recyclerView: RecyclerView? = null
    private var adapter: SuggestionAdapter? = null
    /**
     * When both modes are set, ticketing wins, because locationsListener checks it first.
     */
    var ticketingMode = false
    var bottomSheetMode = false
    private val snackbarHelper: UndoSnackbarHelper = UndoSnackbarHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Comparing with true makes missing arguments count as false.
        ticketingMode = arguments?.getBoolean(ARG_TICKETING_MODE) == true
        bottomSheetMode = arguments?.getBoolean(ARG_BOTTOM_SHEET_MODE) == true
        val ticketPlannerTitle = arguments?.getString(ARG_TICKET_PLANNER_TITLE)
        val ticketPlannerViewModelScope = arguments?.getString(ARG_TICKET_PLANNER_VIEW_MODEL_SCOPE)

        // the ticket planner's view model is shared through a store kept under the given scope key
        ticketViewModel = if (ticketPlannerViewModelScope != null) {
            val activity = requireActivity()
            val scope = ViewModelProvider(activity)[ViewModelScopes::class.java]
                .getScope(this, ticketPlannerViewModelScope)
            ViewModelProvider(
                scope.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
            )[TicketViewModel::class.java]
        } else {
            null
        }

        val vm = ViewModelProvider(this)[RmvHistoryViewModel::class.java]
        // Ticketing mode limits the list to stops and drops unnamed vias; bottom-sheet mode sets
        // alwaysRefresh, which the edit listener needs before it toggles loading.
        vm.suggestionRepository = HistoryFilter(
            vm.getApplication(),
            prefetchEnabled = false,
            stopsOnly = ticketingMode,
            showLocations = false,
            showConnections = true,
            includeUnnamedVia = !ticketingMode,
            showFavorites = true,
            showHistoryTimes = false,
            showRecent = false,
            showPinned = false,
            showDuplicates = true,
            maxResults = Integer.MAX_VALUE,
            alwaysRefresh = bottomSheetMode
        )

        // Collection runs in the view model's coroutine context, so it outlives the fragment's
        // views while the view model lives.
        vm.suggestions = vm.suggestionRepository.observeCombined().asLiveData(vm.viewModelScope.coroutineContext)
        viewModel = vm
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.haf_rmv_fragment_connection_history, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView = null
        adapter = null
    }

    override fun onPause() {
        super.onPause()
        // Puts loadingFlow back to false when the fragment is paused, undoing any toggle left by
        // the edit listener.
        viewModel.suggestionRepository.loadingFlow.value = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.history_recycler_view)

        adapter = SuggestionAdapter().apply {
            onConnectionClickListener = locationsListener
            onConnectionLongClickListener = { params ->
                showSuggestionLongClickDialog(params)
            }
            onHeaderActionListener = {
                viewModel.clearHistory()
            }
            onEditListener = {
                viewModel.suggestionRepository.apply {
                    // Only bottom-sheet mode sets alwaysRefresh, so in the other modes an edit
                    // leaves loadingFlow unchanged.
                    if (this.alwaysRefresh) this.loadingFlow.value = !this.loadingFlow.value
                }
            }
            onConnectionDeleteListener = { entry ->
                viewModel.deleteEntry(entry)
            }
        }

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ConnectionHistoryFragment.adapter

            // The drag callback gets the repository so that a reorder can reach the stored data;
            // the helper is kept on the adapter for the adapter to use.
            this@ConnectionHistoryFragment.adapter?.let { suggestionAdapter ->
                val dragCallback = SuggestionAdapter.DragCallback(suggestionAdapter, viewModel.suggestionRepository)
                suggestionAdapter.itemTouchHelper = ItemTouchHelper(dragCallback)
                suggestionAdapter.itemTouchHelper!!.attachToRecyclerView(this)

                addItemDecoration(HistoryDividerDecoration(context))
            }
        }

        // The key must match the one the dialog sends its result under; binding to
        // viewLifecycleOwner removes the listener when the view is destroyed.
        childFragmentManager.setFragmentResultListener(
            "RmvSuggestionLongClickDialogFragment#REQUEST_CODE",
            viewLifecycleOwner
        ) { _, result ->
            handleSuggestionResult(result)
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        // Null data shows an empty list.
        viewModel.suggestions.observe(viewLifecycleOwner) { result ->
            adapter?.setSuggestions(result.data ?: emptyList())
        }

        viewModel.entries.observeEvent(viewLifecycleOwner) {
            showFavoriteAddedToast()
        }

        // Each status event shows a snackbar whose undo button runs that entry's undoAction.
        viewModel.status.observeEvent(viewLifecycleOwner) { showUndoSnackbar(it) }
    }

    private fun showFavoriteAddedToast(){
        recyclerView?.let { rlv ->
            RmvToast(rlv.context).show(
                rlv,
                text = getString(R.string.haf_rmv_favorite_added_success),
                iconResId = R.drawable.haf_rmv_icon_24_checkmark_circle,
                iconTintRes = R.color.haf_rmv_icon_banner_success
            )
        }
    }

    private fun showUndoSnackbar(action: UndoEntry) {
        // If the view is gone, the method returns without showing anything.
        snackbarHelper.show(
            recyclerView ?: return,
            requireContext().getString(action.id),
            requireContext().getString(R.string.haf_rmv_undo),
            R.drawable.haf_rmv_icon_24_undo,
            action.undoAction
        )
    }

    /**
     * The locations run from origin through any vias to the destination; first() and last() throw
     * on an empty list.
     */
    private val locationsListener = { locations: List<Location>, isFavorite: Boolean ->
        val originScreenName: String
        if (ticketingMode) {
            originScreenName = "Ticketing"
            ticketViewModel?.setLocations(
                locations.first(),
                locations.last()
            )
        } else if (bottomSheetMode) {
            originScreenName = "Map"
            // Example: [A, B, C] gives origin A, via B, no second via and destination C, while [A,
            // C] gives no vias.
            val navController = Navigation.findStackNavigationController(this@ConnectionHistoryFragment)
            // The entries between the first and the last are the vias, null when absent.
            navController.addToStack(
                PlannerFragment.newInstance(
                    locations.first(),
                    locations.getOrNull(1).takeIf { locations.size > 2 },
                    locations.getOrNull(2).takeIf { locations.size > 3 },
                    locations.last()
                )
            )
        } else {
            originScreenName = "Search"
            recyclerView?.let { rlv ->

                var isFirst = false
                // Buttons get a plain fade and other rows a translate-fade; only the first
                // non-button row gets the HistoryAnimationListener, so whatever follows the
                // animation runs once.
                for (i in 0 until rlv.childCount) {
                    rlv.getChildAt(i).run {

                        (this as? MaterialButton)?.let { button ->
                            button.startAnimation(
                                AnimationUtils.loadAnimation(
                                    rlv.context,
                                    R.anim.haf_rmv_history_fade_out
                                )
                            )
                            // Skips the rest of the block, so a button never receives the
                            // listener.
                            return@run
                        }

                        val animation = AnimationUtils.loadAnimation(
                            rlv.context,
                            R.anim.haf_rmv_history_translate_fade_out
                        )

                        // isFirst turns true after the first attach, so the later rows animate
                        // without a listener.
                        if (!isFirst) {
                            animation.setAnimationListener(
                                HistoryAnimationListener(
                                    this@ConnectionHistoryFragment,
                                    locations
                                )
                            )
                            isFirst = true
                        }

                        this.startAnimation(animation)
                    }
                }
            }
        }

        if (isFavorite) {
            // The event is logged under the screen name chosen by the branch above.
            trackEvent(
                originScreenName,
                "60_E_StartRouteFavourite",
                "Click auf eine Verbindungsfavoriteneintrag"
            )
        } else {
            trackEvent(
                originScreenName,
                "59_E_StartRouteHistory",
                "Click auf eine Verbindungshistorieneintrag"
            )
        }
    }

    private fun showSuggestionLongClickDialog(params: TalnolorConnectionRequestParams){
        val dialog = RmvSuggestionLongClickDialogFragment()

        dialog.arguments = Bundle().apply {
            // The params are serialized to a string under the key the dialog reads.
            putString(
                "de.talnolor.rmv.map.RmvSuggestionLongClickDialogFragment#ARG_SELECTED_REQUEST_PARAMS",
                params.serialize()
            )
        }

        // It is shown with childFragmentManager so that its result reaches the listener registered
        // on that manager in onViewCreated.
        dialog.show(childFragmentManager, null)
    }

    private fun handleSuggestionResult(result: Bundle) {
        // Runs in the view's lifecycle scope and is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            val parcel = result.getParcelable<JsonParcel>("RESULT_KEY")
            // The first two payload kinds hold the object, which is cast; FromBundle holds JSON,
            // which is decoded, and null JSON gives no action.
            val action = if (parcel != null) {
                when (val content = parcel.content) {
                    is JsonParcel.Payload.FromGsonable -> content.data as SuggestionLongClickResult?
                    is JsonParcel.Payload.FromSerializableX<*> -> content.data as SuggestionLongClickResult?
                    is JsonParcel.Payload.FromBundle -> content.json?.let { jsonString ->
                        json.decodeFromString(SuggestionLongClickResult.serializer(), jsonString)
                    }
                }
            } else {
                null
            }

            // A missing parcel or empty payload leaves action null, so nothing is applied.
            action?.applyConnectionHistoryAction(requireContext(), viewModel)
        }
    }

    companion object Factory {
        private const val ARG_TICKETING_MODE =
            "de.talnolor.rmv.planner.history.RmvConnectionHistoryFragment#ARG_TICKETING_MODE"
        private const val ARG_BOTTOM_SHEET_MODE =
            "de.talnolor.rmv.planner.history.RmvConnectionHistoryFragment#ARG_BOTTOM_SHEET_MODE"
        private const val ARG_TICKET_PLANNER_TITLE =
            "de.talnolor.rmv.planner.history.RmvConnectionHistoryFragment#ARG_TICKET_PLANNER_TITLE"
        private const val ARG_TICKET_PLANNER_VIEW_MODEL_SCOPE =
            "de.talnolor.rmv.planner.history.RmvConnectionHistoryFragment#ARG_TICKET_PLANNER_VIEW_MODEL_SCOPE"

        /**
         * Builds the argument bundle that onCreate reads back; a null scope key means no
         * TicketViewModel is fetched.
         */
        fun create(
            ticketingMode: Boolean = false,
            bottomSheetMode: Boolean = false,
            ticketPlannerTitle: String = "",
            ticketPlannerViewModelScope: String? = null
        ) = ConnectionHistoryFragment().apply {
            this.arguments = Bundle().apply {
                putBoolean(ARG_TICKETING_MODE, ticketingMode)
                putBoolean(ARG_BOTTOM_SHEET_MODE, bottomSheetMode)
                putString(ARG_TICKET_PLANNER_TITLE, ticketPlannerTitle)
                putString(ARG_TICKET_PLANNER_VIEW_MODEL_SCOPE, ticketPlannerViewModelScope)
            }
        }
    }
}
