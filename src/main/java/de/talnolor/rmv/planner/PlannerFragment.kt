/*
 * Shows the trip planner and fills its inputs from whatever the caller passed: serialized request
 * params, a connection's stop numbers, a stored alarm, or single locations. applyArguments writes
 * them into ViaPlannerViewModel, and the views only observe that view model. When the view model
 * reports a checked search, the params move to ConnectionOverviewViewModel and are stored as a
 * recent search. Sheets and dialogs opened from here get the scope key so they reach the same view
 * models. They send their results back through these view models or a fragment result.
 */
package de.talnolor.rmv.planner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.push.PushRepository
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.rmv.TalnolorLibraryDelegates
import de.talnolor.rmv.locationsearch.RmvLocationSearchFragment
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.livedata.observeEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import de.talnolor.utils.UiUtils
import talnolor.ConnectionHistoryFragment
import talnolor.IntervalPushAboViewModel
import talnolor.RouteAlarmBottomSheet
import talnolor.ConnectionRequestModifier
import talnolor.ConnectionOverviewFragment
import talnolor.ConnectionOverviewViewModel
import talnolor.DEFAULT
import talnolor.DateTimeBottomSheet
import talnolor.TimeTextUtils
import talnolor.JsonFormat
import talnolor.LifecycleScopeRegistry
import talnolor.LocationSide
import talnolor.MapLocationLoader2
import talnolor.MobilitySelectionFragment
import talnolor.Resource2
import talnolor.RmvRouteOptionsDialog
import talnolor.RouteDetailsFragment
import talnolor.saveConnectionRequest
import talnolor.RouteOptionsBottomSheet
import talnolor.ViaPlannerViewModel
import talnolor.updateRequestParams
import talnolor.viewModelStore

/**
 * The trip planner of the Trip tab: start and destination, the route options and the content below them (recent
 * searches until both ends are set, then the connection overview). Its view models live in the scope
 * [SCOPE_CONNECTION_SEARCH], which the location search, the mobility selection and the route options share.
 */
class PlannerFragment : Fragment() {

    /**
     * Holds the planner's inputs (request params, edit side, content type, menu events); it is
     * shared through the scope with the location search and the other sheets.
     */
    private lateinit var viewModel: ViaPlannerViewModel
    /**
     * Holds the params the connection overview searches with and the overview row the user tapped.
     */
    private lateinit var overviewViewModel: ConnectionOverviewViewModel

    /**
     * Kept only between onViewCreated and onDestroyView, so observers and click handlers never
     * touch a detached view.
     */
    private var startInput: TextView? = null
    private var destinationInput: TextView? = null

    /**
     * The scope is requested from a registry held by the activity, so screens that use the same
     * key get the same store. applyArguments runs last because it writes into both view models.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        val scope = ViewModelProvider(activity).get(LifecycleScopeRegistry::class.java)
            .getScope(this, SCOPE_CONNECTION_SEARCH)
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
        viewModel = ViewModelProvider(scope.viewModelStore, factory).get(ViaPlannerViewModel::class.java)
        overviewViewModel = ViewModelProvider(scope.viewModelStore, factory).get(ConnectionOverviewViewModel::class.java)
        applyArguments(requireArguments())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.haf_rmv_fragment_planner, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        startInput = null
        destinationInput = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startInput = view.findViewById(R.id.planner_start_input)
        destinationInput = view.findViewById(R.id.planner_destination_input)
        // The location search slides the tab bar away; the planner shows it again.
        TalnolorLibraryDelegates.menuDelegate?.openMenu(false)

        // Each field opens the search for its own side; the view model's edit mode records which
        // end the chosen location fills.
        startInput?.setOnClickListener { openLocationSearch(LocationSide.START) }
        destinationInput?.setOnClickListener { openLocationSearch(LocationSide.TARGET) }
        // The current params go through ConnectionRequestModifier with no location search in
        // between.
        view.findViewById<View>(R.id.change_direction_button)?.setOnClickListener {
            updateRequestParams(viewModel.requestParams, ConnectionRequestModifier)
        }
        view.findViewById<View>(R.id.button_back)?.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        // The dialog gets the scope key under its argument name, so it edits the planner's view
        // models and not new ones.
        view.findViewById<View>(R.id.button_route_options)?.setOnClickListener {
            RmvRouteOptionsDialog().apply {
                arguments = Bundle().apply {
                    putString(
                        "de.talnolor.rmv.planner.options.RmvRouteOptionsDialog#ARG_CONNECTION_OVERVIEW_VIEW_MODEL_SCOPE",
                        SCOPE_CONNECTION_SEARCH
                    )
                }
            }.show(childFragmentManager, null)
        }
        // The date sheet hands the chosen moment to the planner's view model (its DateTimeListener).
        view.findViewById<View>(R.id.button_date_time)?.setOnClickListener {
            // Read when the button is tapped, so the sheet opens on the current search; without
            // params it opens for departures and with no preset time.
            val params = viewModel.requestParams.value?.data
            DateTimeBottomSheet().apply {
                arguments = Bundle().apply {
                    putString("de.talnolor.rmv.ui.RmvDateTimeBottomSheet#VIEW_MODEL_CLASS_NAME", ViaPlannerViewModel::class.java.canonicalName)
                    putString("de.talnolor.rmv.ui.RmvDateTimeBottomSheet#VIEW_MODEL_CONTEXT_KEY", SCOPE_CONNECTION_SEARCH)
                    // The selected time is passed only when the params carry a date; otherwise the
                    // sheet gets no time at all.
                    params?.date?.let { putLong("de.talnolor.rmv.ui.RmvDateTimeBottomSheet#ARG_SELECTED_TIME", it.timeMillis) }
                    putBoolean("de.talnolor.rmv.ui.RmvDateTimeBottomSheet#ARG_IS_DEPARTURE", params?.isDeparture ?: true)
                }
            }.show(childFragmentManager, null)
        }
        view.findViewById<View>(R.id.button_mobility_selection)?.setOnClickListener {
            MobilitySelectionFragment().show(childFragmentManager, null)
        }

        // Each change of the params rewrites both fields and the date button. A missing end shows
        // its hint, and a missing date shows a fresh MyCalendar.
        viewModel.requestParams.observe(viewLifecycleOwner) { resource ->
            val params = resource?.data
            startInput?.text = params?.startLocation?.name ?: getString(R.string.haf_rmv_planner_start_hint)
            destinationInput?.text = params?.targetLocation?.name ?: getString(R.string.haf_rmv_planner_destination_hint)
            view.findViewById<TextView>(R.id.button_date_time)?.text =
                TimeTextUtils.formatRelativeDateTime(requireContext(), params?.date ?: MyCalendar())
        }
        viewModel.contentType.observe(viewLifecycleOwner) { type ->
            // The content type doubles as the tag, so a child already shown for it is kept.
            if (childFragmentManager.findFragmentByTag(type) != null) return@observe
            // TYPE_CONNECTION shows the overview on the shared scope; any other content type shows
            // the recent searches.
            val child = when (type) {
                "TYPE_CONNECTION" -> ConnectionOverviewFragment().apply {
                    arguments = Bundle().apply {
                        putString(
                            "de.talnolor.rmv.planner.connection.RmvConnectionOverviewFragment#ARG_SCOPE",
                            SCOPE_CONNECTION_SEARCH
                        )
                    }
                }
                else -> ConnectionHistoryFragment.Factory.create()
            }
            // replace leaves a single child in the container, tagged with its type, which the tag
            // check above and the alarm handler below look up.
            childFragmentManager.beginTransaction()
                .replace(R.id.rmv_planner_content_fragment_container, child, type)
                .commit()
        }
        // The route options menu asks the planner for a stop, the route options or a reset of the options.
        viewModel.addStopEvent.observeEvent(viewLifecycleOwner) {
            // A second stop is asked for only when the first via is taken; with no params at all
            // the first via is used.
            val params = viewModel.requestParams.value?.data
            openLocationSearch(if (params?.getVia(0) == null) LocationSide.VIA_1 else LocationSide.VIA_2)
        }
        viewModel.routeOptionsEvent.observeEvent(viewLifecycleOwner) {
            RouteOptionsBottomSheet().apply {
                arguments = Bundle().apply {
                    // Without params the sheet gets a null string for this argument.
                    putString("ARG_CURRENT_REQUEST_PARAMS", viewModel.requestParams.value?.data?.serialize())
                }
            }.show(childFragmentManager, null)
        }
        // The route menu's "Set alarm": a repeating alarm for the current search (from now for a search for now) over the
        // default alarm interval (as PushAboFactory's interval alarms), in the sheet the alarm list edits it with.
        viewModel.resetOptionsEvent.observeEvent(viewLifecycleOwner) {
            // Needs both the params and a shown overview, since the sheet goes into the overview's
            // own containers; while the recent searches are shown, nothing happens.
            val params = viewModel.requestParams.value?.data ?: return@observeEvent
            val overview = childFragmentManager.findFragmentByTag("TYPE_CONNECTION")?.view ?: return@observeEvent
            RouteAlarmBottomSheet(
                overview.findViewById(R.id.connection_overview_alarm_bottom_sheet_container),
                overview.findViewById(R.id.top_on_planner_dimmer_view),
                IntervalPushAboViewModel(requireActivity().application, IntervalPushAbo(TalnolorConnectionRequestParams(params).apply { date = date ?: MyCalendar(); period = talnolor.AppConfig.instance.getInt("PUSH_DEFAULT_INTERVALL_MINUTES", 60) })),
                this
            ).expand(3)
        }
        // The route options sheet returns serialized params; a result that yields no params leaves
        // the planner unchanged.
        childFragmentManager.setFragmentResultListener(
            "RmvRouteOptionsComposeBottomSheet#REQUEST_KEY", viewLifecycleOwner
        ) { _, result ->
            (TalnolorRequestParams.deserializeAs(
                TalnolorConnectionRequestParams::class.java,
                result.getString("RmvRouteOptionsComposeBottomSheet#RESULT_KEY")
            ) as TalnolorConnectionRequestParams?)?.let { viewModel.requestParams.setValue(Resource2.success(it)) }
        }
        // A tapped row of the connection overview opens that connection's details.
        overviewViewModel.mutableDeparture.observeEvent(viewLifecycleOwner) { connection ->
            val params = overviewViewModel.requestParams.value.data ?: return@observeEvent
            // The connection opens with the current time and the overview's params, not the
            // planner's, because the overview searched with those.
            Navigation.findStackNavigationController(this).addToStack(
                RouteDetailsFragment.RouteDetailsFactory.newInstance(requireContext(), connection, System.currentTimeMillis(), params)
            )
        }
        // Checked inputs (distinct ends, current position resolved) go on to the connection search.
        viewModel.connectionResult.observe(viewLifecycleOwner) { result ->
            val params = result?.data
            // The copy into the overview's view model is what starts the overview's search, and
            // the save runs off the main thread.
            if (result?.status == Resource2.ResourceState.SUCCESS && params != null) {
                overviewViewModel.requestParams.value = Resource2.success(params)
                // The search goes into the recent searches, which the planner offers again (ConnectionHistoryFragment).
                lifecycleScope.launch(Dispatchers.IO) { viewModel.repository.saveConnectionRequest(params) }
            } else if (result?.status == Resource2.ResourceState.ERROR) {
                // An input the search can't take (start equal to destination, no current position) shows its reason.
                UiUtils.showToast(context, result.message)
            }
        }
    }

    /**
     * Sets the edit side before the search opens, so the location picked there goes to this side;
     * vias share one hint.
     */
    private fun openLocationSearch(side: LocationSide) {
        viewModel.editMode = side
        val isStart = side == LocationSide.START
        // This one key is both the search's scope and its tag on the navigation stack.
        val searchKey = RmvLocationSearchFragment.createViewModelContextKey(requireActivity())
        val fragment = RmvLocationSearchFragment.newInstance(
            callbackViewModel = ViaPlannerViewModel::class.java,
            viewModelContextKey = SCOPE_CONNECTION_SEARCH,
            searchScope = searchKey,
            hintText = getString(
                when (side) {
                    LocationSide.START -> R.string.haf_rmv_planner_start_hint
                    LocationSide.TARGET -> R.string.haf_rmv_planner_destination_hint
                    else -> R.string.haf_rmv_planner_via_hint
                }
            ),
            trackingCategory = "Routes",
            trackingScreenName = if (isStart) "SDInputStart" else "SDInputDestination",
        )
        Navigation.findStackNavigationController(this).addToStack(fragment, searchKey, false)
    }

    /**
     * Applies what the caller passed, once: the arguments are removed afterwards so that a recreated view does not
     * overwrite what the user chose since.
     */
    private fun applyArguments(args: Bundle) {
        // Each argument is read once and then removed. Params given here are set at once, while
        // the stop numbers and the alarm are set from coroutines later, so those replace anything
        // set now.
        args.getString(ARG_REQUEST_PARAMS)?.let { serialized ->
            (TalnolorRequestParams.deserializeAs(TalnolorConnectionRequestParams::class.java, serialized)
                as TalnolorConnectionRequestParams?)?.let { viewModel.requestParams.setValue(Resource2.success(it)) }
            args.remove(ARG_REQUEST_PARAMS)
        }
        args.getString(ARG_USER_INPUT_DATA)?.let { json ->
            val input = JsonFormat.DEFAULT.decodeFromString(ConnectionUserInputData.serializer(), json)
            args.remove(ARG_USER_INPUT_DATA)
            lifecycleScope.launch {
                // The stops come as station numbers: the server's location details name them (one it doesn't answer
                // for keeps its number alone).
                val numbers = listOfNotNull("sid" to input.sid, input.vid?.let { "vid" to it }, "did" to input.did).toMap()
                // A failed lookup yields no names at all, so every stop then falls back to a bare
                // station with its number.
                val named = MapLocationLoader2(requireContext()).getRevitalizedLocations(numbers.mapValues { station(it.value) })
                    .getOrNull().orEmpty().associate { it.key to it.location }
                // getValue finds every key it is called with, since vid is looked up only when it
                // was given.
                fun stop(key: String) = named[key] ?: station(numbers.getValue(key))
                // The decoded date is read as epoch millis; without one the search gets a fresh
                // MyCalendar.
                val params = TalnolorConnectionRequestParams(stop("sid"), stop("did"), input.date?.let { MyCalendar(it.time) } ?: MyCalendar())
                input.vid?.let { params.setVia(0, stop("vid")) }
                viewModel.requestParams.setValue(Resource2.success(params))
            }
        }
        args.getString(ARG_PUSH_ABO_ID)?.let { aboId ->
            args.remove(ARG_PUSH_ABO_ID)
            lifecycleScope.launch {
                // The repository is read on the IO dispatcher. Only an interval alarm fills the
                // planner; any other kind, or none found, changes nothing.
                val abo = withContext(Dispatchers.IO) { PushRepository.instance.getAbo(aboId) }
                (abo as? IntervalPushAbo)?.let { viewModel.requestParams.setValue(Resource2.success(TalnolorConnectionRequestParams(it.reqParams))) }
            }
        }

        // Read first and then all removed together, so none of these apply again when the fragment
        // is restored from its saved arguments.
        val start = Location.deserialize(args.getString(ARG_START_LOCATION))
        val via1 = Location.deserialize(args.getString(ARG_VIA_1_LOCATION))
        val via2 = Location.deserialize(args.getString(ARG_VIA_2_LOCATION))
        val destination = Location.deserialize(args.getString(ARG_DESTINATION_LOCATION))
        val startSearch = args.getBoolean(ARG_START_SEARCH)
        val applyDefaults = args.getBoolean(ARG_APPLY_DEFAULTS_IF_NO_PARAMS)
        listOf(ARG_START_LOCATION, ARG_VIA_1_LOCATION, ARG_VIA_2_LOCATION, ARG_DESTINATION_LOCATION, ARG_START_SEARCH,
            ARG_APPLY_DEFAULTS_IF_NO_PARAMS).forEach { args.remove(it) }

        // Only ends set here can take the current position. With start A, no destination and
        // startSearch set, this gives A to the current position; without startSearch it gives A
        // and no destination. Vias alone give no ends.
        if (start != null || via1 != null || via2 != null || destination != null) {
            // A search started from a single end runs from (or to) the current position.
            val currentPosition = if (startSearch) LocationUtils.createCurrentPosition(requireContext()) else null
            viewModel.setLocations(start ?: currentPosition.takeIf { destination != null }, destination ?: currentPosition.takeIf { start != null })
            if (via1 != null || via2 != null) {
                // Relies on setLocations having left params with data in the view model; the vias
                // are added to a copy, which then replaces those params.
                val params = TalnolorConnectionRequestParams(viewModel.requestParams.value!!.data!!)
                via1?.let { params.setVia(0, it) }
                via2?.let { params.setVia(1, it) }
                viewModel.requestParams.setValue(Resource2.success(params))
            }
        } else if (applyDefaults && viewModel.requestParams.value?.data?.startLocation == null) {
            viewModel.setLocations(LocationUtils.createCurrentPosition(requireContext()), viewModel.requestParams.value?.data?.targetLocation)
        }
    }

    /**
     * A placeholder with an empty name that carries just the station number, used both for the
     * lookup and as the fallback.
     */
    private fun station(stationNumber: Int): Location =
        Location.Builder("", Location.TYP_STATION).setStationNumber(stationNumber).build()

    companion object {
        // Every screen that shares the planner's view models uses this key; the keys below are
        // argument names read once by applyArguments.
        const val SCOPE_CONNECTION_SEARCH = "de.talnolor.rmv.planner.RmvPlannerFragment#SCOPE_CONNECTION_SEARCH"
        const val ARG_REQUEST_PARAMS = "de.talnolor.rmv.planner.RmvPlannerFragment#ARG_REQUEST_PARAMS"
        const val ARG_USER_INPUT_DATA = "de.talnolor.rmv.planner.RmvPlannerFragment#ARG_USER_INPUT_DATA"
        const val ARG_PUSH_ABO_ID = "de.talnolor.rmv.planner.RmvPlannerFragment#ARG_PUSH_ABO_ID"
        const val ARG_START_LOCATION = "de.talnolor.rmv.planner.RmvPlannerFragment#ARG_START_LOCATION"
        const val ARG_VIA_1_LOCATION = "de.talnolor.rmv.planner.RmvPlannerFragment#ARG_VIA_1_LOCATION"
        const val ARG_VIA_2_LOCATION = "de.talnolor.rmv.planner.RmvPlannerFragment#ARG_VIA_2_LOCATION"
        const val ARG_DESTINATION_LOCATION = "de.talnolor.rmv.planner.RmvPlannerFragment#ARG_DESTINATION_LOCATION"
        const val ARG_START_SEARCH = "de.talnolor.rmv.planner.RmvPlannerFragment#ARG_START_SEARCH"
        const val ARG_APPLY_DEFAULTS_IF_NO_PARAMS = "de.talnolor.rmv.planner.RmvPlannerFragment#ARG_APPLY_DEFAULTS_IF_NO_PARAMS"

        /**
         * [startSearch] and [immediatelyRequestConnections] both search at once: a missing end becomes the current
         * position. [applyDefaultsIfNoParams] starts from the current position when nothing else is given.
         */
        fun newInstance(
            start: Location? = null,
            via1: Location? = null,
            via2: Location? = null,
            destination: Location? = null,
            startSearch: Boolean = false,
            immediatelyRequestConnections: Boolean = false,
            applyDefaultsIfNoParams: Boolean = false,
        ): PlannerFragment = PlannerFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_START_LOCATION, start?.serialize())
                putString(ARG_VIA_1_LOCATION, via1?.serialize())
                putString(ARG_VIA_2_LOCATION, via2?.serialize())
                putString(ARG_DESTINATION_LOCATION, destination?.serialize())
                // Both flags are stored as this one flag, so the planner cannot tell them apart.
                putBoolean(ARG_START_SEARCH, startSearch || immediatelyRequestConnections)
                putBoolean(ARG_APPLY_DEFAULTS_IF_NO_PARAMS, applyDefaultsIfNoParams)
            }
        }
    }

    /** The planner with either end set, as the map's planner sheet opens it. */
    object Factory {
        /**
         * Either end may be null; no search is started and no defaults are applied.
         */
        fun newInstance(from: Location? = null, to: Location? = null): PlannerFragment =
            PlannerFragment.newInstance(start = from, destination = to)
    }

    /** The planner with a destination, as a location's sheet opens it. */
    object PlannerFragmentFactory {
        /**
         * With startSearch set, the start becomes the current position.
         */
        fun newInstance(targetLocation: Location, startSearch: Boolean = false): PlannerFragment =
            PlannerFragment.newInstance(destination = targetLocation, startSearch = startSearch)
    }
}
