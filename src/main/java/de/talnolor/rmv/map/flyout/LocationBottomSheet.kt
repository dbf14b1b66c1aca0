/*
 * Drives the bottom sheet for one selected location. It binds views from an inflated layout, wires
 * click handlers, and then observes the location view model and a scoped station table view model
 * to keep the name, distance, favorite state, products, filter, messages and selected time
 * current. For locations of type 1 it shows a two-page departure/arrival pager and the timetable
 * controls; other types hide them. Sharing runs an export on the repository's dispatcher and hands
 * the result to the view model, whose event drives the progress dialog, the share itself or an
 * error toast. onDestroyView detaches the pager adapter, hides the dialog and removes the
 * container layout listener that configureBehavior added.
 */
package de.talnolor.rmv.map.flyout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.talnolor.android.R
import de.talnolor.data.ExportMode
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.rmv.TalnolorLibraryDelegates
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.planner.PlannerFragment
import de.talnolor.rmv.stationtable.RmvStationTableFilterView
import de.talnolor.rmv.ui.RmvMessageComposeView
import de.talnolor.rmv.ui.RmvToast
import de.talnolor.rmv.ui.products.RmvLocationProductsView
import de.talnolor.utils.StringUtils
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.livedata.observeNonNull
import talnolor.AddFavoriteSheet
import talnolor.DateFormatter
import talnolor.DateTimeBottomSheet
import talnolor.TalnolorUiUtils
import talnolor.LoadingDialog2 as LoadingDialog
import talnolor.LocationHistoryViewModel
import talnolor.Resource2 as Resource
import talnolor.ShareData
import talnolor.StationTableListFragment
import talnolor.StationTableViewModel2 as StationTableViewModel
import talnolor.TextDrawableHelper
import talnolor.UndoEntry
import talnolor.UndoSnackbarHelper
import talnolor.ViewModelScopes
import talnolor.addScrollThresholdListener
import talnolor.bindHeaderCorners
import talnolor.onScrollDirectionChanged
import talnolor.setCardColor
import talnolor.setVisibleOrGone
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Bottom sheet which opens after the user clicks on a [de.talnolor.data.Location].
 * It holds a favorite button, name, distance, products and also the departure board for stops.
 */
class LocationBottomSheet(
    container: CoordinatorLayout,
    private val notificationContainer: CoordinatorLayout,
    val viewModel: LocationHistoryViewModel,
    private val fragment: Fragment,
    private val rmvToast: RmvToast,
    viewsToHideForAccessibilityWhenExpanded: List<View?>
) : RmvBottomSheet(
    container,
    fragment.viewLifecycleOwner,
    RmvBottomSheet.HeightMode.SELF_DEFINED,
    viewsToHideForAccessibilityWhenExpanded.filterNotNull()
) {
    /**
     * Same container that is passed to the base class, kept so its height can be measured and
     * layout listeners attached to it.
     */
    private val sheetContainer: CoordinatorLayout = container
    private var distanceView: TextView? = null
    private var scrollContainer: NestedScrollView? = null
    private var header: MaterialCardView? = null
    private var productsView: RmvLocationProductsView? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager2? = null
    private var timetableHeader: View? = null
    private var tabLine: View? = null
    private var timePickerButton: MaterialButton? = null
    private var earlierButton: MaterialButton? = null
    private var filterView: RmvStationTableFilterView? = null
    private var navigationBarInset: View? = null
    private var messageView: RmvMessageComposeView? = null
    /**
     * Copied from the behavior in configureBehavior; while it is false, onViewCreated pads the
     * bottom of the sheet by the same top-margin dimension that configureBehavior uses as the
     * expanded offset.
     */
    private var fitToContents = false
    private var nameView: TextView? = null
    private var sublineView: TextView? = null
    private var descriptionView: TextView? = null
    private var searchRouteButton: View? = null
    private var favoriteButton: MaterialButton? = null
    private var shareButton: MaterialButton? = null
    /**
     * Held so that onDestroyView can remove the listener from sheetContainer; null when
     * configureBehavior has not run or the view was destroyed.
     */
    private var maxHeightListener: View.OnLayoutChangeListener? = null

    /**
     * Obtained through ViewModelScopes for the activity, this sheet and the view model's scope id,
     * and handed the location LiveData so its station table is built for the location shown here.
     */
    private val stationTableViewModel = ViewModelScopes.of(fragment.requireActivity(), this, viewModel.viewModelScopeId)
        .get(StationTableViewModel::class.java)
        .also {
            it.setLocation(viewModel.locationLiveData)
        }

    /**
     * One helper for the whole sheet; its isVisible flag also blocks favorite clicks while an undo
     * message is showing.
     */
    private val undoSnackbar = UndoSnackbarHelper()

    /**
     * Created once with the share loading text; handleShareResult shows and hides it.
     */
    private val progressDialog = LoadingDialog.create(fragment.getString(R.string.haf_rmv_share_location_loading_message))

    /**
     * Convenience constructor that builds the RmvToast from the fragment's context, so the
     * fragment must already be attached when it is called.
     */
    constructor(
        container: CoordinatorLayout,
        notificationContainer: CoordinatorLayout,
        viewModel: LocationHistoryViewModel,
        fragment: Fragment,
        viewsToHide: List<View?>
    ) : this(container, notificationContainer, viewModel, fragment, RmvToast(fragment.requireContext()), viewsToHide)

    /**
     * Inflated without attaching it to the container.
     */
    override fun createView(inflater: LayoutInflater, container: CoordinatorLayout): View {
        return inflater.inflate(R.layout.haf_rmv_location_bottom_sheet, container, false)
    }

    /**
     * Looks up every child view first, then installs the listeners that use them, and calls
     * observeViewModel last so that each observer finds its views already bound.
     */
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        nameView = contentView().findViewById(R.id.location_bottom_sheet_location_name)
        sublineView = contentView().findViewById(R.id.location_bottom_sheet_location_name_subline)
        descriptionView = contentView().findViewById(R.id.location_bottom_sheet_location_descr)
        searchRouteButton = contentView().findViewById(R.id.location_bottom_sheet_search_route_button)
        favoriteButton = contentView().findViewById(R.id.location_bottom_sheet_favorite_button)
        shareButton = contentView().findViewById(R.id.location_bottom_sheet_share_button)
        distanceView = contentView().findViewById(R.id.location_bottom_sheet_distance)
        scrollContainer = contentView().findViewById(R.id.location_bottom_sheet_scroll_container)
        header = contentView().findViewById(R.id.location_bottom_sheet_header)
        productsView = contentView().findViewById(R.id.location_bottom_sheet_products_view)
        tabLayout = contentView().findViewById(R.id.location_bottom_sheet_tab_layout)
        viewPager = contentView().findViewById(R.id.location_bottom_sheet_viewpager)
        timetableHeader = contentView().findViewById(R.id.location_bottom_sheet_timetable_header)
        tabLine = contentView().findViewById(R.id.location_bottom_sheet_tab_line)
        timePickerButton = contentView().findViewById<MaterialButton?>(R.id.location_bottom_sheet_time_picker_button)
        earlierButton = contentView().findViewById<MaterialButton?>(R.id.location_bottom_sheet_earlier_button)
        filterView = contentView().findViewById(R.id.location_bottom_sheet_filter)
        navigationBarInset = contentView().findViewById(R.id.bottom_navigation_bar_inset_address)
        messageView = contentView().findViewById(R.id.him_message_view)

        // Bottom padding equal to the top margin is applied only when the sheet is not fit to
        // contents.
        if (!fitToContents) {
            val top = view.context.resources.getDimensionPixelSize(R.dimen.haf_rmv_bottom_sheet_margin_top)
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, top)
        }

        // The products and filter views are added to the base class's scrollableViews list.
        scrollableViews.addAll(listOfNotNull(productsView, filterView))

        // After 16 dp of scrolling, the header card and the handle switch to their header colors;
        // below that threshold they keep the content colors.
        scrollContainer?.let { scrollView ->
            scrollView.addScrollThresholdListener(TalnolorUiUtils.dpToPx(16), { isScrolled: Boolean ->
                header?.setCardColor(
                    scrollView.context.getColor(if (isScrolled) R.color.haf_rmv_bg_header else R.color.haf_rmv_bg_content)
                )
                handleView?.setColor(
                    scrollView.context.getColor(if (isScrolled) R.color.haf_rmv_misc_sheethandleonheader else R.color.haf_rmv_misc_sheethandle)
                )
            }, header)

            // The header keeps the 24-dimension corner radius only while the scroll view is at the
            // top and becomes square once scrolled.
            val radius = scrollView.resources.getDimensionPixelSize(R.dimen.haf_rmv_bottom_sheet_corner_radius_24)
            scrollView.bindHeaderCorners(header) { isAtTop: Boolean -> if (isAtTop) radius.toFloat() else 0f }

            // stations (type 1): the menu follows the scroll direction, other locations open it
            if (viewModel.locationResource.value?.data?.type == 1) {
                val viewsToHide = arrayOf<View>()
                // Scrolling down asks the menu delegate to close the menu, and scrolling up asks
                // it to open the menu.
                scrollView.onScrollDirectionChanged { scrollingDown ->
                    TalnolorLibraryDelegates.menuDelegate?.openMenu(!scrollingDown)
                    viewsToHide.forEach { it.setVisibleOrGone(!scrollingDown) }
                }
            } else {
                // The type is read once from the current location resource; if no data has loaded
                // yet, this branch runs and the menu is opened.
                TalnolorLibraryDelegates.menuDelegate?.openMenu(true)
            }
        }

        // selectedFilter is written only when the new filter differs from the current one, so
        // values pushed back into the view by the filter observer do not loop back.
        filterView?.setFilterChangedListener { filter ->
            if (stationTableViewModel.filter.value != filter) {
                stationTableViewModel.selectedFilter.value = filter
            }
        }

        // Two pages, with departures at position 0 and arrivals at position 1; an offscreen limit
        // of 1 keeps the other page alive while one is shown.
        viewPager?.let { viewPager2 ->
            viewPager2.adapter = LocationPagerAdapter(fragment, viewModel.stationTableViewModelScope)
            viewPager2.offscreenPageLimit = 1

            // This enables tab chooser in viewPager2 and tabLayout
            tabLayout?.let { TabLayoutMediator(it, viewPager2) { tab, position -> setTabTitle(viewPager2, tab, position) }.attach() }
        }

        header?.let(::setupHeader)

        // The time button opens the date/time picker, and the earlier button moves the selected
        // time back by 15 minutes.
        timePickerButton?.setOnClickListener(this::showDateTimePicker)
        earlierButton?.setOnClickListener(this::shiftTimeBack)

        // Route search is offered only when the view model has history enabled.
        searchRouteButton?.let { searchRouteButton ->
            searchRouteButton.setVisibleOrGone(viewModel.historyEnabled)
            searchRouteButton.setOnClickListener(this::onSearchRouteClick)
        }

        favoriteButton?.let { favoriteButton ->
            TextDrawableHelper.setDrawable(favoriteButton, null)
            // The button itself is passed along so the handler can reset its favorite state.
            favoriteButton.setOnClickListener { onFavoriteClick(favoriteButton, it) }
        }

        shareButton?.setOnClickListener(this::shareLocation)

        messageView?.setupDefaultMessageClickListener(fragment.parentFragmentManager)

        // Observers are registered only after all views and listeners are in place.
        observeViewModel()
    }

    /**
     * Every observer uses this sheet as its lifecycle owner, so all of them stop together with it.
     */
    private fun observeViewModel() {
        viewModel.favoriteEnabledData.observe(this) {
            favoriteButton?.isEnabled = it
        }

        viewModel.locationResource.observeNonNull(this, ::updateLocationViews)

        // A null distance hides the view; otherwise the same formatted distance is used in both
        // the visible text and the content description.
        viewModel.distanceMeters.observe(this) { meters ->
            distanceView?.let { view ->
                view.setVisibleOrGone(meters != null)
                meters?.let {
                    val distanceInMeters = StringUtils.getFormattedDistance(view.context, it)
                    view.text = view.context.getString(R.string.haf_rmv_flyout_distance, distanceInMeters)
                    view.contentDescription = view.context.getString(R.string.haf_rmv_alt_text_location_bottom_sheet_distance, distanceInMeters)
                }
            }
        }

        // Updates are ignored unless the current location is type 1 and the table is not loading;
        // missing data counts as zero messages, which hides the message view.
        stationTableViewModel.stationTable.observe(this) { stationTableResource ->
            val location = viewModel.location.value
            if (location?.type != 1 || stationTableResource?.status == Resource.ResourceState.LOADING) {
                return@observe
            }
            messageView?.setMessages(stationTableResource?.data)
            messageView?.let { view ->
                val hasMessages = (stationTableResource?.data?.messageCount ?: 0) != 0
                view.setVisibleOrGone(hasMessages)
            }
        }

        stationTableViewModel.filter.observe(this) { filter ->
            filterView?.setFilter(filter)
        }

        // The picker button's label and its content description both show the formatted selected
        // date.
        stationTableViewModel.selectedDateData.observe(this) { calendar ->
            timePickerButton?.let { button ->
                button.text = DateFormatter.formatDateTime(fragment.requireContext(), calendar)
                button.contentDescription = button.context.getString(R.string.haf_rmv_alt_text_location_bottom_sheet_time_picker_button, button.text)
            }
        }

        // true selects page 0 (departures) and false selects page 1 (arrivals), matching the
        // adapter's page order.
        stationTableViewModel.isDepartureSelected.observe(this) { isDepartureTab ->
            viewPager?.setCurrentItem(if (isDepartureTab) 0 else 1)
        }

        viewModel.eventLiveData.observeEvent(this) { event ->
            handleShareResult(event)
        }

        // The favorite button is enabled only when the history entry has a location; a null entry
        // shows the button as not favorite.
        viewModel.historyTitleLiveData.observe(this) {
            favoriteButton?.let { favoriteButton ->
                favoriteButton.isEnabled = it?.location != null
                TalnolorUiUtils.setFavoriteState(favoriteButton, it?.isFavorite == true, R.string.haf_rmv_alt_text_location_bottom_sheet_add_favorite)
            }
        }

        // The subline is hidden when it is null, and the description is hidden when it is null or
        // empty.
        viewModel.titleLiveData.observe(this) { titleState ->
            nameView?.let { it.text = titleState.name }
            sublineView?.let {
                it.text = titleState.subline
                it.setVisibleOrGone(titleState.subline != null)
            }
            descriptionView?.let {
                it.text = titleState.description
                it.setVisibleOrGone(!titleState.description.isNullOrEmpty())
            }
            header?.contentDescription = titleState.contentDescription
        }

        viewModel.results.observeEvent(this) { undoEntry ->
            showUndoMessage(undoEntry)
        }

        // observed so that the request stays active
        stationTableViewModel.stationTableRequest.observe(this) { }
    }

    /**
     * LOADING shows the progress dialog, using the data id as its tag (the text "null" when there
     * is no data). SUCCESS starts the share and then hides the dialog. ERROR shows a fresh warning
     * toast in the notification container. A null result or any other status only hides the
     * dialog.
     */
    private fun handleShareResult(result: Resource<ShareData>?) {
        when (result?.status) {
            Resource.ResourceState.LOADING -> {
                progressDialog.show(fragment.parentFragmentManager, result?.data?.id.toString(), 500L)
            }
            Resource.ResourceState.SUCCESS -> {
                result?.data?.startShare(fragment.requireContext())
                progressDialog.hide()
            }
            Resource.ResourceState.ERROR -> {
                val errorToast = RmvToast(fragment.requireContext())
                errorToast.show(
                    notificationContainer,
                    fragment.getString(R.string.haf_rmv_share_location_error_title),
                    fragment.getString(R.string.haf_rmv_share_location_error_message),
                    R.drawable.haf_rmv_icon_24_warning_round
                )
                progressDialog.hide()
            }
            else -> progressDialog.hide()
        }
    }

    /**
     * The view model class name, the station table scope, the selected time and the direction are
     * passed to the picker under its argument keys. The time is left out when none is selected,
     * and departure means the first tab is selected.
     */
    private fun showDateTimePicker(view: View) {
        val contextKey = viewModel.stationTableViewModelScope
        val selectedTime = stationTableViewModel.selectedDateData.value
        val isDeparture = tabLayout?.selectedTabPosition == 0
        val dateTimeSheet = DateTimeBottomSheet()
        val args = Bundle()
        args.putString("de.talnolor.rmv.ui.RmvDateTimeBottomSheet#VIEW_MODEL_CLASS_NAME", StationTableViewModel::class.java.canonicalName)
        args.putString("de.talnolor.rmv.ui.RmvDateTimeBottomSheet#VIEW_MODEL_CONTEXT_KEY", contextKey)
        if (selectedTime != null) {
            args.putLong("de.talnolor.rmv.ui.RmvDateTimeBottomSheet#ARG_SELECTED_TIME", selectedTime.timeInMillis)
        }
        args.putBoolean("de.talnolor.rmv.ui.RmvDateTimeBottomSheet#ARG_IS_DEPARTURE", isDeparture)
        dateTimeSheet.arguments = args
        dateTimeSheet.show(fragment.childFragmentManager, null)
    }

    /**
     * Replaces selectedDate with a copy moved 15 minutes earlier; for example, 10:05 becomes 9:50.
     */
    private fun shiftTimeBack(view: View) {
        stationTableViewModel.selectedDate.value = MyCalendar(stationTableViewModel.selectedDate.value).addMinutes(-15)
    }

    /**
     * Does nothing while no location is set; otherwise it pushes the planner with this location as
     * the target and starts the search at once.
     */
    private fun onSearchRouteClick(view: View) {
        viewModel.location.value?.let { loc ->
            Navigation.findStackNavigationController(fragment).addToStack(
                PlannerFragment.PlannerFragmentFactory.newInstance(targetLocation = loc, startSearch = true)
            )
        }
    }

    /**
     * The button is first reset to the stored favorite state. Nothing further happens while the
     * toast is attached to the notification container or an undo message is visible, which keeps
     * it to one notice at a time. A favorite is removed inside the view model's scope; otherwise
     * the add-favorite sheet is pushed. Without location data the click is ignored.
     */
    private fun onFavoriteClick(favoriteButton: MaterialButton, view: View) {
        viewModel.locationResource.value?.data?.let {
            val isFavorite = viewModel.historyTitleLiveData.value?.isFavorite == true
            TalnolorUiUtils.setFavoriteState(favoriteButton, isFavorite, R.string.haf_rmv_alt_text_location_bottom_sheet_add_favorite)

            if (notificationContainer.children.contains(rmvToast) || undoSnackbar.isVisible) {
                return
            }
            if (isFavorite) {
                viewModel.historyTitleLiveData.value?.let { historyEntry ->
                    viewModel.viewModelScope.launch {
                        viewModel.removeFavorite(historyEntry)
                    }
                }
            } else {
                Navigation.findStackNavigationController(fragment).addToStack(AddFavoriteSheet.newInstance(it))
            }
        }
    }

    /**
     * Once the resource reaches SUCCESS or ERROR, all of this sheet's observers are removed from
     * locationResource, so later emissions are not applied; LOADING keeps the observer active.
     * Timetable controls are shown only for type 1.
     */
    private fun updateLocationViews(locationResource: Resource<out Location?>) {
        if (locationResource.status == Resource.ResourceState.SUCCESS || locationResource.status == Resource.ResourceState.ERROR) {
            viewModel.locationResource.removeObservers(this@LocationBottomSheet)
        }
        val location = locationResource.data
        location?.let { loc ->
            val isStation = loc.type == 1
            viewPager?.setVisibleOrGone(isStation)
            tabLayout?.setVisibleOrGone(isStation)
            tabLine?.setVisibleOrGone(isStation)
            filterView?.setVisibleOrGone(isStation)
            timetableHeader?.setVisibleOrGone(isStation)
            timePickerButton?.setVisibleOrGone(isStation)
            earlierButton?.setVisibleOrGone(isStation)
            viewPager?.let { pager ->
                // lets the timetable pages fill the sheet below the header
                pager.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    val minHeight = sheetContainer.height - (header?.height ?: 0)
                    if (pager.minimumHeight != minHeight) {
                        pager.minimumHeight = minHeight
                    }
                }
            }

            // The navigation bar inset is shown only for locations that are not stations.
            navigationBarInset?.setVisibleOrGone(loc.type != 1)
            // On ERROR, products and filter are hidden even for stations, which overrides the
            // earlier visibility of the filter.
            productsView?.setVisibleOrGone(isStation && locationResource.status != Resource.ResourceState.ERROR)
            filterView?.setVisibleOrGone(isStation && locationResource.status != Resource.ResourceState.ERROR)
            // Loading shows placeholders and success fills in the location's products; an error
            // leaves both views untouched.
            if (isStation) {
                when (locationResource.status) {
                    Resource.ResourceState.LOADING -> {
                        productsView?.setLoading()
                        filterView?.setLoading()
                    }
                    Resource.ResourceState.SUCCESS -> {
                        productsView?.setLocation(loc)
                        filterView?.setProducts(loc)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The message and the undo label come from string resources, and the undo action is taken from
     * the entry.
     */
    private fun showUndoMessage(undoEntry: UndoEntry) {
        undoSnackbar.show(notificationContainer, fragment.requireContext().getString(undoEntry.messageResId), fragment.requireContext().getString(R.string.haf_rmv_undo), R.drawable.haf_rmv_icon_24_undo, undoEntry.undoAction)
    }

    /**
     * Always exports as mail and does nothing while no location is set. The flow emits one export
     * result computed on the repository's dispatcher and is turned into LiveData in the view
     * model's coroutine context, then installed as the source of exportResult.
     */
    private fun shareLocation(view: View) {
        val exportMode = ExportMode.MAIL
        val location = viewModel.location.value
        if (location != null) {
            val repository = viewModel.exportRepository
            val exportData = flow { emit(repository.export(exportMode, location, null)) }
                .flowOn(repository.dispatcher)
                .asLiveData(viewModel.viewModelScope.coroutineContext)
            viewModel.exportResult.setSource(exportData, true)
        }
    }

    /**
     * Clearing the adapter detaches the pager from its FragmentStateAdapter, and the dialog is
     * hidden so it does not outlive the sheet's view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewPager?.adapter = null
        progressDialog.hide()
        maxHeightListener?.let { sheetContainer.removeOnLayoutChangeListener(it) }
        maxHeightListener = null
    }

    /**
     * Only non-station sheets can be hidden. When the sheet is not fit to contents, the expanded
     * offset becomes the top-margin dimension. Every layout of the container copies its height
     * into the behavior's maxHeight.
     */
    override fun configureBehavior(bottomSheetBehavior: BottomSheetBehavior<*>) {
        super.configureBehavior(bottomSheetBehavior)
        bottomSheetBehavior.setHideable(viewModel.locationResource.value?.data?.type != 1)
        fitToContents = bottomSheetBehavior.isFitToContents
        if (!bottomSheetBehavior.isFitToContents) {
            val top = sheetContainer.context.resources.getDimensionPixelSize(R.dimen.haf_rmv_bottom_sheet_margin_top)
            bottomSheetBehavior.setExpandedOffset(top)
        }

        val listener = View.OnLayoutChangeListener { layoutView, _, _, _, _, _, _, _, _ ->
            bottomSheetBehavior.maxHeight = layoutView.height
        }
        maxHeightListener = listener
        sheetContainer.addOnLayoutChangeListener(listener)
    }

    /**
     * Position 0 is titled departures and position 1 arrivals; any other position gets an empty
     * title.
     */
    private fun setTabTitle(viewPager2: ViewPager2, tab: TabLayout.Tab, position: Int) {
        tab.text = when (position) {
            0 -> viewPager2.context.getString(R.string.haf_rmv_stationtable_tabs_departure)
            1 -> viewPager2.context.getString(R.string.haf_rmv_stationtable_tabs_arrival)
            else -> ""
        }
    }

    /**
     * Two pages: position 0 builds a departure list and position 1 an arrival list, and any other
     * position throws. Each page gets the direction and the station table scope string in its
     * arguments.
     */
    class LocationPagerAdapter(fragment: Fragment, private val stationTableViewModelScope: String) : FragmentStateAdapter(fragment) {
        override fun getItemCount() = 2
        override fun createFragment(position: Int) = when (position) {
            0 -> createListFragment(true)
            1 -> createListFragment(false)
            else -> throw IllegalStateException()
        }

        private fun createListFragment(departure: Boolean): Fragment {
            val fragment = StationTableListFragment()
            val args = Bundle()
            args.putBoolean("de.talnolor.rmv.locationsearch.StationtableListFragment#DEPARTURE", departure)
            args.putString("de.talnolor.rmv.locationsearch.StationtableListFragment#VIEW_MODEL_SCOPE", stationTableViewModelScope)
            fragment.arguments = args
            return fragment
        }
    }
}
