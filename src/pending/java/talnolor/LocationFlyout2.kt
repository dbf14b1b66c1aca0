/*
 * Builds a map flyout for one location, with a header view as the expanded part and a button
 * footer as the collapsed part, both inflated once in init. refresh binds a new
 * LocationFlyoutModel to the header, asks for the last known position to update the direction
 * shown, and decides which footer buttons appear from the flags bitmask, MainConfig switches and
 * the location's properties. Each visible button sends its clicks to one shared
 * LocationClickHandler. onClose undoes the reachability overlay that handler may have put on the
 * map. No fragment or separate content view is provided, and isAvailable reports false.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.Location
import de.talnolor.map.viewmodel.LiveDataPosting
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.component.MapComponent
import de.talnolor.ui.view.LocationView
import de.talnolor.utils.SimpleCurrentPositionResolver
import de.talnolor.utils.ViewUtils

class LocationFlyout2(
    activity: FragmentActivity,
    viewNavigation: ViewNavigation,
    location: Location,
    mapViewModel: MapViewModel,
    mapComponent: MapComponent,
    private val flags:Int
) : LocationFlyout(activity, location, mapViewModel) {

    /**
     * Created once with the initial location; refresh reassigns its location, so clicks act on
     * whatever location the flyout last showed.
     */
    private val clickHandler: LocationClickHandler = LocationClickHandler(activity, viewNavigation, mapComponent, mapViewModel, null, location)
    private val flyoutType = TalnolorDataTypes.FlyoutType.LOCATION

    private val locationHeaderView: LocationView?
    private val headerView: View
    private val footerView: View

    init {
        val inflater = LayoutInflater.from(context)
        val flyoutHeaderView = inflater.inflate(R.layout.haf_simple_location_flyout_header, null, false)

        locationHeaderView = flyoutHeaderView.findViewById(R.id.view_map_flyout_simple_header)
        val titleProgress: View? = flyoutHeaderView.findViewById(R.id.progress_location_loading)
        // The inherited view property is set to the loading progress indicator inside the header,
        // or to null if that layout has no such view.
        view = titleProgress

        headerView = flyoutHeaderView
        footerView = View.inflate(context, R.layout.haf_flyout_mobilitymap_location_footer, null)

        this.location = location

    }

    override fun getFlyoutType(): TalnolorDataTypes.FlyoutType {
        return flyoutType
    }

    /**
     * Runs the base close logic first, then marks any overlay the click handler created as
     * cancelled.
     */
    override fun onClose(animated: Boolean, fromUser: Boolean) {
        super.onClose(animated, fromUser)

        clickHandler.overlay?.let {
            it.cancelled = true
            // Only a reachability overlay added a tile layer, so only then is the layer removed
            // from the map, the provider and style cleared, and the crosshair state posted again
            // from EXPANDING_MAP_WITH_CROSSHAIR, which defaults to true.
            if (it.hasReachability()) {
                it.tileProvider?.let { t ->
                    it.mapComponent.removeLayer(t)
                }
                it.tileProvider = null
                it.style = null
                LiveDataPosting.postValue(it.mapViewModel.crosshairEnabledState, MainConfig.INSTANCE.getBoolean("EXPANDING_MAP_WITH_CROSSHAIR", true))

            }
        }
    }

    override fun createFragment(): Fragment? {
        return null
    }

    override fun getExpandedView(): View {
        return headerView
    }

    override fun createView(parent: ViewGroup): View? {
        return null
    }

    override fun getCollapsedView(): View {
        return footerView
    }

    override fun isAvailable(): Boolean {
        return false
    }

    override fun refresh() {
        // A local copy keeps the same location in use for the handler, the model and the position
        // callback.
        val location = location

        clickHandler.location = location
        val flyoutModel = LocationFlyoutModel(context, location)
        locationHeaderView?.setViewModel(flyoutModel)
        // The position passed in may be null; then flyoutModel.position becomes null before the
        // header direction is updated.
        SimpleCurrentPositionResolver(context).getLastPosition { gpsPosition ->
            flyoutModel.position = gpsPosition?.point
            locationHeaderView?.updateDirection()
        }

        // flags: 1 = as start, 2 = as destination, 4 = station board
        val isDepartureVisible = !MainConfig.INSTANCE.isPreventTripSearchCall
        // Example: flags = 5 (1 + 4) sets the start and station board bits but not the destination
        // bit; each action still needs trip search to be allowed and the location to be
        // map-selectable.
        val showDepartureAction = (flags and 1) == 1 && isDepartureVisible && location.isMapSelectable
        val showDestinationAction = (flags and 2) == 2 && isDepartureVisible && location.isMapSelectable
        val showViaAction = isDepartureVisible && location.type == 1 && MainConfig.INSTANCE.getBoolean("SHOW_VIA_BUTTON_FLYOUT", false)
        // A null map config or a config without reachability hides this action.
        val showReachabilityAction = mapViewModel.mapConfigLive.value?.reachability != null && location.isMapSelectable
        val stationBoardAllowed = !MainConfig.INSTANCE.getBoolean("PREVENT_STATIONTABLE_CALL", false)
        val showStationBoardAction = (flags and 4) == 4 && stationBoardAllowed && location.type == 1 && location.isMapSelectable

        // every button is updated, so no short-circuit here
        val anyButtonVisible = setButtonVisible(R.id.button_map_flyout_mobilitymap_stboard, showStationBoardAction) or
            setButtonVisible(R.id.button_map_flyout_mobilitymap_as_destination, showDestinationAction) or
            setButtonVisible(R.id.button_map_flyout_mobilitymap_as_start, showDepartureAction) or
            setButtonVisible(R.id.button_map_flyout_mobilitymap_as_via, showViaAction) or
            setButtonVisible(R.id.button_map_flyout_mobilitymap_reachability, showReachabilityAction)

        // The live map filter button is always hidden and does not count toward anyButtonVisible.
        ViewUtils.setVisible(footerView.findViewById(R.id.button_map_flyout_mobilitymap_livemap_filter), false)

        // The footer is shown only while at least one button is visible.
        footerView.visibility = if (anyButtonVisible) View.VISIBLE else View.GONE
    }

    /**
     * Returns false when the footer has no view with this id. The listener is attached only when
     * the button is to be shown. The result is read back from the view's visibility after
     * ViewUtils.setVisible, not taken from shouldBeVisible.
     */
    fun setButtonVisible(buttonId: Int, shouldBeVisible: Boolean): Boolean {
        val view = footerView.findViewById<View>(buttonId) ?: return false
        if (shouldBeVisible) {
            view.setOnClickListener(clickHandler)
        }
        ViewUtils.setVisible(view, shouldBeVisible)
        return view.visibility == View.VISIBLE
    }

}
