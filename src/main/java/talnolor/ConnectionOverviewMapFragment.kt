/*
 * Shows connections as swipeable cards in a ViewPager2 above an embedded map screen, and keeps the
 * pager, the map and a shared connection view model in step. onCreate builds the map screen and
 * its MapViewModel, then fetches ConnectionOverviewViewModel from the store of a scope found by a
 * key in the fragment arguments. The map child fragment is added in onResume and removed in
 * onPause. onViewCreated wires the views and LiveData observers: a page selected in the pager is
 * written to mutableSelectedIndex, and the selected index and connection are observed back. The
 * view references are dropped again in onDestroyView.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.component.RmvMapComponent
import de.talnolor.rmv.TalnolorLibraryDelegates
import de.talnolor.rmv.ui.RmvMapCompassView
import de.talnolor.utils.livedata.observeEvent

class ConnectionOverviewMapFragment : Fragment() {

    companion object {

        private const val DEFAULT_INDEX = 0
    }

    private val mapViewModelDelegate: Lazy<ExportViewModel> = viewModels()

    /**
     * Both view models are set in onCreate, so reading either before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mapViewModel: MapViewModel
    lateinit var viewModel: ConnectionOverviewViewModel
    internal var isMapAttached = false
    /**
     * The view references are nullable because they exist only between onViewCreated and
     * onDestroyView.
     */
    private var compassView: RmvMapCompassView? = null
    internal var pager: ViewPager2? = null
    internal var pagerAdapter: ConnectionOverviewMapAdapter? = null
    private var nextButton: View? = null
    private var previousButton: View? = null
    private var alarmSheetContainer: CoordinatorLayout? = null
    private var notificationContainer: CoordinatorLayout? = null
    private var dimmerView: View? = null
    /**
     * Created once per fragment instance, so attachMap and detachMap always move the same
     * MapScreen, the one MapViewModel.create is given.
     */
    private lateinit var mapFragment: MapScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapFragment = MapScreen().apply {
            arguments = MapScreen.createArguments(
                "rmv_planner_details",
                0,
                false,
                true,
                null
            )
        }
        val activity = requireActivity()
        mapViewModel = MapViewModel.create(activity, mapFragment, this)
        mapViewModel.setMapPadding(
            resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_s),
            resources.getDimensionPixelSize(R.dimen.haf_rmv_map_padding_top_connection_overview),
            resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_s),
            resources.getDimensionPixelSize(R.dimen.haf_rmv_map_padding_bottom_connection_overview)
        )
        // The `!!` makes this argument required: without it onCreate throws a
        // NullPointerException.
        val viewModelGroupKey = requireArguments().getString("de.talnolor.rmv.planner.connection.RmvConnectionOverviewMapFragment#ARG_SCOPE")!!
        // The connection view model lives in the store of the scope shared under the given key
        val scope = ViewModelProvider(activity).get(LifecycleScopeRegistry::class.java).getScope(this, viewModelGroupKey)
        viewModel = ViewModelProvider(
            scope.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
        ).get(ConnectionOverviewViewModel::class.java)

        RmvStartBookingHintDialog.registerResultListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.haf_rmv_fragment_connection_overview_map,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these lets the fragment, which can outlive its view, release the old views and
        // pager adapter.
        compassView = null
        pager = null
        pagerAdapter = null
        nextButton = null
        previousButton = null
        alarmSheetContainer = null
        notificationContainer = null
        dimmerView = null
    }

    override fun onResume() {
        super.onResume()
        // The map is attached on every resume, and the repository items are cleared and the sort
        // type written back each time too.
        attachMap()
        viewModel.repository.items.clear()
        viewModel.sortType.value = viewModel.sortType.value
    }

    private fun attachMap() {
        val manager = childFragmentManager
        val transaction = manager.beginTransaction()
        // replace removes whatever fragment sits in map_container before adding the map screen.
        // commit only schedules the transaction, so the map is not attached yet when this method
        // returns.
        transaction.replace(R.id.map_container, mapFragment)
        transaction.commit()
    }

    override fun onPause() {
        super.onPause()
        detachMap()
    }

    private fun detachMap() {
        val manager = childFragmentManager
        val transaction = manager.beginTransaction()
        // Paired with attachMap, this keeps the map screen a child fragment only while this
        // fragment is resumed.
        transaction.remove(mapFragment)
        transaction.commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapViewModel = mapViewModel

        mapViewModel.eventState.observeEvent(viewLifecycleOwner) { applyAttributionMargin(it) }

        // MapItemFilter is an Observer of the zoom level, so it runs on each zoom change while the
        // view exists.
        val mapItemFilter = MapItemFilter(requireContext(), mapViewModel)
        mapViewModel.zoomLevelState.observe(
            viewLifecycleOwner,
            Observer(mapItemFilter))

        compassView = view.findViewById(R.id.map_compass_view)
        pager = view.findViewById(R.id.viewpager)
        previousButton = view.findViewById(R.id.previous_page)
        nextButton = view.findViewById(R.id.next_page)

        compassView?.setMapViewModel(mapViewModel)
        previousButton?.setOnClickListener(::onPreviousClicked)
        nextButton?.setOnClickListener(::onNextClicked)

        pager?.let { pager ->
            val connectionOverviewMapAdapter = ConnectionOverviewMapAdapter(
                this@ConnectionOverviewMapFragment,
                viewModel,
                mapViewModelDelegate.value
            )
            // The ticket input is built only when a ticketButtonClickListener is set; otherwise
            // the safe call skips the click. The copy replaces dbTicketPrice with the value held
            // by the card's wrapper.
            connectionOverviewMapAdapter.routeClickListener = { connectionWrapper ->
                TalnolorLibraryDelegates.ticketButtonClickListener?.apply {
                    val inputData = TalnolorUiUtils.createUserInputData(connectionWrapper.connection).run {
                        copy(dbTicketPrice = connectionWrapper.dbTicketPrice)
                    }
                    onTicketButtonClicked(inputData)
                }
            }
            pagerAdapter = connectionOverviewMapAdapter
            pager.adapter = connectionOverviewMapAdapter
            // Keeps one page created on each side of the current one, so neighbouring cards can be
            // drawn beside it.
            pager.offscreenPageLimit = 1

            val previewPeekSize = pager.resources.getDimension(R.dimen.haf_rmv_connection_overview_map_card_preview_size)
            val pageSpacing = pager.resources.getDimensionPixelSize(R.dimen.haf_rmv_connection_overview_map_card_to_screen_space)
            // The transformer pulls each page toward the centre by its offset times (peek size
            // plus spacing). For example, with a peek of 24 px and a spacing of 16 px, the next
            // page at position 1 shifts by -40 px.
            pager.setPageTransformer { page, position ->
                applyPageTransform(previewPeekSize, pageSpacing, page, position)
            }

            // ViewPager2 holds its pages in an internal RecyclerView as its first child. Turning
            // its overscroll off removes the edge effect at the first and last card.
            pager.getChildAt(0)?.let { child ->
                (child as? RecyclerView)?.let {
                    it.overScrollMode = View.OVER_SCROLL_NEVER
                }
            }
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Each page selection, by swipe or by the buttons, is written to the view model.
                // Observers of selectedIndex and selectedConnection then react to it.
                override fun onPageSelected(position: Int) {
                    viewModel.mutableSelectedIndex.value = position
                }
            })
        }

        // These views are looked up in the parent fragment's view, so each one is null when there
        // is no parent view or the id is missing.
        alarmSheetContainer = parentFragment?.view?.findViewById(R.id.connection_overview_alarm_bottom_sheet_container)
        notificationContainer = parentFragment?.view?.findViewById(R.id.notification_container)
        dimmerView = parentFragment?.view?.findViewById(R.id.top_on_planner_dimmer_view)

        viewModel.filteredConnections.observe(viewLifecycleOwner, Observer(StationTableStateHandler(this)))
        viewModel.sortTypeLive.observe(
            viewLifecycleOwner,
            Observer(SortTypeChangedListener(this))
        )
        viewModel.selectedIndex.observe(viewLifecycleOwner, Observer(PagerPageSetter(this)))
        viewModel.selectedConnection.map { it?.connection }.observe(
            viewLifecycleOwner,
            Observer(ConnectionSelectedAction(this))
        )
        viewModel.requestParamsLive.observe(
            viewLifecycleOwner,
            Observer(RequestParamsChangeAction(this))
        )
        val alarmSheetContainer = alarmSheetContainer
        val notificationContainer = notificationContainer
        val dimmerView = dimmerView
        // Connection actions are observed only when all three parent views were found; otherwise
        // none are wired.
        if (alarmSheetContainer != null && notificationContainer != null && dimmerView != null) {
            ConnectionActionHandlers.observeConnectionActions(
                mapViewModelDelegate.value,
                this,
                alarmSheetContainer,
                notificationContainer,
                dimmerView,
                true,
                null,
                ConnectionParamsProvider(this)
            )
        }
    }

    /** The connection drawn on the map, replaced when another card is selected. */
    private var shownConnection: Connection? = null

    /**
     * Draws the selected card's connection on the map in place of the one drawn before and moves the camera to it,
     * as the connection details (RouteDetailsFragment) draw theirs.
     */
    fun showConnection(connection: Connection) {
        val mapViewModel = mapViewModel
        // shownConnection is updated only after updateMap is called, so updateMap still receives
        // the previously drawn connection. The camera zooms only when the callback gets non-null
        // map data.
        mapViewModel.updateMap(shownConnection, connection) { mapData ->
            if (mapData != null) mapViewModel.zoom(mapData)
        }
        shownConnection = connection
    }

    private fun applyAttributionMargin(visible: Boolean) {
        // Only a true value sets the margin; false leaves it unchanged. The `as` cast throws if
        // the map component is not an RmvMapComponent.
        if (visible) {
            val bottomMargin =
                resources.getDimensionPixelSize(R.dimen.haf_rmv_map_attribution_margin_default)
            (mapFragment.getMapComponent() as RmvMapComponent).setAttributionMarginBottom(bottomMargin)
        }
    }

    private fun onPreviousClicked(view: View) {
        // Paging by button works only once the mapped connections loaded successfully. From item
        // 0, minus one gives -1, which is coerced back to 0.
        if (viewModel.mappedConnections.value?.status == Resource2.ResourceState.SUCCESS) {
            pager?.apply {
                currentItem = currentItem.minus(1).coerceAtLeast(0)
            }
        }
    }

    private fun onNextClicked(view: View) {
        if (viewModel.mappedConnections.value?.status == Resource2.ResourceState.SUCCESS) {
            pager?.apply {
                // For example, with 5 items and the current item at 2, the pager moves to 3.
                currentItem = currentItem.plus(1).coerceAtMost(adapter?.itemCount ?: 0)
            }
        }
    }

    private fun applyPageTransform(
        previewPeekSize: Float,
        pageSpacing: Int,
        page: View,
        position: Float
    ) {
        page.translationX = -position * (previewPeekSize + pageSpacing)
    }
}
