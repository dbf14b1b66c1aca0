/*
 * Shows one direction of a station table as a list, forward or backward entries, drawn from a view
 * model held in a named shared scope. onCreate reads the arguments and resolves that view model.
 * onViewCreated builds the RecyclerView and adapter and observes the chosen entries for the view's
 * lifetime. onDestroyView drops the view references. A clicked entry pushes a journey details
 * fragment onto the stack navigation controller found from the clicked view.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.Journey
import de.talnolor.data.StationTableEntry
import de.talnolor.rmv.navigation.Navigation

class StationTableListFragment : Fragment(), StationTableEntryListener {
    private var recyclerView: RecyclerView? = null
    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is null whenever the fragment has
     * no view.
     */
    internal var adapter: StationTableAdapter? = null
    internal var progressContainer: View? = null
    private lateinit var viewModel: StationTableViewModel2

    /**
     * Overwritten in onCreate; getBoolean yields false when the argument is absent.
     */
    private var departure = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments.
        requireArguments().run {
            departure =
                getBoolean("de.talnolor.rmv.locationsearch.StationtableListFragment#DEPARTURE")

            // The `!!` throws NullPointerException when no scope key was passed.
            val scopeKey = getString("de.talnolor.rmv.locationsearch.StationtableListFragment#VIEW_MODEL_SCOPE")!!
            // The view model lives in a scope shared through the activity, identified by the scope key
            val activity = requireActivity()
            val scope = ViewModelProvider(activity)[ViewModelScopeRegistry::class.java]
                .getScope(this@StationTableListFragment, scopeKey)
            // The view model is stored in the scope's ViewModelStore, not the fragment's, and is
            // created with the application by AndroidViewModelFactory.
            viewModel = ViewModelProvider(
                scope.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
            )[StationTableViewModel2::class.java]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.haf_rmv_fragment_stationtable, container, false)
    }

    /**
     * The fragment outlives its view, so view-bound fields are cleared here and rebuilt in the
     * next onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView = null
        adapter = null
        progressContainer = null
    }

    /**
     * Observing with viewLifecycleOwner ends the observation at onDestroyView and registers it
     * again for each new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressContainer = view.findViewById(R.id.progress_container)

        // If the layout lacks this view, no adapter is created and the field stays null.
        recyclerView = view.findViewById<RecyclerView>(R.id.stationtable_recycler_view)?.apply {
            // This fragment is passed as the StationTableEntryListener, so entry clicks can reach
            // onStationClicked.
            this@StationTableListFragment.adapter = StationTableAdapter(
                departure,
                childFragmentManager,
                this@StationTableListFragment,
                viewModel.locationData
            )
            hideViewsWhenScrolling()
            layoutManager = LinearLayoutManager(context)
            // Inside apply, `this.adapter` is the RecyclerView's property; the qualified name
            // selects the fragment field.
            this.adapter = this@StationTableListFragment.adapter
            layoutAnimation =
                AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.haf_rmv_list_fade_in_animation)

            // The last item's bottom spacing equals the bottom navigation height. The first item's
            // top and the horizontal margins use spacing_m, and the gaps between items use
            // spacing_l.
            addItemDecoration(
                RmvHistoryDividerDecoration(
                    context = context,
                    horizontalMargin = context.resources.getDimensionPixelSize(
                        R.dimen.haf_rmv_spacing_m
                    ),
                    verticalSpacing = context.resources.getDimensionPixelSize(
                        R.dimen.haf_rmv_spacing_l
                    ),
                    firstItemTopSpacing = context.resources.getDimensionPixelSize(
                        R.dimen.haf_rmv_spacing_m
                    ),
                    lastItemBottomSpacing = context.resources.getDimensionPixelSize(
                        R.dimen.haf_rmv_bottom_navigation_height
                    )
                )
            )
        }

        (if (departure) viewModel.forwardEntries else viewModel.backwardEntries)
            .observe(viewLifecycleOwner, StationEntriesFunction(this))
    }

    override fun onStationClicked(stationTableEntry: StationTableEntry, clickedView: View) {
        // Nothing happens if no stack navigation controller is found from the clicked view.
        Navigation.findStackNavigationController(clickedView)?.let { navController ->
            val journey = stationTableEntry.journey
            val stationNumber = stationTableEntry.stop.location.stationNumber
            // An empty stack makes the details fragment the root. Only then is the callback view
            // model name added and selection on the main map set to true.
            val isRootDestination = navController.stackSize() == 0
            val detailsFragment =
                JourneyDetailsFragment2().apply {
                    arguments = Bundle().apply {
                        // A Bundle cannot hold the Journey directly, so it is encoded to a JSON
                        // string with JsonFormat.
                        putString(
                            "de.talnolor.rmv.journeydetails.RmvJourneyDetailsFragment#ARG_JSON_JOURNEY",
                            JsonFormat.encodeToString(Journey.serializer(), journey)
                        )
                        if (isRootDestination) {
                            putString(
                                "de.talnolor.rmv.journeydetails.RmvJourneyDetailsFragment#ARG_CALLBACK_VIEW_MODEL_NAME",
                                ViewModelScope::class.java.name
                            )
                        }
                        // Passes the station number of the clicked stop along with the journey.
                        putInt(
                            "de.talnolor.rmv.journeydetails.RmvJourneyDetailsFragment#ARG_SELECTED_STATION_STATION_NUMBER",
                            stationNumber
                        )
                        putBoolean(
                            "de.talnolor.rmv.journeydetails.RmvJourneyDetailsFragment#ARG_SELECT_LOCATION_ON_MAIN_MAP",
                            isRootDestination
                        )
                    }
                }
            navController.addToStack(detailsFragment)
        }
    }
}
