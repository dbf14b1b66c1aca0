/*
 * Shows the home screen as a list of configurable modules, and feeds them location results and a
 * tick once a minute. When the view is created, it builds the adapter and observes the view
 * model's visibleModules. Each emission goes through applyModules, which rebuilds the module views
 * only when the entry list has changed. onResume starts a location request, a Timer and a
 * minute-aligned handler runnable, and onPause cancels all three and releases the location
 * binding. onStart and onStop swap the action bar header in and out, and onAttach and onDetach add
 * and remove the fragment in the view model's listener list.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.MainNavigationHandler
import de.talnolor.data.MyCalendar
import de.talnolor.home.view.HomeModuleActiveConnectionView
import de.talnolor.home.view.HomeModuleConnectionRequestView
import de.talnolor.home.view.HomeModuleCustomerLinkView
import de.talnolor.home.view.HomeModuleEosTicketsView
import de.talnolor.home.view.HomeModuleFavoriteConnectionsView
import de.talnolor.home.view.HomeModuleMapView
import de.talnolor.home.view.HomeModuleNearbyDeparturesView
import de.talnolor.home.view.HomeModuleNearbyPoiView
import de.talnolor.home.view.HomeModuleOneFieldSearchView
import de.talnolor.home.view.HomeModulePlannedConnectionsView
import de.talnolor.home.view.HomeModuleRssTabsView
import de.talnolor.home.view.HomeModuleRssView
import de.talnolor.home.view.HomeModuleShortcutsView
import de.talnolor.home.view.HomeModuleSimpleSearchView
import de.talnolor.home.view.HomeModuleTakeMeView
import de.talnolor.home.view.HomeModuleTicketLinkListView
import de.talnolor.home.view.HomeModuleView
import de.talnolor.home.view.GeoPositionListener
import de.talnolor.positioning.GeoPositioning
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.positioning.PositioningListener
import de.talnolor.tracking.Webbug
import de.talnolor.trm.TrmScreenDefinition
import de.talnolor.trm.TrmScreenName
import de.talnolor.ui.view.CustomListView
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.material.SwipeRefreshLayoutUtils
import java.util.Calendar
import java.util.Date
import java.util.Timer

class HomeScreenFragment : TalnolorViewFragment(), HomeViewModel.HomeChangeListener {
    /**
     * Bound to the main looper, so RefreshRunnable and its reschedules run on the UI thread, where
     * the module views can be touched.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Created once and reused across resumes. It is removed from the handler before each new post,
     * so at most one tick is queued.
     */
    private var refreshRunnable: RefreshRunnable? = null
    internal lateinit var moduleAdapter: HomeModuleAdapter
    /**
     * Holds the action bar display options saved in onStart, so onStop can put them back exactly.
     */
    private var actionBarFlags: Int = 0
    /**
     * Non-null only between onResume and onPause, which cancels it and clears it.
     */
    private var refreshTimer: Timer? = null
    /**
     * The request currently in flight. It is cancelled before it is replaced, and in onPause, so
     * one listener gets results at a time.
     */
    private var locationRequest: LocationRequest2? = null
    /**
     * -1 means not bound. bind() is called only while it is negative, and onPause releases it and
     * resets it to -1, so each resume binds once.
     */
    private var locationBinding: Int = -1
    /**
     * Set only when HOME_TOOLBAR_SHOW_IMAGE is true and the activity is an AppCompatActivity.
     * While it is null, onStart and onStop leave the action bar alone.
     */
    private var toolbarHost: ActionBar? = null
    /**
     * Assigned in onAttach, before onCreateView reads it. Any access before attach throws.
     */
    internal lateinit var viewModel: HomeViewModel

    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Sets the title from the entries, then rebuilds the adapter's module views when the entry
     * list differs from what the adapter shows.
     */
    private fun applyModules(list: List<HomeModuleEntry>) {
        // The planner title wins if any entry maps to index 6. For example, entries mapping to [3,
        // 6] give the planner title, and [0, 3] keep the home title.
        var titleResId = R.string.haf_nav_title_home
        for (entry in list) {
            if (6 == HomeModuleTypeMapper.toIndex(entry.type)) {
                titleResId = R.string.haf_nav_title_planner
                break
            }
        }

        setTitle(getString(titleResId))

        val adapter = moduleAdapter
        val views = ArrayList<HomeModuleView>()
        // Lists compare by content, so a new emission equal to the current entries leaves the
        // existing views and their state untouched.
        if (list != adapter.entries) {
            for (entry in list) {
                // Each index builds one module type. Indices outside 0 to 18 hit the empty else
                // branch and add no view, so that entry is dropped.
                when (HomeModuleTypeMapper.toIndex(entry.type)) {
                    0 -> {
                        val view = HomeModuleTakeMeView(adapter.activity, 0)
                        val moduleActivity = adapter.activity
                        val navigation = adapter.viewNavigation
                        view.setup(moduleActivity, adapter.homeScreen, navigation)
                        view.setCaption(entry.caption.get(adapter.activity))
                        view.setModuleTrackingName(entry.trackingName)
                        views.add(view)
                    }
                    1 -> {
                        val view = HomeModuleMapView(adapter.activity, 0)
                        val moduleActivity = adapter.activity
                        val navigation = adapter.viewNavigation
                        view.activity = moduleActivity
                        view.navigation = navigation
                        view.setCaption(entry.caption.get(moduleActivity))
                        view.setModuleTrackingName(entry.trackingName)
                        views.add(view)
                    }
                    2 -> {
                        val view = HomeModuleCustomerLinkView(adapter.activity, 0)
                        view.setCaption(entry.caption.get(adapter.activity))
                        view.setModuleTrackingName(entry.trackingName)
                        views.add(view)
                    }
                    3 -> {
                        val view = HomeModuleNearbyDeparturesView(adapter.activity, 0)
                        view.products = adapter.homeScreen
                        view.setCaption(entry.caption.get(adapter.activity))
                        view.setModuleTrackingName(entry.trackingName)
                        views.add(view)
                    }
                    4 -> {
                        val view = HomeModuleFavoriteConnectionsView(adapter.activity, 0)
                        val navigation = adapter.viewNavigation
                        view.connectionStore = adapter.homeScreen
                        view.navigation = navigation
                        view.setCaption(entry.caption.get(adapter.activity))
                        view.setModuleTrackingName(entry.trackingName)
                        views.add(view)
                    }
                    5 -> {
                        val view = HomeModuleConnectionRequestView(adapter.activity, 0)
                        view.setCaption(entry.caption.get(adapter.activity))
                        view.setModuleTrackingName(entry.trackingName)
                        views.add(view)
                    }
                    6 -> {
                        val view = HomeModulePlannedConnectionsView(adapter.activity, 0)
                        val moduleActivity = adapter.activity
                        val navigation = adapter.viewNavigation
                        view.activity = moduleActivity
                        view.navigation = navigation
                        // The observer must be assigned before it is passed to observeConnections,
                        // which registers this same instance.
                        view.connectionsObserver = view.ConnectionsObserver()
                        view.observeConnections(view.connectionsObserver)
                        view.setCaption(entry.caption.get(adapter.activity))
                        view.setModuleTrackingName(entry.trackingName)
                        views.add(view)
                    }
                    7 -> {
                        val view = HomeModuleOneFieldSearchView(adapter.activity, 0)
                        view.viewModel = adapter.searchHandler
                        view.setCaption(entry.caption.get(adapter.activity))
                        view.setModuleTrackingName(entry.trackingName)
                        views.add(view)
                    }
                    8 -> {
                        val view = HomeModuleSimpleSearchView(adapter.activity, 0)
                        val navigation = adapter.viewNavigation
                        val homeScreen = adapter.homeScreen
                        view.navigation = navigation
                        view.owner = homeScreen
                        view.setCaption(entry.caption.get(adapter.activity))
                        view.setModuleTrackingName(entry.trackingName)
                        views.add(view)
                    }
                    9 -> {
                        val view = HomeModuleTicketLinkListView(adapter.activity, 0)
                        val moduleActivity = adapter.activity
                        view.activity = moduleActivity
                        view.setCaption(entry.caption.get(moduleActivity))
                        view.setModuleTrackingName(entry.trackingName)
                        views.add(view)
                    }
                    10 -> {
                        val view = HomeModuleActiveConnectionView(adapter.activity, 0)
                        view.setCaption(entry.caption.get(adapter.activity))
                        view.setModuleTrackingName(entry.trackingName)
                        views.add(view)
                    }
                    11 -> {
                        // Unlike the other branches, this module gets no caption, only a
                        // navigation handler and a tracking name.
                        val view = HomeModuleShortcutsView(adapter.activity, 0)
                        val moduleActivity = adapter.activity
                        view.navigationHandler = MainNavigationHandler(moduleActivity)
                        view.setModuleTrackingName(entry.trackingName)
                        views.add(view)
                    }
                    12 -> {
                        val view = HomeModuleRssTabsView(adapter.activity, 0)
                        view.tabOwner = adapter.homeScreen
                        view.tabs = view.createTabs()
                        view.setupTabHost()
                        view.setCaption(entry.caption.get(adapter.activity))
                        view.setModuleTrackingName(entry.trackingName)
                        views.add(view)
                    }
                    13 -> {
                        val moduleActivity = adapter.activity
                        val navigation = adapter.viewNavigation
                        val config = MainConfig.instance
                        val feed = RssFeeds.RssFeedConfig()
                        // Cases 13 to 16 differ only in this key's suffix, 0 to 3.
                        val values = config.getStringArray("HOME_MODULE_RSS_FEED_0", "")
                        // A feed is set up only when the array has at least two values: the
                        // channel id, then the name of a caption string resource. With fewer
                        // values, the RssFeedConfig keeps its defaults.
                        if (values.size > 1) {
                            feed.channelId = values[0]
                            feed.captionResId = TalnolorTextUtils.getResourceStringId(moduleActivity, values[1])
                        }
                        // Built with only the activity, unlike the other modules, and captioned
                        // through setupChannel rather than setCaption.
                        val view = HomeModuleRssView(moduleActivity)
                        view.setupChannel(navigation, feed.channelId, feed.captionResId, true)
                        view.setModuleTrackingName(entry.trackingName)
                        views.add(view)
                    }
                    14 -> {
                        val moduleActivity = adapter.activity
                        val navigation = adapter.viewNavigation
                        val config = MainConfig.instance
                        val feed = RssFeeds.RssFeedConfig()
                        val values = config.getStringArray("HOME_MODULE_RSS_FEED_1", "")
                        if (values.size > 1) {
                            feed.channelId = values[0]
                            feed.captionResId = TalnolorTextUtils.getResourceStringId(moduleActivity, values[1])
                        }
                        val view = HomeModuleRssView(moduleActivity)
                        view.setupChannel(navigation, feed.channelId, feed.captionResId, true)
                        view.setModuleTrackingName(entry.trackingName)
                        views.add(view)
                    }
                    15 -> {
                        val moduleActivity = adapter.activity
                        val navigation = adapter.viewNavigation
                        val config = MainConfig.instance
                        val feed = RssFeeds.RssFeedConfig()
                        val values = config.getStringArray("HOME_MODULE_RSS_FEED_2", "")
                        if (values.size > 1) {
                            feed.channelId = values[0]
                            feed.captionResId = TalnolorTextUtils.getResourceStringId(moduleActivity, values[1])
                        }
                        val view = HomeModuleRssView(moduleActivity)
                        view.setupChannel(navigation, feed.channelId, feed.captionResId, true)
                        view.setModuleTrackingName(entry.trackingName)
                        views.add(view)
                    }
                    16 -> {
                        val moduleActivity = adapter.activity
                        val navigation = adapter.viewNavigation
                        val config = MainConfig.instance
                        val feed = RssFeeds.RssFeedConfig()
                        val values = config.getStringArray("HOME_MODULE_RSS_FEED_3", "")
                        if (values.size > 1) {
                            feed.channelId = values[0]
                            feed.captionResId = TalnolorTextUtils.getResourceStringId(moduleActivity, values[1])
                        }
                        val view = HomeModuleRssView(moduleActivity)
                        view.setupChannel(navigation, feed.channelId, feed.captionResId, true)
                        view.setModuleTrackingName(entry.trackingName)
                        views.add(view)
                    }
                    17 -> {
                        val view = HomeModuleNearbyPoiView(adapter.activity, 0)
                        view.setCaption(entry.caption.get(adapter.activity))
                        view.setModuleTrackingName(entry.trackingName)
                        val moduleActivity = adapter.activity
                        val navigation = adapter.viewNavigation
                        view.activity = moduleActivity
                        view.navigation = navigation
                        view.clickListener = view.LocationClickListener()
                        views.add(view)
                    }
                    18 -> {
                        val view = HomeModuleEosTicketsView(adapter.activity, 0)
                        view.setCaption(entry.caption.get(adapter.activity))
                        view.setModuleTrackingName(entry.trackingName)
                        views.add(view)
                    }
                    else -> {}
                }
            }
            // Delegates are installed on the full new list before it is handed to the adapter.
            HomeModuleRegistry.installDelegates(views)
            // The entries are stored first, so the next emission compares against this list. Then
            // the items are replaced in place and the adapter is notified.
            adapter.entries = list
            adapter.items.clear()
            adapter.items.addAll(views)
            adapter.notifyModulesChanged()
            // Refreshable modules are attached only while the fragment is added, because they need
            // its child fragment manager and its view lifecycle owner.
            if (adapter.homeScreen.isAdded) {
                val fragmentManager = adapter.homeScreen.childFragmentManager
                val lifecycleOwner = adapter.homeScreen.viewLifecycleOwner
                for (view in views) {
                    if (view is Refreshable) {
                        view.attach(fragmentManager, lifecycleOwner)
                    }
                }
            }
            // RSS modules are refreshed at once only when resumed. Otherwise the next onResume
            // reaches them through requestLocationUpdates.
            if (adapter.homeScreen.isResumed) {
                for (view in adapter.items) {
                    if (view is RssRefreshable) {
                        view.refresh()
                    }
                }
            }
        }
    }

    private fun onEditClicked(view: View) = openHomeScreenEditor()

    /**
     * The pull-to-refresh handler. It restarts location and refreshes the RSS modules, then hides
     * the spinner at once instead of waiting for results.
     */
    fun onRefresh() {
        requestLocationUpdates()
        swipeRefreshLayout?.setRefreshing(false)
    }

    /**
     * Called from onResume, onRefresh and onChanged. It replaces any pending request, binds the
     * location service if needed, requests a fix and refreshes every RSS module.
     */
    fun requestLocationUpdates() {
        val locationService = LocationServiceFactory.getLocationService(requireContext())

        locationRequest?.let {
            locationService.cancelRequest(it)
        }
        // A new listener each time, so firstFix starts true again and the one-second throttle
        // resets with every request.
        locationRequest = LocationRequest2(HomeLocationListener()).apply { accuracy = 20000 }

        // After the first call since onPause, the binding is reused rather than bound again.
        if (locationBinding < 0) {
            locationBinding = locationService.bind()
        }

        locationService.requestLocation(locationRequest)

        // refresh all modules that support it
        for (view in moduleAdapter.items) {
            if (view is RssRefreshable) {
                view.refresh()
            }
        }
    }

    /**
     * View model listener callback. It does nothing while the fragment is not added or has no view.
     */
    override fun onChanged() {
        // onChanged can arrive through the view model while no view exists. childFragmentManager
        // and viewLifecycleOwner need an added fragment with a view.
        if (!isAdded || view == null) return

        val fragmentManager = childFragmentManager
        val lifecycleOwner = viewLifecycleOwner
        for (view in moduleAdapter.items) {
            if (view is Refreshable) {
                view.attach(fragmentManager, lifecycleOwner)
            }
        }
        // Location is started only when resumed, since onPause has released the binding and would
        // not cancel a request started later.
        if (isResumed) {
            requestLocationUpdates()
        }
    }

    override fun createTrmDefinition(): TrmScreenDefinition? {
        return TrmScreenDefinition(TrmScreenName.HOME)
    }

    fun openHomeScreenEditor() {
        createAppScope().changeView(
        HomeScreenEditorFragment(), 7)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Keyed by HOME_SCREEN_SCOPE with global scope, so each fragment instance gets the same
        // view model.
        viewModel = provideGlobalScopedAndroidViewModel(HomeViewModel::class.java, "HOME_SCREEN_SCOPE")
        // Registers this fragment for onChanged callbacks. The matching remove happens in
        // onDetach.
        viewModel.items.add(this)

        defaultMenuActionsAdded = true

        // The edit action is added only when both flags are true, and each flag defaults to true.
        if (AppConfig.instance.getBoolean("HOME_SCREEN_EDITABLE", true) && AppConfig.instance.getBoolean(
                "HOME_SCREEN_EDITOR_OPEN_VIA_ACTION", true)) {
            addSimpleMenuAction(
                R.string.haf_action_edit_home_screen,
                R.drawable.haf_ic_edit_push,
                0,
                ::openHomeScreenEditor
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A default title until the first visibleModules emission, when applyModules may switch it
        // to the planner title.
        setTitle(getString(R.string.haf_nav_title_home))
        val activity = requireActivity()
        if (AppConfig.instance.getBoolean("HOME_TOOLBAR_SHOW_IMAGE", false) && activity is AppCompatActivity) {
            toolbarHost = activity.supportActionBar
        }
        val view = inflater.inflate(R.layout.haf_screen_home, container, false) as ViewGroup

        val homeList = view.findViewById<CustomListView>(R.id.home_list)
        moduleAdapter = HomeModuleAdapter(activity, createAppScope(), this)
        homeList?.adapter = moduleAdapter

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh)
        swipeRefreshLayout?.apply {
            setOnRefreshListener { onRefresh() }
            SwipeRefreshLayoutUtils.setSwipeRefreshColors(this)
            // Pull-to-refresh is on or off according to the app config.
            isEnabled = AppConfig.instance.isPullToRefresh
        }

        val fragmentManager = childFragmentManager
        val lifecycleOwner = viewLifecycleOwner
        for (module in moduleAdapter.items) {
            if (module is Refreshable) {
                module.attach(fragmentManager, lifecycleOwner)
            }
        }

        val homeScreenEditor = view.findViewById<View>(R.id.view_home_module_edit_home_screen)

        // The edit button shows only when the screen is editable. Otherwise, if it is in the
        // layout, it is hidden with GONE so it takes no space.
        if (homeScreenEditor != null && AppConfig.instance.getBoolean("HOME_SCREEN_EDITABLE", true)) {
            homeScreenEditor.apply {
                setOnClickListener { view ->
                    onEditClicked(view)
                }
                visibility = View.VISIBLE
            }
        } else {
            homeScreenEditor?.visibility = View.GONE
        }

        // Bound to the view lifecycle, so module rebuilds stop after onDestroyView and start again
        // with the next view.
        viewModel.visibleModules.observe(viewLifecycleOwner) { applyModules(it) }

        val editHint = view.findViewById<TextView>(R.id.view_home_module_edit_home_screen_description)
        BindingUtils.bindText(editHint, viewLifecycleOwner, viewModel.editHint)
        // The hint is hidden whenever editHint holds null, and shown with its text otherwise.
        BindingUtils.bindVisibleOrGoneOnNull(editHint, viewLifecycleOwner, viewModel.editHint)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        for (item in moduleAdapter.items) {
            item.onRefresh()
        }
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.items.remove(this)
    }

    override fun onPause() {
        super.onPause()

        // The periodic Timer stops while paused. onResume creates a new one, since a cancelled
        // Timer cannot be reused.
        refreshTimer?.cancel()
        refreshTimer = null

        // The request is cancelled and the binding released, then both fields are reset, so the
        // next requestLocationUpdates binds again.
        val locationService = LocationServiceFactory.getLocationService(requireContext())
        locationRequest?.let {
            locationService.cancelRequest(it)
        }
        locationService.release(locationBinding)
        locationBinding = -1
        locationRequest = null

        // Drops the queued minute tick. Without this, RefreshRunnable would keep rescheduling
        // itself while paused.
        refreshRunnable?.let {
            handler.removeCallbacks(it)
        }
    }

    override fun onResume() {
        super.onResume()
        Webbug.trackScreen(requireActivity(), "homescreen-main")

        requestLocationUpdates()
        // The first run is 20000 ms after resume, then it repeats every 20000 ms until onPause
        // cancels it.
        refreshTimer = Timer().apply {
            schedule(MinuteTimerTask(this@HomeScreenFragment), Date(System.currentTimeMillis() + 20000), 20000)
        }

        // next run at the start of the following minute
        val timeInMillis = 1000L * (60L - MyCalendar().getField(Calendar.SECOND))
        // Any queued run is removed before posting, so a resume without a pause in between does
        // not queue two ticks.
        refreshRunnable?.let {
            handler.removeCallbacks(it)
        }

        if (refreshRunnable == null) {
            refreshRunnable = RefreshRunnable()
        }

        handler.postDelayed(refreshRunnable!!, timeInMillis)
    }

    override fun onStart() {
        super.onStart()

        toolbarHost?.apply {
            // The current options are saved before they change, so onStop can restore them.
            actionBarFlags = displayOptions

            // replace flag 0x8 with flag 0x10 while the home header is shown
            val newFlags = (actionBarFlags and 8.inv()) or 0x10

            displayOptions = newFlags
            setCustomView(R.layout.haf_homescreen_header)
        }
    }

    override fun onStop() {
        super.onStop()

        toolbarHost?.apply {
            // Clears the custom header first, then restores the options saved in onStart.
            setCustomView(null as View?)
            displayOptions = actionBarFlags
        }
    }

    /**
     * Passes positioning results to the adapter and marks whether a found location is the first
     * one for this request.
     */
    inner class HomeLocationListener : PositioningListener {
        /**
         * Cleared only by an accepted fix. Errors and timeouts pass the current value without
         * changing it.
         */
        var firstFix = true
        var lastFixTime: Long = 0

        override fun onLocationFound(positioning: GeoPositioning) {
            // Fixes within 1000 ms of the last accepted fix are dropped. The first fix always
            // passes, since lastFixTime starts at 0.
            if (System.currentTimeMillis() - lastFixTime > 1000) {
                moduleAdapter.notifyPositionResult(positioning, GeoPositionListener.PositioningResult.FOUND, firstFix)

                firstFix = false
                lastFixTime = System.currentTimeMillis()
            }
        }

        override fun onError(errorType: PositioningListener.ErrorType) {
            // ERR_NOT_AVAILABLE maps to ERROR_NOTFOUND, and every other error type maps to
            // ERROR_INACTIVE.
            if (errorType == PositioningListener.ErrorType.ERR_NOT_AVAILABLE) {
                moduleAdapter.notifyPositionResult(null, GeoPositionListener.PositioningResult.ERROR_NOTFOUND, firstFix)
            } else {
                moduleAdapter.notifyPositionResult(null, GeoPositionListener.PositioningResult.ERROR_INACTIVE, firstFix)
            }
        }

        override fun onTimeout() {
            moduleAdapter.notifyPositionResult(null, GeoPositionListener.PositioningResult.TIMEOUT, firstFix)
        }

    }

    /**
     * Ticks every TimeTickModule, then reposts the shared runnable for the start of the next
     * minute. The chain runs until onPause removes it from the handler.
     */
    inner class RefreshRunnable : Runnable {
        override fun run() {
            for (view in moduleAdapter.items) {
                if (view is TimeTickModule) {
                    view.onTimeTick()
                }
            }

            // The refreshRunnable field is reposted rather than this instance. It is removed first
            // so only one post is queued.
            refreshRunnable?.let {
                handler.removeCallbacks(it)
            }

            if (refreshRunnable == null) {
                refreshRunnable = RefreshRunnable()
            }

            // The same alignment as in onResume: at second 10, the next run is 50000 ms away.
            val timeInMillis = 1000L * (60L - MyCalendar().getField(Calendar.SECOND))
            handler.postDelayed(refreshRunnable!!, timeInMillis)
        }

    }
}
