/*
 * Hosts a ticket planner screen made of a header with start and destination fields, a MotionLayout
 * that animates the header, and a child content area whose fragment depends on the view model's
 * content type. onCreate resolves a TicketViewModel from an activity-level scope registry, and
 * openLocationSearch passes the same scope string to the location search it opens. onViewCreated
 * binds views, applies any locations passed in the arguments once, picks the first motion
 * transition, and then lets observeViewModel keep the fields, transitions and child fragment in
 * step with LiveData. When a connection result succeeds in ticket mode with both locations set,
 * the chosen route is published to TalnolorComponentProvider.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.card.MaterialCardView
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.rmv.TalnolorComponentProvider
import de.talnolor.rmv.TalnolorLibraryDelegates
import de.talnolor.rmv.locationsearch.RmvLocationSearchFragment
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.planner.ConnectionUserInputData
import de.talnolor.utils.livedata.observeNonNull

class TicketPlannerFragment : Fragment() {

    /**
     * Assigned in onCreate, which runs before onViewCreated and every click handler, so the
     * lateinit is set before any of them read it.
     */
    private lateinit var viewModel: TicketViewModel

    /**
     * View references are assigned in onViewCreated and cleared in onDestroyView. This lets the
     * fragment sit on a back stack without holding on to a destroyed view hierarchy, and it is why
     * each use is null-checked.
     */
    private var startInput: TextView? = null
    private var startInputMinimal: TextView? = null
    private var destinationInput: TextView? = null
    private var destinationInputMinimal: TextView? = null
    private var startInputContainer: View? = null
    private var startIcon: View? = null
    private var destinationInputContainer: View? = null
    private var destinationIcon: View? = null
    private var searchFieldAction: View? = null
    private var motionLayout: MotionLayout? = null
    private var changeDirectionButton: ImageView? = null
    private var titleView: TextView? = null
    private var backButton: View? = null
    private var headerStrokeContainer: View? = null
    private var verticalDottedLine: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // The view model is stored in the scope's viewModelStore, not this fragment's. Any code
        // that resolves the same scope string through the registry can therefore reach the same
        // TicketViewModel.
        val scope = ViewModelProvider(activity).get(LifecycleScopeRegistry::class.java)
            .getScope(this, "de.talnolor.rmv.planner.RmvPlannerFragment#SCOPE_TICKET_SEARCH")
        viewModel = ViewModelProvider(
            scope.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
        ).get(TicketViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.haf_rmv_fragment_planner_ticket, container, false)
    }

    /**
     * Clears every view reference so that only viewModel and the observers tied to
     * viewLifecycleOwner outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        startInput = null
        startInputMinimal = null
        destinationInput = null
        destinationInputMinimal = null
        startInputContainer = null
        startIcon = null
        destinationInputContainer = null
        destinationIcon = null
        searchFieldAction = null
        motionLayout = null
        changeDirectionButton = null
        titleView = null
        backButton = null
        headerStrokeContainer = null
        verticalDottedLine = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startInput = view.findViewById(R.id.planner_start_input)
        startInputMinimal = view.findViewById(R.id.planner_start_input_minimal)
        destinationInput = view.findViewById(R.id.planner_destination_input)
        destinationInputMinimal = view.findViewById(R.id.planner_destination_input_minimal)
        startInputContainer = view.findViewById(R.id.planner_start_input_container)
        startIcon = view.findViewById(R.id.start_icon)
        destinationInputContainer = view.findViewById(R.id.planner_destination_input_container)
        destinationIcon = view.findViewById(R.id.destination_icon)
        searchFieldAction = view.findViewById(R.id.button_search_field_action)
        motionLayout = view.findViewById(R.id.planner_motion_layout)
        view.findViewById<MaterialCardView>(R.id.header_container)
        changeDirectionButton = view.findViewById(R.id.change_direction_button)
        titleView = view.findViewById(R.id.rmv_planner_ticket_title)
        backButton = view.findViewById(R.id.button_back)
        headerStrokeContainer = view.findViewById(R.id.planner_header_stroke_container)
        verticalDottedLine = view.findViewById(R.id.vertical_dotted_line)

        // Safe calls mean a view missing from the layout simply gets no listener.
        startInput?.setOnClickListener { onStartClick(it) }
        destinationInput?.setOnClickListener { onDestinationClick(it) }
        changeDirectionButton?.setOnClickListener { onChangeDirectionClick(it) }
        backButton?.setOnClickListener { onBackClick(it) }
        headerStrokeContainer?.setOnClickListener { onHeaderClick(it) }

        // requireArguments throws IllegalStateException when the fragment was created without an
        // arguments bundle.
        val args = requireArguments()
        val titleText = args.getString("de.talnolor.rmv.planner.RmvPlannerFragment#ARG_PLANNER_TICKET_TITLE")
        titleView?.text = titleText

        // Apply start and destination passed in the arguments
        val startLocation = args.getString("de.talnolor.rmv.planner.RmvPlannerFragment#ARG_START_LOCATION")?.let { Location.deserialize(it) }
        val destinationLocation = args.getString("de.talnolor.rmv.planner.RmvPlannerFragment#ARG_DESTINATION_LOCATION")?.let { Location.deserialize(it) }
        // The location keys are removed after use because the arguments bundle persists while the
        // view is recreated, for example when returning from the location search. Without the
        // removal, the initial locations would overwrite whatever the user picked later. If
        // neither key is present, the view model is left untouched.
        if (startLocation != null || destinationLocation != null) {
            viewModel.setLocations(startLocation, destinationLocation)
            args.remove("de.talnolor.rmv.planner.RmvPlannerFragment#ARG_START_LOCATION")
            args.remove("de.talnolor.rmv.planner.RmvPlannerFragment#ARG_DESTINATION_LOCATION")
        }

        // Close the menu
        TalnolorLibraryDelegates.menuDelegate?.closeMenu(false)

        // The same transition choice is repeated in the contentType observer. Here it also records
        // screen tracking, but only on first view creation. Any other content type leaves the
        // MotionLayout on its current transition.
        when (viewModel.contentType.value) {
            "TYPE_TICKET" -> {
                trackScreen("Ticketing", "Results")
                motionLayout?.setTransition(R.id.ticket_start_to_minimal)
                motionLayout?.setProgress(0f)
            }
            "TYPE_HISTORY" -> {
                trackScreen("Ticketing", "Search")
                motionLayout?.setTransition(R.id.ticket_history)
                motionLayout?.setProgress(0f)
            }
        }


        observeViewModel()
    }

    private fun onStartClick(v: View) {
        openLocationSearch(true)
    }

    private fun onDestinationClick(v: View) {
        openLocationSearch(false)
    }

    private fun onChangeDirectionClick(v: View) {
        // Hands the requestParams LiveData itself to updateRequestParams. Any change it makes to
        // requestParams reaches the header fields through the observer in observeViewModel.
        updateRequestParams(viewModel.requestParams, ConnectionRequestModifier)
    }

    private fun onBackClick(v: View) {
        // Routes through the dispatcher so that registered back callbacks get the first chance to
        // handle the press.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Only ever expands the header, never collapses it. A null state counts as not expanded, so
     * the first tap in TYPE_TICKET sets it to true, and the observer in observeViewModel then runs
     * ticket_minimal_to_start.
     */
    private fun onHeaderClick(v: View) {
        if (viewModel.contentType.value == "TYPE_TICKET"
            && TalnolorComponentProvider.ticketRouteHeaderStateExpanded.value != true) {
            TalnolorComponentProvider.ticketRouteHeaderStateExpanded.value = true
        }
    }

    private fun openLocationSearch(isStartLocation: Boolean) {
        // Stores which side is being edited in the view model before the search opens, so the side
        // is known while the search is showing.
        viewModel.editMode = if (isStartLocation) LocationSide.START else LocationSide.TARGET
        // This key is used twice: as the search's view model context key and as the back-stack
        // entry's key in addToStack.
        val searchKey = RmvLocationSearchFragment.createViewModelContextKey(requireActivity())

        val screenTrackingName = if (isStartLocation) "SDInputStart" else "SDInputDestination"
        val locationSearchFragment = RmvLocationSearchFragment.newInstance(
            TicketViewModel::class.java,
            "de.talnolor.rmv.planner.RmvPlannerFragment#SCOPE_TICKET_SEARCH",
            searchKey,
            trackingCategory = "Ticketing",
            trackingScreenName = screenTrackingName,
            currentLocationButtonEnabled = isStartLocation
        )
        // getSharedElements supplies the common pairs, and the copy into a mutable list lets the
        // field-specific pairs be appended.
        val sharedElements = getSharedElements(searchFieldAction, startIcon, destinationIcon, verticalDottedLine).toMutableList()
        val inputField = if (isStartLocation) startInput else destinationInput
        // If the tapped field is already gone, no field-specific shared elements or transition
        // arguments are added, but the search still opens.
        if (inputField != null) {
            sharedElements.add(Pair(inputField, inputField.transitionName))
            val hint = if (isStartLocation) getString(R.string.haf_rmv_planner_ticket_start_hint) else getString(R.string.haf_rmv_planner_ticket_destination_hint)
            val transitionString = inputField.transitionName

            // Add the fake input fields to the shared elements
            val fakeInputContainers = listOf(startInputContainer, destinationInputContainer)

            for (fakeInputContainer in fakeInputContainers) {
                // A shared-element pair needs a transition name, so containers without one are
                // skipped.
                if (fakeInputContainer != null && fakeInputContainer.transitionName != null) {
                    sharedElements.add(Pair(fakeInputContainer, fakeInputContainer.transitionName))
                }
            }

            val fakeInputTransitions = fakeInputContainers.filterNotNull().mapNotNull { it.transitionName }
            // Add the other input field to the shared elements and the transition arguments
            val realInputIcons = listOfNotNull(
                    if (isStartLocation) destinationInput else startInput
            )
            for (realInputIcon in realInputIcons) {
                val iconTransitionName = realInputIcon.transitionName
                if (iconTransitionName != null) {
                    sharedElements.add(Pair(realInputIcon, iconTransitionName))
                }
            }
            // Passes the tapped field's transition name, its hint text, the container transition
            // names and the other field to the search fragment.
            locationSearchFragment.setTransitionArguments(transitionString, hint, ArrayList(fakeInputTransitions), realInputIcons)
        }
        locationSearchFragment.sharedElementEnterTransition = ElementTransition()
        Navigation.findStackNavigationController(this).addToStack(locationSearchFragment, searchKey, false, sharedElements)
    }

    private fun observeViewModel() {
        // When there is no data or no location on a side, that field shows its hint string and
        // setFakeTextAppearance(true) is applied. The minimal fields copy the text of the full
        // fields, so they must be updated after them; if a full field is null, its minimal twin
        // receives null text.
        viewModel.requestParams.observe(viewLifecycleOwner) { requestParamsWithState ->
            if (startInput != null) {
                startInput!!.text = requestParamsWithState?.data?.startLocation?.name
                ?: getString(R.string.haf_rmv_planner_ticket_start_hint)
                startInput!!.setFakeTextAppearance(requestParamsWithState?.data?.startLocation == null)
            }
            if (startInputMinimal != null) {
                startInputMinimal!!.text = startInput?.text
            }
            if (destinationInput != null) {
                destinationInput!!.text = requestParamsWithState?.data?.targetLocation?.name ?: getString(R.string.haf_rmv_planner_ticket_destination_hint)
                destinationInput!!.setFakeTextAppearance(requestParamsWithState?.data?.targetLocation == null)
            }
            if (destinationInputMinimal != null) {
                destinationInputMinimal!!.text = destinationInput?.text
            }
        }
        // Resets the motion transition and then swaps the child content fragment, using the
        // content type as the fragment tag. For example, after switching to TYPE_TICKET with no
        // child tagged "TYPE_TICKET", a new instance is created and replace removes the previous
        // child. A child that is found by tag is reused rather than rebuilt.
        viewModel.contentType.observe(viewLifecycleOwner) {
            when (viewModel.contentType.value) {
                "TYPE_TICKET" -> {
                    motionLayout?.setTransition(R.id.ticket_start_to_minimal)
                    motionLayout?.setProgress(0f)
                }
                "TYPE_HISTORY" -> {
                    motionLayout?.setTransition(R.id.ticket_history)
                    motionLayout?.setProgress(0f)
                }
            }
            val child = childFragmentManager.findFragmentByTag(it) ?: when (it){
                "TYPE_HISTORY" -> {
                    // An empty string stands in when the arguments have no title.
                    val searchBarTitle =
                        arguments?.getString("de.talnolor.rmv.planner.RmvPlannerFragment#ARG_PLANNER_TICKET_TITLE")
                            ?: ""
                    ConnectionHistoryFragment.Factory.create(
                        true,
                        false,
                        searchBarTitle,
                        "de.talnolor.rmv.planner.RmvPlannerFragment#SCOPE_TICKET_SEARCH"
                    )
                }
                "TYPE_TICKET" -> {
                    val contentClassName =
                        TalnolorComponentProvider.getTicketRouteContentClassName()
                    // The class name is resolved at runtime through the fragment factory; a name
                    // that cannot be instantiated makes FragmentFactory throw
                    // Fragment.InstantiationException.
                    childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, contentClassName)
                }
                "TYPE_MAP" -> Fragment(R.layout.haf_rmv_fragment_connection_history)
                "TYPE_TICKET_EQUAL_START_DESTINATION" -> TicketPlannerErrorFragment()
                else -> Fragment(R.layout.haf_rmv_fragment_connection_history)
            }
            // Skips the transaction when the tagged child is already attached, so repeated
            // emissions of the same type do not recreate content.
            if (!child.isAdded) {
                childFragmentManager.beginTransaction()
                        .replace(R.id.rmv_planner_content_fragment_container, child, it)
                        .commit()
            }
        }
        // Reacts only while in TYPE_TICKET. False plays ticket_start_to_minimal and true plays
        // ticket_minimal_to_start, each animated to its end.
        TalnolorComponentProvider.ticketRouteHeaderStateExpanded.observe(viewLifecycleOwner) {
            if (viewModel.contentType.value == "TYPE_TICKET") {
                motionLayout?.setTransition(if (!it) R.id.ticket_start_to_minimal else R.id.ticket_minimal_to_start)
                motionLayout?.transitionToEnd()
            }
        }

        // observeNonNull drops null emissions, so onRequestResult always receives a result.
        viewModel.connectionResult.observeNonNull(viewLifecycleOwner) { connectionResult ->
            onRequestResult(connectionResult)
        }
    }

    private fun onRequestResult(result: Resource2<*>) {
        // The locations are read from the current request params, not from the result, so they
        // reflect the fields as shown at the time the result arrives.
        val start = viewModel.requestParams.value?.data?.startLocation
        val destination = viewModel.requestParams.value?.data?.targetLocation
        // Publishes a route only for a successful result in TYPE_TICKET with both ends known. The
        // station numbers of start and destination are passed, with null as the middle argument.
        if (result.status == Resource2.ResourceState.SUCCESS && viewModel.contentType.value == "TYPE_TICKET" && start != null && destination != null) {
            TalnolorComponentProvider.ticketRouteSelected.value = ConnectionUserInputData(start.stationNumber, null, destination.stationNumber)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
