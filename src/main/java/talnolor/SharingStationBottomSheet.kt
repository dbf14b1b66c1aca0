/*
 * Shows a full-screen bottom sheet for a sharing station. It inflates its layout, looks up the
 * header, title, name, route button, loading animation and list views, and attaches the list to a
 * station adapter. Expanding an adapter item posts a value to the view model's locationSource.
 * Three view model streams are then observed with this sheet as lifecycle owner, each handled by
 * its own updater that receives the sheet. onViewCreated must run before any lateinit view field
 * is read.
 */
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

/**
 * Null entries in the hide list are dropped before it reaches the base sheet.
 */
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
     * Expanded items are posted to locationSource with postValue, which delivers the value
     * asynchronously on the main thread.
     */
    val adapter = StationSharingAdapter(
        childFragmentManager = parentFragment.childFragmentManager,
        onItemExpandedListener = viewModel.locationSource::postValue
    )

    /**
     * Assigned in onViewCreated; reading any of these before then throws.
     */
    private lateinit var headerView: View
    lateinit var textBottomSheetTitle: MaterialTextView
    lateinit var textLocationName: MaterialTextView
    lateinit var routeButton: View
    lateinit var lottieBookeeCountLoading: LottieAnimationView
    lateinit var recyclerView: RecyclerView

    override fun createView(inflater: LayoutInflater, container: CoordinatorLayout): View {
        // Passing false returns the view unattached to container.
        return inflater.inflate(R.layout.haf_rmv_sharing_station_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // Lookups go through contentView() rather than the view parameter.
        headerView = contentView().findViewById(R.id.bottom_sheet_header)
        textBottomSheetTitle = contentView().findViewById(R.id.location_bottom_sheet_title)
        textLocationName = contentView().findViewById(R.id.location_name)
        routeButton = contentView().findViewById(R.id.sharing_location_route_button)
        lottieBookeeCountLoading = contentView().findViewById(R.id.header_skeleton_loading)
        recyclerView = contentView().findViewById(R.id.recycler_view)

        with(recyclerView) {
            adapter = this@SharingStationBottomSheet.adapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacingItemDecoration())
            // The elevation threshold of 16 dp is converted to pixels; headerView must already be
            // assigned here.
            elevateViewsOnScroll(TalnolorUiUtils.dpToPxFloat(16f), this, {}, headerView)
            hideViewsWhenScrolling()
            itemAnimator = AnimatedItemAnimator()
        }

        initHeader(headerView)
        // Observers are registered last, after every view field is assigned.
        viewModel.mappedLocations.observe(this, SharingStationUpdater(this))
        viewModel.locationResource.observe(this, StationSheetBinder(this))
        viewModel.distanceMeters.observe(this, StationsScrollUpdater(this))
    }
}
