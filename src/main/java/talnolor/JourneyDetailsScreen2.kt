/*
 * Shows a journey's details and switches one container between a child list fragment and a lazily
 * created map screen. The journey arrives as JSON in the arguments and seeds a view model obtained
 * through the parent's view model scope. That view model's journey, image and direction states
 * drive the views through observers, and each journey update redraws the map route and the header
 * views. Menu actions call switchScreen, which binds the shown child, unbinds the other and
 * records mapShown. mapShown then decides which menu actions are visible and whether refresh runs.
 * The buttons hand the journey to the planner or to a new details screen, and a stop tap
 * configures StopActionHandler with a date taken from the journey's date plus the stop's time.
 */
package talnolor

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.actions.RefreshMenuAction
import de.talnolor.app.menu.actions.SimpleMenuAction
import de.talnolor.app.menu.navigationactions.MyTrain
import de.talnolor.data.Journey
import de.talnolor.data.MyCalendar
import de.talnolor.data.Stop
import de.talnolor.data.json.decodeJourney
import de.talnolor.data.json.decodeStop
import de.talnolor.data.json.encodeJourney
import de.talnolor.data.json.encodeStop
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.data.MapData
import de.talnolor.planner.PlannerScreen
import de.talnolor.tracking.Webbug
import de.talnolor.trm.TrmScreenDefinition
import de.talnolor.trm.TrmScreenName
import de.talnolor.ui.view.JourneyDirectionView
import de.talnolor.utils.ViewUtils
import kotlinx.coroutines.launch

/**
 * Screen for detailed view of a journey.
 */
open class JourneyDetailsScreen2 : TalnolorViewFragment() {
    /**
     * Set in onCreate; onCreateView and refreshJourney dereference it with !!, so both rely on
     * onCreate having run first.
     */
    private var viewModel: JourneyDetailsViewModel? = null
    /**
     * Stays null until showMap first runs; updateMapRoute and onDestroyView skip map work while it
     * is null, but zoomMap dereferences it directly.
     */
    private var mapViewModel: MapViewModel? = null
    // The current route
    private var journey: Journey? = null
    // ui
    private var rootView: ViewGroup? = null
    /**
     * These views are looked up once, when rootView is first inflated, and are kept with rootView
     * when the view is recreated.
     */
    private var directionView: JourneyDirectionView? = null
    private var journeyImage: ImageView? = null
    private var offlineText: View? = null
    private var takeAsTrainButton: View? = null
    private var useAsDepartureButton: View? = null
    // fragments
    private var mapScreen: MapScreen? = null
    /**
     * Created only when arguments are present on the first inflation; the rest of the class
     * dereferences it with !!, so the screen expects arguments.
     */
    private var listFragment: JourneyDetailsFragment? = null
    /**
     * Recorded by switchScreen; it decides which menu actions show, whether refreshJourney does
     * anything, and whether onCreateView restores the map or the list.
     */
    private var mapShown = false
    private var listShown = false
    private val mapAction: SimpleMenuAction
    private val listAction: SimpleMenuAction
    private val refreshAction: ActionMenuItem

    /**
     * Runs at construction, before any lifecycle callback, so the three actions exist by the time
     * onCreateView first calls updateMenuVisibility.
     */
    init {
        setTitle(R.string.haf_title_journey_details)
        markDefaultMenuActions()
        mapAction = addSimpleMenuAction(R.string.haf_show_map, R.drawable.haf_action_map, 0) { showMapScreen() }
        listAction = addSimpleMenuAction(R.string.haf_show_list, R.drawable.haf_action_connection, 0) { showListScreen() }
        refreshAction = addMenuAction(RefreshMenuAction(5) { this.refreshJourney() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtained through parentViewModelScope rather than through this fragment alone, so its
        // journey state is not tied to this one instance.
        viewModel = provideGlobalScopedAndroidViewModel(JourneyDetailsViewModel::class.java, parentViewModelScope)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView survives onDestroyView, so a recreated view reuses it; only the first pass
        // reads the arguments, builds the list fragment and inflates the layout.
        if (rootView == null) {
            val args = arguments
            if (args != null) {
                val journeyEncoded = args.getString(EXTRA_JOURNEY)
                journey = if (journeyEncoded != null) decodeJourney(journeyEncoded) else null
                if (journey != null) {
                    val vm = viewModel!!
                    // Seeds the view model only once; if initialJourney already holds a value, the
                    // journey from the arguments is not pushed again.
                    if (vm.initialJourney.value == null) {
                        vm.initialJourney.setValue(journey)
                        // A journey that comes without stops triggers a refresh of the view
                        // model's current journeyState value, launched in the view model's own
                        // scope.
                        if (journey!!.stops == null) {
                            val value = vm.journeyState.value
                            if (value != null) {
                                vm.viewModelScope.launch { vm.refresh(value) }
                            }
                        }
                    }
                }
                // Get stop from arguments and forward to listFragment
                val refStop = if (args.getString(EXTRA_REF_STOP) == null) null else decodeStop(args.getString(EXTRA_REF_STOP)!!)

                // canRefresh reads the journey field decoded just above, so the list's refresh
                // flag reflects whether the argument journey is offline.
                val refreshAllowed = canRefresh()
                // The list fragment receives the reference stop, re-encoded, and the refresh flag
                // under its own argument keys.
                listFragment = JourneyDetailsFragment().apply {
                    arguments = Bundle().apply {
                        if (refStop != null) putString("de.talnolor.ui.screen.JourneyDetailsFragment.EXTRA_STOP", encodeStop(refStop))
                        putBoolean("de.talnolor.ui.screen.JourneyDetailsFragment.EXTRA_REFRESH_ALLOWED", refreshAllowed)
                    }
                }
                // updateMenuVisibility dereferences listFragment, so it can only run after the
                // fragment has been created above.
                updateMenuVisibility()
            }
            // attachToRoot is false because the fragment framework attaches the returned view to
            // the container itself.
            rootView = inflater.inflate(R.layout.haf_screen_journey_details, container, false) as ViewGroup
            directionView = rootView!!.findViewById(R.id.journey_details_head)
            journeyImage = rootView!!.findViewById(R.id.view_journey_details_image)
            // my train
            takeAsTrainButton = rootView!!.findViewById(R.id.button_journey_details_take_as_my_train)
            useAsDepartureButton = rootView!!.findViewById(R.id.button_my_train_use_as_departure)
            offlineText = rootView!!.findViewById(R.id.text_offline)

            setupClickListeners()
        } else {
            // On a reused root, the child container is emptied of its old views before
            // switchScreen below puts a child fragment back into it.
            val fragmentContainer = rootView!!.findViewById<ViewGroup>(R.id.fragment_journeydetails)
            fragmentContainer?.removeAllViews()
        }
        // Observers are bound to viewLifecycleOwner, so they end when the view is destroyed and
        // are registered again on each new view.
        viewModel!!.journeyState.observe(viewLifecycleOwner) { journey: Journey? -> this.setJourney(journey) }
        viewModel!!.imageState.observe(viewLifecycleOwner) { bitmap: Bitmap? -> this.setJourneyImage(bitmap) }
        viewModel!!.directionState.observe(viewLifecycleOwner) { visible: Boolean -> this.updateDirectionVisibility(visible) }
        // Listener for stop-click handling
        listFragment!!.adapterListener = createStopClickListener()
        // Restores whichever child was shown before the view was destroyed; the list returns
        // without animation, which makes switchScreen update the menu right away.
        if (mapShown) {
            showMap()
        } else {
            switchScreen(listFragment!!, false)
        }
        return rootView
    }


    /**
     * Called by the journeyState observer; it stores the journey first because updateMapRoute and
     * updateViews both read the field.
     */
    private fun setJourney(journey: Journey?) {
        this.journey = journey
        updateMapRoute()
        updateViews()
    }

    private fun updateDirectionVisibility(visible: Boolean) {
        if (directionView != null) {
            ViewUtils.setVisible(directionView!!.directionIndicator, visible)
        }
    }

    /**
     * Stores the journey in SelectedJourneyHolder in both branches. With
     * TRAININFO_TAKE_AS_MY_TRAIN_SETS_START on, it opens the planner with the first stop as start,
     * like onUseAsDepartureClick. Otherwise it navigates to a new details screen that carries the
     * journey as JSON, with MyTrain as the navigation action.
     */
    private fun onTakeAsMyTrainClick(view: View) {
        // store the journey in the view model holder
        SelectedJourneyHolder.journey = journey

        // check whether the first stop of the journey should be taken as start of a connection search
        if (AppConfig2.instance.getBoolean("TRAININFO_TAKE_AS_MY_TRAIN_SETS_START", false)) {
            if (journey != null && journey!!.stops != null) {
                val requestParams = TalnolorConnectionRequestParams(journey!!.stops!![0].location, null, null)
                requestParams.setJourney(journey)
                val builder = PlannerScreen.PlannerScreenLauncher()
                builder.connectionRequestParams = requestParams
                val result = builder.withFlags(200)
                result.show(createAppScope(), false)
            }
        } else {
            createAppScope()
            createAppScope()
            // pass over the current journey object
            val newScreen = JourneyDetailsScreen2()
            val args = Bundle()
            // get a json-string of the journey
            val journeyJson = encodeJourney(journey!!)
            args.putString(EXTRA_JOURNEY, journeyJson)
            newScreen.arguments = args
            val train = MyTrain
            createAppScope().navigate(newScreen, train, 7)
        }
    }

    /**
     * Builds the same planner request as the take-as-my-train path: the first stop's location as
     * start, with the journey attached.
     */
    private fun onUseAsDepartureClick(view: View) {
        if (journey != null && journey!!.stops != null) {
            val requestParams = TalnolorConnectionRequestParams(journey!!.stops!![0].location, null, null)
            requestParams.setJourney(journey)
            val builder = PlannerScreen.PlannerScreenLauncher()
            builder.connectionRequestParams = requestParams
            val result = builder.withFlags(200)
            result.show(createAppScope(), false)
        }
    }

    /**
     * Creates the map screen on first use, with its map arguments and TRM disabled, then switches
     * to it with animation. It fetches the map view model for that screen on every call and draws
     * the current journey's route at once.
     */
    fun showMap() {
        if (mapScreen == null) {
            mapScreen = MapScreen()
            mapScreen!!.setArguments(MapScreen.createArguments("default", 0, true, true, null))
            mapScreen!!.disableTrm()
        }
        Webbug.trackScreen(requireActivity(), "map", Webbug.Param("type", "routedetails"))
        switchScreen(mapScreen!!, true)
        mapViewModel = MapViewModel.forScreen(requireActivity(), mapScreen!!)
        updateMapRoute()
    }

    private fun showListScreen() {
        if (!listShown) {
            switchScreen(listFragment!!, true)
        }
    }

    /**
     * The handler for the map menu action; it goes through showMap, so the route is drawn as well.
     */
    private fun showMapScreen() {
        if (!listShown) {
            showMap()
        }
    }

    /**
     * The null-checked calls leave a button without a listener if the layout does not contain it.
     */
    fun setupClickListeners() {
        // button to take the current journey as mytrain
        takeAsTrainButton?.setOnClickListener { view: View -> this.onTakeAsMyTrainClick(view) }
        // button for making the current train as departure
        useAsDepartureButton?.setOnClickListener { view: View -> this.onUseAsDepartureClick(view) }
    }

    /**
     * Does nothing until the fragment is resumed; onResume calls it again, so a journey that
     * arrives earlier is shown on resume.
     */
    private fun updateViews() {
        if (!isResumed) {
            return
        }
        if (directionView != null) {
            directionView!!.setJourney(journey, AppConfig2.instance.getBoolean("JOURNEY_DETAILS_SHOW_OPERATOR", false))
        }

        ViewUtils.setVisible(takeAsTrainButton, shouldShowTakeAsMyTrain())
        // The offline note shows only for a journey whose stops are marked offline while the
        // configured search method is not offline itself.
        ViewUtils.setVisible(offlineText, journey != null && journey!!.stops != null && journey!!.stops!!.isOffline
                    && MainConfig.instance.getSearchMethod() != MainConfig.SearchMethod.OFFLINE)
        ViewUtils.setVisible(useAsDepartureButton, shouldShowUseAsDeparture())
    }

    /**
     * Needs both a journey and a map view model, so it does nothing before showMap. When the map
     * data comes back non-null, zoomMap fits the map to it.
     */
    fun updateMapRoute() {
        if (journey != null && mapViewModel != null) {
            mapViewModel!!.updateMap(journey, journey!!, MapDataStyling()) { data: MapData? -> data?.let { this.zoomMap(it) } }
        }
    }

    override fun onResume() {
        super.onResume()
        // Screen tracking runs on every resume, including returns from other screens; updateViews
        // then applies any state that arrived while the fragment was paused.
        Webbug.trackScreen(requireActivity(), "route-details")
        updateViews()
        listShown = false
    }

    /**
     * The handler for the refresh menu action. It is ignored while the map is shown; otherwise it
     * reloads the view model's current journey state, if there is one, in the view model's scope.
     */
    fun refreshJourney() {
        // only while the map is not shown
        if (!mapShown) {
            val vm = viewModel!!
            val value = vm.journeyState.value
            if (value != null) {
                vm.viewModelScope.launch { vm.refresh(value) }
            }
        }
    }

    /**
     * Removes this journey from the map and unbinds the map screen when the view goes away;
     * mapScreen itself is kept until onDestroy, so showMap can reuse it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (mapScreen != null) {
            if (mapViewModel != null) {
                mapViewModel!!.removeFromMap(journey)
            }
            mapScreen!!.unbind()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once this is cleared, showMap builds a new map screen if this fragment is created again.
        mapScreen = null
    }

    override fun createTrmDefinition(): TrmScreenDefinition = TrmScreenDefinition(TrmScreenName.JOURNEY_DETAILS)

    /**
     * Binds the incoming child to this screen's scope, unbinds the other, replaces the container's
     * content with f and records which child is shown. With animate set to false the menu is
     * updated at once; animated switches skip that call here.
     */
    fun switchScreen(f: TalnolorViewFragment, animate: Boolean) {
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()

        if (mapScreen != null) {
            // This is an identity check, so only the cached map and list instances count as the
            // target.
            if (f === mapScreen) {
                mapScreen!!.bindToScope(this)
            } else {
                mapScreen!!.unbind()
            }
        }
        if (listFragment != null) {
            if (f === listFragment) {
                listFragment!!.bindToScope(this)
            } else {
                listFragment!!.unbind()
            }
        }

        // animate between screens
        if (animate) {
            transaction.setCustomAnimations(R.anim.haf_fade_in, R.anim.haf_fade_out)
        }
        // commit schedules the replacement instead of running it at once, so f is not yet attached
        // when this method returns.
        transaction.replace(R.id.fragment_journeydetails, f).commit()
        // listShown is cleared after each switch, so the menu switches stay usable.
        listShown = false
        // Follows the fragment's type: passing the list fragment gives false, passing a MapScreen
        // gives true.
        mapShown = f is MapScreen

        if (!animate) {
            updateMenuVisibility()
        }
    }

    /** Refreshes this screen's journey; the journey list sets it when it first tells the screen of a change. */
    var parentRefreshClickListener: ParentRefreshClickListener? = null

    /** Set while a switch between list and map animates; the list clears it when its animation ends. */
    var animationRunning = false

    /** Brings the menu in line with the list's state (its loading, its journey for the map). */
    fun updateLayout() {
        updateMenuVisibility()
    }

    /**
     * In map mode only the list action shows. In list mode refresh needs both the refresh-button
     * config and canRefresh. For example, an offline journey with offline refresh disabled hides
     * refresh even when the button is enabled. The map action also needs
     * JOURNEY_DETAILS_MAP_COMMAND (true by default) and a list that both allows the map and has a
     * map journey.
     */
    fun updateMenuVisibility() {
        if (mapShown) {
            mapAction.setVisible(false)
            refreshAction.setVisible(false)
            listAction.setVisible(true)
        } else {
            // show the refresh action if enabled via app config
            refreshAction.setVisible(AppConfig2.instance.isButtonRefreshEnabled() && canRefresh())
            mapAction.setVisible(AppConfig2.instance.getBoolean("JOURNEY_DETAILS_MAP_COMMAND", true) && !listFragment!!.cannotBeShownInJourneyMap && listFragment!!.getMapJourney() != null)
            listAction.setVisible(false)
        }
    }

    /**
     * Open for subclasses; here the use-as-departure button is always hidden.
     */
    open fun shouldShowUseAsDeparture(): Boolean {
        return false
    }

    /**
     * Hidden when TRAININFO_SHOW_TAKE_AS_MY_TRAIN is "0", which is also the value when the key is
     * unset. Any other value shows the button only for a journey whose stops carry a date.
     */
    open fun shouldShowTakeAsMyTrain(): Boolean {
        val m = AppConfig2.instance.getStringWithDefault("TRAININFO_SHOW_TAKE_AS_MY_TRAIN", "0")
        return if (m == "0")
            false
        else {
            journey != null && journey!!.stops != null && journey!!.stops!!.date != null
        }
    }

    /**
     * Returns false for an offline journey when offline refresh is disabled. Otherwise it returns
     * true unless the configured search method is offline, so with no journey yet only the search
     * method decides.
     */
    fun canRefresh(): Boolean {
        return if (journey != null && journey!!.stops != null && journey!!.stops!!.isOffline
                && AppConfig2.instance.isOfflineRefreshDisabled()) {
            false
        } else {
            AppConfig2.instance.getSearchMethod() != MainConfig.SearchMethod.OFFLINE
        }
    }

    /**
     * Open so subclasses can replace what a stop tap does; the default routes taps to
     * onStopClicked.
     */
    open fun createStopClickListener(): JourneyDetailsAdapter.StopClickListener {
        return JourneyDetailsAdapter.StopClickListener { view: View?, stop: Stop? -> this.onStopClicked(view, stop) }
    }

    /**
     * Chooses the time for the stop action. A departure time above -1 wins, then an arrival time
     * above -1. With neither, the handler is configured without a journey-based date and the
     * method returns early.
     */
    fun onStopClicked(view: View?, stop: Stop?) {
        // Stops can be configured to be not clickable
        if (AppConfig2.instance.getBoolean("JOURNEY_DETAIL_STOPS_NOT_CLICKABLE", false)) {
            return
        }
        if (stop == null) {
            return
        }

        var date: MyCalendar? = null
        val eventBuilder = StopEventBuilder(null, MessageLevel.INFO)
        val location = stop.getLocation()

        val dayOffset: Int
        // For example, departureTime -1 and arrivalTime 720 give a dayOffset of 720, which is
        // later applied to the journey's date through withTime.
        if (stop.departureTime > -1) {
            dayOffset = stop.departureTime
        } else if (stop.arrivalTime > -1) {
            dayOffset = stop.arrivalTime
        } else {
            val useStaticRequestNow = AppConfig2.instance
                    .getBoolean("REQUEST_NOW_SETS_NOW_MODE", true)

            // REQUEST_NOW_SETS_NOW_MODE (true by default) passes a null date; when it is off, a
            // freshly created MyCalendar is passed instead.
            if (useStaticRequestNow) {
                StopActionHandler.configure(createAppScope(), eventBuilder, location, date)
                createAppScope()
            } else {
                val reltime = MyCalendar()
                StopActionHandler.configure(createAppScope(), eventBuilder, location, reltime)
                createAppScope()
            }
            // Returning here keeps the date-based configure call below from running a second time.
            return
        }

        // check if journey is null or not
        val journeyStop = if (journey != null && journey!!.stops != null)
            journey!!.stops!!.date
        else
            null

        // Without a journey date, date stays null and the handler gets a null date, as in the
        // static "now" case.
        if (journeyStop != null) {
            date = journeyStop.withTime(dayOffset)
        }
        StopActionHandler.configure(createAppScope(), eventBuilder, location, date)
        createAppScope()
    }

    /**
     * mapViewModel must already be set, which holds when this runs as the callback from
     * updateMapRoute.
     */
    fun zoomMap(data: MapData): MapData {
        mapViewModel!!.zoom(data, true)
        return data
    }

    /**
     * Hides the image view for a null bitmap and shows the given bitmap otherwise.
     */
    fun setJourneyImage(image: Bitmap?) {
        val visible = image != null
        ViewUtils.setVisible(journeyImage, visible)
        if (visible) {
            journeyImage?.setImageBitmap(image)
        }
    }

    companion object {
        /**
         * Argument keys shared by newInstance and onCreateView; the journey and the reference stop
         * travel as JSON strings.
         */
        const val EXTRA_JOURNEY: String = "de.talnolor.ui.screen.JourneyDetailsScreen.EXTRA_JOURNEY"

        const val EXTRA_REF_STOP: String = "de.talnolor.ui.screen.JourneyDetailsScreen.EXTRA_REF_STOP"

        @JvmStatic
        fun newInstance(journey: Journey?, stop: Stop?): JourneyDetailsScreen2 {
            val screen = JourneyDetailsScreen2()
            val bundle = Bundle()
            if (journey != null) {
                bundle.putString(EXTRA_JOURNEY, encodeJourney(journey))
            }
            if (stop != null) {
                bundle.putString(EXTRA_REF_STOP, encodeStop(stop))
            }
            screen.arguments = bundle
            return screen
        }
    }
}
