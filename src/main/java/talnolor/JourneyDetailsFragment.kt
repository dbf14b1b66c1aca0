/*
 * Shows the stops of one journey in a RecyclerView and keeps it in step with
 * JourneyDetailsViewModel. onCreateView builds the views and the adapter, then observes the view
 * model's journey, error and loading values. Each new journey rebuilds the three
 * ConnectionInfoAdapter instances, rebinds the JourneyDetailsAdapter and recomputes visibility
 * flags through updateViews and refreshUi. Clicks on lines or the push button open an
 * AboBoardingFragment under a scope name built from this instance. A map click asks the parent
 * JourneyDetailsScreen2 to show its map, and onResume/onPause start and stop the adapter's timer.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.talnolor.android.R
import de.talnolor.data.Journey
import de.talnolor.data.Stop
import de.talnolor.data.StopSequence
import de.talnolor.data.json.decodeStop
import de.talnolor.ui.view.JourneyDirectionView
import de.talnolor.ui.view.QuickactionView
import de.talnolor.ui.view.StopSequenceHeaderView
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.MemoryLeakFragmentCounter
import de.talnolor.utils.StringUtils
import de.talnolor.utils.StyledLineResourceProvider
import de.talnolor.utils.UiUtils
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.material.SwipeRefreshLayoutUtils

class JourneyDetailsFragment : TalnolorViewFragment() {
    /**
     * Created in onCreate with this fragment as owner; showJourneyDetails writes the chosen
     * journey and stop index into it.
     */
    lateinit var journeyViewModel: StopLocationViewModel

    /**
     * Obtained in onCreate through a scoped provider named by parentViewModelScope; its journey,
     * error and loading values drive everything shown here.
     */
    lateinit var viewModel: JourneyDetailsViewModel

    /**
     * Decoded from EXTRA_STOP in onCreate unless already set; scrollToStop looks for the row whose
     * stop location equals this one's.
     */
    var stop: Stop? = null

    var recyclerView: RecyclerView? = null

    var adapter: JourneyDetailsAdapter? = null

    /**
     * The JVM name keeps the generated setter from clashing with the explicit setJourney(Journey?)
     * method, which has the same JVM signature.
     */
    @set:JvmName("setJourneyField")
    var journey: Journey? = null

    var adapterListener: JourneyDetailsAdapter.StopClickListener? = null

    var container: ViewGroup? = null
    var directionView: JourneyDirectionView? = null
    var summaryHeader: StopSequenceHeaderView? = null

    var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Created on the first refreshUi call and reused afterwards.
     */
    var quickActions: QuickActionsConfig? = null

    /**
     * Rebuilt on every setJourney; header and footer become the adapter's upper and lower lists,
     * headerInfoAdapter feeds directionView.
     */
    var headerAdapter: ConnectionInfoAdapter? = null
    var footerAdapter: ConnectionInfoAdapter? = null
    var headerInfoAdapter: ConnectionInfoAdapter? = null

    var pushButtonView: View? = null

    /**
     * Mirrors viewModel.loading through setLoadingState.
     */
    var loading = false

    /**
     * Read from EXTRA_REFRESH_ALLOWED; together with the pull-to-refresh setting it enables the
     * swipe layout and picks which loading indicator is used.
     */
    var refreshAllowed = false

    init {
        // Each instance registers itself with MemoryLeakFragmentCounter when constructed.
        MemoryLeakFragmentCounter.getInstance().add(this)
    }

    private fun updateRefreshing() {
        // Called from the else branch of reloadJourney with loading unchanged, so a swipe made
        // before any journey exists stops spinning unless a load is already running.
        swipeRefreshLayout?.isRefreshing = loading
    }

    /**
     * While no journey has loaded yet, nothing is reloaded and the swipe indicator is reset. The
     * reload runs in the view model's scope, so it is not tied to this fragment's view.
     */
    private fun reloadJourney() {
        val current = viewModel.journey.value
        if (current != null) {
            CoroutineLaunchers.launchWithDefaults(
                viewModel.viewModelScope,
                null,
                null,
                JourneyReloadTask(viewModel, current),
                3,
                null,
            )
        } else {
            updateRefreshing()
        }
    }

    fun onItemClick(view: View?, position: Int) {
        showJourneyDetails(position)
    }

    /**
     * Runs on every journey update; the adapters must be rebuilt before updateAdapter so the
     * JourneyDetailsAdapter receives the new header and footer lists.
     */
    fun setJourney(journey: Journey?) {
        // Assigned first because stopSequence, passed to the adapters below, reads this field.
        this.journey = journey

        val context = requireContext()
        val config = IconRepository.getInstance(context)
        headerAdapter = ConnectionInfoAdapter(context, config.get("JourneyDetailsHeader"), stopSequence)
        footerAdapter = ConnectionInfoAdapter(context, config.get("JourneyDetailsFooter"), stopSequence)
        headerInfoAdapter = ConnectionInfoAdapter(context, config.get("JourneyDetailsHeaderInfo"), stopSequence)
        updateAdapter()
        directionView?.setMessageAdapter(headerInfoAdapter)
        updateViews()
    }

    /**
     * The message is kept on the adapter; a toast appears only when stops are already shown and
     * the fragment is visible, and refreshUi is skipped once the fragment is detached.
     */
    fun onError(error: Throwable) {
        val message = ErrorMessageFormatter.formatErrorForOutput(requireContext(), error)
        adapter?.errorMessage = message
        if (stopSequence != null && isVisible) {
            UiUtils.showToast(context, message)
        }
        if (isAdded) {
            refreshUi()
        }
    }

    fun setLoadingState(isLoading: Boolean) {
        loading = isLoading
        refreshUi()
    }

    /**
     * Requires a journey. A position of 3 selects stop 3; -1 with 10 stops selects index 9; -1
     * with no stop list gives emptyList().lastIndex, which is -1.
     */
    fun showJourneyDetails(position: Int) {
        val currentJourney = journey!!
        journeyViewModel.selectedJourney.value = currentJourney
        journeyViewModel.fallbackStopIndex.value = 0
        // a negative position selects the last stop
        journeyViewModel.stopIndex.value =
            if (position >= 0) position else (currentJourney.stops ?: emptyList()).lastIndex
        val mapFragment = AboBoardingFragment()

        if (position >= 0) {
            val activity = requireActivity()
            val appScope = createAppScope()
            // Both branches use the same hex identity hash, so the scope name is tied to this
            // fragment instance.
            val scopeName = Integer.toHexString(System.identityHashCode(this))
            mapFragment.scopeName = scopeName
            mapFragment.viewModel = ViewModelProviderHelper.scopedProvider(activity, mapFragment, scopeName)
                .get(StopLocationViewModel::class.java)
            mapFragment.subscribe(
                activity,
                appScope,
            )
        } else {
            // For negative positions the scope name travels as a fragment argument instead of
            // being set on the fragment directly.
            val bundle = Bundle()
            bundle.putString("ScopedViewModels.scopeName", Integer.toHexString(System.identityHashCode(this)))
            mapFragment.arguments = bundle
            createAppScope().navigate(mapFragment, null, 7)
        }
    }

    /**
     * Null both with no journey and with a journey whose stops are not loaded; refreshUi treats
     * null as nothing to show.
     */
    val stopSequence: StopSequence?
        get() = journey?.stops

    /** Whether none of the journey's stops has a position, so the journey map has nothing to draw. */
    val cannotBeShownInJourneyMap: Boolean
        get() = stopSequence?.none { it.location.geoPoint != null } ?: false

    /** The journey for the journey map: the shown one, once its stops are loaded. */
    fun getMapJourney(): Journey? = journey?.takeIf { it.stops != null }

    /**
     * The adapter is created once and afterwards only gets the new upper and lower lists;
     * recyclerView!! requires onCreateView to have run.
     */
    fun updateAdapter() {
        if (adapter == null) {
            adapter = JourneyDetailsAdapter(requireActivity(), headerAdapter, footerAdapter)
        } else {
            adapter?.upperAdapter = headerAdapter
            adapter?.lowerAdapter = footerAdapter
        }

        recyclerView!!.adapter = adapter
        if (journey == null) {
            // Without a journey the adapter gets no line styles, no stops and no click listeners.
            return
        }

        adapter?.lineStyleProvider = StyledLineResourceProvider.forDetails(requireContext(), journey)
        stopSequence?.let {
            adapter?.bind(it, viewLifecycleOwner)
        }
        setupAdapterListeners()
    }

    /**
     * The adapter's push listener and the standalone push button both end in
     * showJourneyDetails(-1); line clicks pass their row position through onItemClick.
     */
    fun setupAdapterListeners() {
        if (adapter != null) {
            adapter?.upperPushListener = PushClickListener()
            adapter?.upperMapListener = UpperMapClickListener()
            adapter?.stopClickListener = adapterListener
            adapter?.lineClickListener = JourneyDetailsAdapter.LineClickListener { view: View?, position: Int ->
                this.onItemClick(
                    view,
                    position,
                )
            }
        }
        pushButtonView?.setOnClickListener(PushClickListener())
    }

    /**
     * refreshUi always runs; the remaining updates happen only while the fragment is visible.
     */
    fun updateViews() {
        refreshUi()
        if (!isVisible) {
            return
        }
        if (journey != null) {
            summaryHeader?.setData(stopSequence)
            adapter?.lowerNote = StringUtils.getNoteText(requireContext())
        }
        if (adapter != null) {
            // The && short-circuits, so the header adapter is read only once stops exist, and its
            // items are counted under its own lock.
            adapter?.hasUpperList = journey?.stops != null &&
                headerAdapter!!.let { synchronized(it) { it.items.size } } > 0
            adapter?.hasLowerList = journey?.stops != null && footerAdapter!!.count > 0
        }
        // Scrolling to the stop is on unless the config sets JOURNEY_DETAILS_SCROLL_TO_STOP to
        // false.
        if (AppConfig2.instance.getBoolean("JOURNEY_DETAILS_SCROLL_TO_STOP", true)) {
            scrollToStop()
        }
        adapter!!.notifyDataSetChanged()
    }

    fun refreshUi() {
        // With pull-to-refresh enabled and allowed, loading is shown by the swipe indicator,
        // posted to its queue; otherwise by the adapter's loading row.
        if (AppConfig2.instance.isPullToRefresh() && refreshAllowed) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout!!.post { this.updateRefreshing() }
            }
        } else {
            adapter?.loadingVisible = loading
        }

        directionView?.setMessageAdapter(headerInfoAdapter)
        if (adapter != null) {
            // Example: loading false and no stops gives hasErrorMessage true and mapButtonEnabled
            // false; once stops arrive both flip.
            adapter?.hasErrorMessage = !loading && stopSequence == null

            val state = quickActions ?: QuickActionsConfig().also { quickActions = it }
            adapter?.quickActionsState = state
            adapter?.mapButtonEnabled = !loading && stopSequence != null
        }
        pushButtonView?.let {
            val config = AppConfig2.instance
            // journey!! is reached only after stopSequence != null, which already implies a
            // journey.
            if (config.isPushEnabled(4) &&
                (config.isJourneyPushEnabledFor(2) || config.isJourneyPushEnabledFor(1)) &&
                !loading &&
                stopSequence != null &&
                journey!!.isSubscribable
            ) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        val parent = parentFragment
        // A JourneyDetailsScreen2 parent gets a ParentRefreshClickListener if it has none, then
        // re-lays out.
        if (parent is JourneyDetailsScreen2) {
            if (parent.parentRefreshClickListener == null) {
                parent.parentRefreshClickListener = talnolor.ParentRefreshClickListener()
            }
            parent.updateLayout()
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Finds the stop by linear search on location; with no stop or no match stopIndex stays -1 and
     * nothing scrolls.
     */
    fun scrollToStop() {
        var stopIndex = -1
        if (stop != null) {
            var i = 0
            while (i < adapter!!.stopItems.size) {
                if (adapter!!.stopItems[i].stop.location == stop!!.location) {
                    stopIndex = i
                    break
                }
                ++i
            }
        }
        if (stopIndex < 0) {
            return
        }
        // Stop items exist but no rows are laid out yet, so a one-shot layout listener removes
        // itself and retries after the first layout.
        if (adapter!!.stopItems.size > 0 && recyclerView!!.childCount == 0) {
            // wait for the first layout before scrolling
            container!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    container!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    scrollToStop()
                }
            })
            return
        }
        val rv = recyclerView
        val ad = adapter
        val types = JourneyDetailsAdapter.VIEW_TYPES
        // count the rows shown above the stop rows
        var stopStartIndex = 0
        // Sums the row counts of the view types listed before type 6 among the first five entries;
        // with 1 and 2 rows before the stops and stopIndex 4, the scroll target is 7.
        for (index in 0 until 5) {
            val type = types[index]
            if (type == 6) {
                break
            }
            stopStartIndex += ad!!.getItemCountForType(type)
        }
        rv!!.scrollToPosition(stopStartIndex + stopIndex)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val args = arguments
        if (args != null) {
            // A stop set before onCreate wins over the argument; a missing EXTRA_REFRESH_ALLOWED
            // reads as false.
            if (args.getString(EXTRA_STOP) != null && stop == null) {
                stop = decodeStop(args.getString(EXTRA_STOP)!!)
            }
            refreshAllowed = args.getBoolean(EXTRA_REFRESH_ALLOWED)
        }
        // Both view models exist before onCreateView starts observing them.
        journeyViewModel = ViewModelProvider(this).get(StopLocationViewModel::class.java)
        viewModel = ViewModelProviderHelper.scopedProvider(requireActivity(), this, parentViewModelScope)
            .get(JourneyDetailsViewModel::class.java)
    }

    /**
     * With no animation resource the default is used; otherwise the loaded animation is wrapped in
     * an AnimationSet whose end tells a JourneyDetailsScreen2 parent to re-lay out and clears its
     * animationRunning flag.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim)
        }
        val baseAnimation = AnimationUtils.loadAnimation(activity, nextAnim)
        baseAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                val parent = parentFragment
                if (parent is JourneyDetailsScreen2) {
                    if (parent.parentRefreshClickListener == null) {
                        parent.parentRefreshClickListener = talnolor.ParentRefreshClickListener()
                    }
                    parent.updateLayout()
                    val parent2 = parentFragment as JourneyDetailsScreen2
                    if (parent2.parentRefreshClickListener == null) {
                        parent2.parentRefreshClickListener = talnolor.ParentRefreshClickListener()
                    }
                    parent2.animationRunning = false
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        val anim = AnimationSet(true)
        anim.addAnimation(baseAnimation)
        return anim
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; the fragment's container attaches the returned view.
        container = inflater.inflate(
                R.layout.haf_screen_journey_details_container,
                group,
                false,
        ) as ViewGroup
        recyclerView = container!!.findViewById(R.id.rv_journey_details)

        recyclerView!!.setHasFixedSize(true)
        recyclerView!!.layoutManager = LinearLayoutManager(context)

        swipeRefreshLayout = container!!.findViewById(R.id.swipe_refresh)
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout!!.setOnRefreshListener { this.reloadJourney() }
            SwipeRefreshLayoutUtils.setSwipeRefreshColors(swipeRefreshLayout!!)
            swipeRefreshLayout!!.isEnabled = AppConfig2.instance.isPullToRefresh() && refreshAllowed
        }

        // The container has no parent yet, so rootView is the container itself.
        directionView = container!!.rootView.findViewById(R.id.journey_details_head)
        pushButtonView = container!!.findViewById(R.id.text_journey_set_push)
        // Before any journey arrives stopSequence is null, so the button starts hidden.
        pushButtonView?.let {
            val config = AppConfig2.instance
            if (config.isPushEnabled(4) &&
                (config.isJourneyPushEnabledFor(2) || config.isJourneyPushEnabledFor(1)) &&
                !loading &&
                stopSequence != null &&
                journey!!.isSubscribable
            ) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        summaryHeader = container!!.findViewById(R.id.connection_overview_summary_header)

        // The adapter is set before the observers are registered; observing with
        // viewLifecycleOwner stops updates when the view is destroyed.
        updateAdapter()

        viewModel.journey.observe(viewLifecycleOwner) { journey ->
            setJourney(journey)
        }

        viewModel.error.observeEvent(viewLifecycleOwner) { error ->
            onError(error)
        }

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            setLoadingState(isLoading)
        }

        return container
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the RecyclerView lets go of the adapter; the adapter field survives and
        // updateAdapter reuses it for the next view.
        recyclerView!!.adapter = null
    }

    override fun onPause() {
        // Paired with setTimer in onResume; adapter!! relies on onCreateView having created the
        // adapter.
        adapter!!.perlUpdater.unsetTimer()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        updateViews()
        adapter!!.perlUpdater.setTimer()
    }

    /**
     * -1 selects the last stop and takes the navigate branch of showJourneyDetails.
     */
    inner class PushClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            showJourneyDetails(-1)
        }
    }

    inner class UpperMapClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val parent = parentFragment
            if (parent is JourneyDetailsScreen2) {
                if (parent.parentRefreshClickListener == null) {
                    parent.parentRefreshClickListener = talnolor.ParentRefreshClickListener()
                }
                parent.showMap()
            }
        }
    }

    /**
     * Inner, so each call reads the fragment's current loading and journey; isMapVisible is true
     * only when USE_MAPS is on and JOURNEY_DETAILS_MAP_COMMAND is off.
     */
    inner class QuickActionsConfig : QuickactionView.ButtonState() {
        val appConfig = AppConfig2.getInstance2()

        override fun isMapVisible(): Boolean {
            return appConfig.getBoolean("USE_MAPS", true) &&
                !appConfig.getBoolean("JOURNEY_DETAILS_MAP_COMMAND", true)
        }

        override fun isPushVisible(): Boolean {
            return (
                appConfig.isPushEnabled(4) &&
                    (appConfig.isJourneyPushEnabledFor(2) || appConfig.isJourneyPushEnabledFor(1)) &&
                    !loading &&
                    stopSequence != null &&
                    journey!!.isSubscribable
                )
        }
    }

    /**
     * Argument keys read in onCreate.
     */
    companion object {
        const val EXTRA_STOP = "de.talnolor.ui.screen.JourneyDetailsFragment.EXTRA_STOP"

        const val EXTRA_REFRESH_ALLOWED =
            "de.talnolor.ui.screen.JourneyDetailsFragment.EXTRA_REFRESH_ALLOWED"
    }
}
