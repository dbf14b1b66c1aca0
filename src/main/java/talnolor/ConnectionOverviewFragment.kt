/*
 * Shows a list of connections in a RecyclerView and keeps it in step with a view model found
 * through a scope key passed in the fragment arguments. onCreate resolves that view model from a
 * scope registry held by the activity. onViewCreated wires the adapter, the pull-to-refresh
 * layout, the earlier button and the scroll listener, then observeViewModel feeds each status
 * change of the filtered connection resource into the adapter and the refresh layout. Two flags,
 * isEarlierLoading and sortChanged, are set by user actions or observers and cleared in the
 * observer branches, linking those handlers together.
 */
package talnolor

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import de.talnolor.android.R
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.rmv.TalnolorLibraryDelegates
import de.talnolor.rmv.ui.RmvPullRefreshLayout
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.livedata.observeEvent
import talnolor.Resource2.ResourceState
import haf.ConnectionOverviewAdapter
import kotlinx.coroutines.launch

class ConnectionOverviewFragment : Fragment() {

    /**
     * Set in onCreate from a store owned by the scope, not by this fragment, so anything that asks
     * the registry for the same scope key gets the same instance; any access before onCreate
     * throws because of lateinit.
     */
    internal lateinit var viewModel: ConnectionOverviewViewModel
    /**
     * Scoped to this fragment through viewModels(), and handed to both the adapter and the
     * connection action observers so they work on one instance.
     */
    private val sharedViewModel: ExportViewModel by viewModels()

    /**
     * View references are nullable and cleared in onDestroyView, so every callback reaches them
     * through safe calls and does nothing once the view is gone.
     */
    private var recyclerView: RecyclerView? = null
    private var adapter: ConnectionOverviewAdapter3? = null
    private var pullRefreshLayout: RmvPullRefreshLayout? = null
    private var earlierButton: MaterialButton? = null

    private var alarmBottomSheetContainer: CoordinatorLayout? = null
    private var notificationContainer: CoordinatorLayout? = null
    private var topDimmerView: View? = null

    /**
     * True from an earlier-button click until the observer reaches the ordinal 1 or ordinal 0
     * branch; while it is true the scroll listener stops updating isListScrolled.
     */
    private var isEarlierLoading: Boolean = false
    /**
     * Set whenever the sort type emits, including the first delivery of a held value to a new
     * observer, and cleared in the ordinal 0 branch, where it forces the first argument of
     * updateConnections to true.
     */
    private var sortChanged: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! makes a missing scope argument fail here with a NullPointerException, so this key
        // must always be present in the arguments.
        val scopeKey =
            requireArguments().getString("de.talnolor.rmv.planner.connection.RmvConnectionOverviewFragment#ARG_SCOPE")!!
        val activity = requireActivity()
        // The registry lives in the activity's ViewModelStore, so scopes survive the recreation of
        // this fragment; getScope receives both this fragment and the key.
        val scope = ViewModelProvider(activity)[LifecycleScopeRegistry::class.java].getScope(this, scopeKey)
        viewModel = ViewModelProvider(
            scope.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
        )[ConnectionOverviewViewModel::class.java]
        RmvStartBookingHintDialog.registerResultListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.haf_rmv_fragment_connection_overview, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        recyclerView = null
        adapter = null
        pullRefreshLayout = null
        earlierButton = null

        alarmBottomSheetContainer = null
        notificationContainer = null
        topDimmerView = null
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the cache is emptied before each re-emission of the filter
        // below.
        viewModel.connectionCache.items.clear()
        // Re-emit the current filter so the list gets rebuilt
        val connectionFilter = viewModel.connectionFilter
        connectionFilter.value = connectionFilter.value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The local adapter is captured by the later-click lambda and its animator listener, while
        // the field assigned below is what the rest of the fragment reads; both refer to the same
        // object.
        val adapter = ConnectionOverviewAdapter3(this, viewModel, sharedViewModel)
        adapter.laterClickListener = { laterButton: View ->
            TalnolorUiUtils.trackEvent("RouteList", "30_E_LaterConnections", "Click Sp\u00e4tere Verbindungen")
            recyclerView?.smoothScrollToPosition(this.adapter?.items?.size?.minus(1) ?: 0)
            laterButton.animate().translationY(resources.getDimension(R.dimen.haf_rmv_connection_overview_later_button_translation_distance)).alpha(0f).apply {
                duration = 150L
                setListener(LaterButtonAnimatorListener(adapter, this@ConnectionOverviewFragment, laterButton))
            }
        }
        adapter.routeClickListener = TicketButtonHandler
        this.adapter = adapter

        pullRefreshLayout = view.findViewById<RmvPullRefreshLayout>(R.id.pull_refresh_layout)?.apply {
            setRefreshListener {
                TalnolorUiUtils.trackEvent("RouteList", "31_E_RefreshConnections", "Routenliste wird aktualisiert")
                // The page count goes back to 0 on every pull, even when the refresh below is
                // skipped.
                viewModel.pageCount.postValue(0)
                // Prevents a second refresh while the search state already reports REFRESHING;
                // when there is no handler, nothing is launched.
                if (viewModel.searchState.value?.status != ResourceState.REFRESHING) {
                    viewModel.searchHandler.value?.let { handler ->
                        handler.scope.launch { handler.refresh() }
                    }
                }
            }
        }

        earlierButton = view.findViewById<MaterialButton>(R.id.earlier_button)?.apply {
            setOnClickListener {
                TalnolorUiUtils.trackEvent("RouteList", "29_E_PreviousConnections", "Click Fr\u00fchere Verbindungen")
                // Set before the search starts so that scroll events from the incoming items do
                // not toggle isListScrolled.
                isEarlierLoading = true
                pullRefreshLayout?.reset()
                // The offset is written before searchEarlier is launched.
                viewModel.pagingOffset = -3
                viewModel.searchHandler.value?.let { handler ->
                    handler.scope.launch { handler.searchEarlier() }
                }
                pullRefreshLayout?.let { layout ->
                    layout.animate().translationY(layout.resources.getDimension(R.dimen.haf_rmv_connection_overview_earlier_bounce_distance)).apply {
                        duration = 260L
                        setListener(EarlierBounceListener(layout))
                    }.start()
                }
            }
        }

        recyclerView = view.findViewById<RecyclerView>(R.id.connection_overview_recycler_view)?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Both spacings read the same resource, so the horizontal and vertical gaps are equal.
            val horizontalSpacing = context.resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_xs)
            val verticalSpacing = context.resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_xs)
            addItemDecoration(ConnectionListDecoration(horizontalSpacing, verticalSpacing, 12))
            this.adapter = adapter
            hideViewsWhenScrolling(this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (!isEarlierLoading) {
                        // The offset is 0 only at the very top, so any position below the top
                        // counts as scrolled.
                        val scrolled = recyclerView.computeVerticalScrollOffset() > 0
                        // Writing only when the value changes keeps observers from being notified
                        // on every scroll step.
                        if (viewModel.isListScrolled.value != scrolled) {
                            viewModel.isListScrolled.value = scrolled
                        }
                    }
                }
            })
            // This fade-in is replayed when the ordinal 1 branch calls scheduleLayoutAnimation.
            layoutAnimation =
                AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.haf_rmv_list_fade_in_animation)
        }

        // These views are looked up in the parent fragment's view; without a parent or a match
        // they stay null, and the connection action observers in observeViewModel are then not set
        // up.
        alarmBottomSheetContainer = parentFragment?.view?.findViewById(R.id.connection_overview_alarm_bottom_sheet_container)
        notificationContainer = parentFragment?.view?.findViewById(R.id.notification_container)
        topDimmerView = parentFragment?.view?.findViewById(R.id.top_on_planner_dimmer_view)

        observeViewModel()
    }

    fun observeViewModel() {
        // Each emission first disables pull-to-refresh and enables scrolling; only the ordinal 0
        // branch enables pulling again, and the ordinal 2 branch turns scrolling back off.
        viewModel.filteredConnections.observe(viewLifecycleOwner) { resource: Resource2<out List<ConnectionWrapper?>>? ->
            pullRefreshLayout?.run {
                isEnabled = false
                setEnableScrolling(true)
            }

            if (resource == null) return@observe

            // Branches follow the declaration order of the status constants
            when (resource.status?.ordinal) {
                1 -> {
                    pullRefreshLayout?.setRefreshing(false)

                    // Shows the resource message in the list, replays the layout animation and
                    // clears isEarlierLoading so scroll tracking resumes.
                    adapter?.setMessage(resource.message)
                    recyclerView?.scheduleLayoutAnimation()

                    isEarlierLoading = false
                }

                2 -> {
                    pullRefreshLayout?.run {
                        setEnableScrolling(false)
                        setRefreshing(false)
                        reset()
                    }
                    val data = resource.data
                    // Without data the adapter gets three null items with the first flag true;
                    // with data that flag is false.
                    if (data == null) {
                        adapter?.updateConnections(true, false, listOf(null, null, null))
                    } else {
                        adapter?.updateConnections(false, false, data)
                    }
                }

                3 -> {
                    pullRefreshLayout?.setRefreshing(true)

                    resource.data?.run {
                        adapter?.apply {
                            updateConnections(false, false, this@run)
                        }
                    }

                    adapter?.apply {
                        // indexOf gives -1 when no footer is present, which is mapped to null so
                        // nothing is removed; otherwise the footer row is removed and the adapter
                        // is notified at that index.
                        this.items.indexOf(ConnectionOverviewAdapter.footerItem).run {
                            if (this < 0) null else this
                        }?.also {
                            this.items.removeAt(it)
                            this.notifyItemRemoved(it)
                        }
                    }
                }

                4 -> {
                    pullRefreshLayout?.setRefreshing(false)

                    resource.data?.run {
                        adapter?.apply {
                            updateConnections(false, false, this@run)
                        }
                    }

                    // Posted so the scroll runs after the adapter update has been applied.
                    recyclerView?.post {
                        recyclerView?.smoothScrollToPosition(0)
                    }
                }

                5 -> {
                    pullRefreshLayout?.setRefreshing(false)

                    resource.data?.run {
                        adapter?.apply {
                            updateConnections(false, false, this@run)
                        }
                    }
                }

                0 -> {
                    pullRefreshLayout?.isEnabled = true
                    // The top button and the earlier button both follow hasRealtimeData; INVISIBLE
                    // keeps the earlier button's space in the layout.
                    pullRefreshLayout?.setTopButtonVisible(viewModel.hasRealtimeData)
                    earlierButton?.visibility = if (viewModel.hasRealtimeData) View.VISIBLE else View.INVISIBLE
                    pullRefreshLayout?.setRefreshing(false)

                    // An empty list shows a formatted H_890 request error as the message; a null
                    // list skips both this message and the update.
                    if (resource.data?.isEmpty() == true) {
                        adapter?.setMessage(
                            ErrorMessageFormatter.formatErrorForOutput(
                                requireContext(),
                                RequestError(
                                    RequestError.ErrorCode.H_890,
                                    ""
                                )
                            ))
                    } else {
                        resource.data?.run {
                            adapter?.apply {
                                // The first flag is true after a sort change or a config change;
                                // configChanged is reset only when data is present, while
                                // sortChanged is reset below in every case.
                                updateConnections(sortChanged || viewModel.configChanged, viewModel.hasDelays, this@run)
                            }
                            viewModel.configChanged = false
                        }
                    }

                    isEarlierLoading = false
                    sortChanged = false
                }

                else -> {}
            }
        }

        // Each scroll-to-top event is handled once through observeEvent, and its Boolean payload
        // is ignored.
        viewModel.scrollToTop.observeEvent(viewLifecycleOwner) { _: Boolean ->
            recyclerView?.smoothScrollToPosition(0)
        }

        viewModel.sortTypeLive.observe(viewLifecycleOwner) { _: TalnolorDataTypes.ConnectionSortType -> sortChanged = true }

        viewModel.requestParamsLive.observe(viewLifecycleOwner) { it: Resource2<TalnolorConnectionRequestParams> ->
            if (it.status == ResourceState.ERROR) {
                adapter?.setMessage(it.message)
            }
        }

        // Copied to local values so the smart cast to non-null holds inside the call.
        val alarmBottomSheetContainer = alarmBottomSheetContainer
        val notificationContainer = notificationContainer
        val topDimmerView = topDimmerView
        if (alarmBottomSheetContainer != null && notificationContainer != null && topDimmerView != null) {
            ConnectionActionHandlers.observeConnectionActions(
                sharedViewModel,
                this,
                alarmBottomSheetContainer,
                notificationContainer,
                topDimmerView,
                true,
                null
            ) { viewModel.requestParamsLive.value?.data }
        }
    }
}

/**
 * Used as the route click listener; it does nothing when TalnolorLibraryDelegates has no ticket
 * button listener set.
 */
private object TicketButtonHandler : Function1<ConnectionWrapper, Unit> {
    override fun invoke(connectionWrapper: ConnectionWrapper) {
        TalnolorLibraryDelegates.ticketButtonClickListener?.onTicketButtonClicked(
            TalnolorUiUtils.createUserInputData(connectionWrapper.connection)
                .copy(dbTicketPrice = connectionWrapper.dbTicketPrice)
        )
    }
}

/**
 * Runs when the earlier-button push-down animation ends and springs the layout's translationY back
 * to 0 with stiffness 1500 and damping ratio 0.5.
 */
private class EarlierBounceListener(private val layout: RmvPullRefreshLayout) : AnimatorListenerAdapter2() {
    override fun onAnimationEnd(animation: Animator) {
        SpringAnimator(layout, SpringProperty.TRANSLATION_Y, 0f).apply {
            spring.setStiffness(1500f)
            spring.setDampingRatio(0.5f)
            start()
        }
    }
}
