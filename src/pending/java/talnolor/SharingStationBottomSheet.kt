package talnolor

import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textview.MaterialTextView
import de.talnolor.android.R
import de.talnolor.rmv.map.flyout.RmvBottomSheet

class SharingStationBottomSheet(
    container: CoordinatorLayout,
    val viewModel: LocationViewModel,
    val parentFragment: Fragment,
    viewsToHideForAccessibilityWhenExpanded: List<View?>,
) : RmvBottomSheet(
    container = container,
    viewLifecycleOwner = parentFragment.viewLifecycleOwner,
    sheetType = RmvBottomSheet.DisplayMode.FULLSCREEN,
    viewsToHideForAccessibilityWhenExpanded = viewsToHideForAccessibilityWhenExpanded.filterNotNull(),
) {

    /**
     * Location details chosen in the adapter are posted to viewModel.locationSource.
     */
    val adapter = StationSharingAdapter(
        childFragmentManager = parentFragment.childFragmentManager,
        onItemExpandedListener = viewModel.locationSource::postValue
    )

    /**
     * Assigned in setupViews; reading any of these before then throws.
     */
    lateinit var headerView: View
    lateinit var titleView: MaterialTextView
    lateinit var locationNameView: MaterialTextView
    lateinit var routeButton: View
    lateinit var skeletonView: LottieAnimationView
    lateinit var recyclerView: RecyclerView

    override fun createView(inflater: LayoutInflater, container: CoordinatorLayout): View {
        // Not attached here; the container only supplies layout parameters.
        return inflater.inflate(R.layout.haf_rmv_sharing_station_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        headerView = contentView().findViewById(R.id.bottom_sheet_header)
        titleView = contentView().findViewById(R.id.location_bottom_sheet_title)
        locationNameView = contentView().findViewById(R.id.location_name)
        routeButton = contentView().findViewById(R.id.sharing_location_route_button)
        skeletonView = contentView().findViewById(R.id.header_skeleton_loading)
        recyclerView = contentView().findViewById(R.id.recycler_view)

        with(recyclerView) {
            // Qualified because inside with(recyclerView) a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@SharingStationBottomSheet.adapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacingItemDecoration(
                0,
                resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_xxs),
                resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_xxxs),
                0,
            ))
            elevateViewsOnScroll(dpToPxFloat(16f), this, {}, headerView)
            hideViewsWhenScrolling()
            itemAnimator = AnimatedItemAnimator()
        }

        initHeader(headerView)
        viewModel.stations.observe(this, ::onStationsChanged)
        viewModel.locationState.observe(this, ::onLocationStateChanged)
        viewModel.mappedLocations.observe(this, ::onMappedLocationsChanged)
    }

    private fun onStationsChanged(stationList: List<StationItem.Station>?) {
        if (!stationList.isNullOrEmpty()) {
            // The placeholder always ends the list, after the stations.
            adapter.setList(listOf(*stationList.toTypedArray(), StationsAdapterPlaceholder()))
        } else {
            // For a null or empty list the adapter keeps its current list.
            adapter.notifySameValueListChanged()
        }
    }

    private fun onLocationStateChanged(locationState: LocationStateListener.LocationState?) {
        if (locationState == null) return
        // The skeleton shows only in NEARBY_STATIONS_INITIAL, which hides the name; the route
        // button shows only in BOTH_DATA.
        when (locationState.state) {
            ViewState.BOTH_DATA -> {
                skeletonView.visibility = View.GONE
                routeButton.visibility = View.VISIBLE
                locationNameView.visibility = View.VISIBLE
            }
            ViewState.LOCATION_DATA -> {
                skeletonView.visibility = View.GONE
                routeButton.visibility = View.GONE
                locationNameView.visibility = View.VISIBLE
            }
            ViewState.FIND_NEARBY_STATIONS -> {
                skeletonView.visibility = View.GONE
                routeButton.visibility = View.GONE
                locationNameView.visibility = View.VISIBLE
            }
            ViewState.NEARBY_STATIONS_INITIAL -> {
                skeletonView.visibility = View.VISIBLE
                routeButton.visibility = View.GONE
                locationNameView.visibility = View.GONE
            }
        }
    }

    private fun onMappedLocationsChanged(mappedLocationsState: SharingStationContract.MappedLocationsState?) {
        if (mappedLocationsState == null) return

        when (mappedLocationsState) {
            is ErrorState -> {
                showErrorBottomSheet(mappedLocationsState.msg)
            }

            is SuccessState -> {
                // The sheet is closed and cleared before the selected location is posted; other
                // states are ignored.
                closeAndClear()
                viewModel.selectedStationEvent.postValue(mappedLocationsState.location)
            }

            else -> {}
        }
    }
}
