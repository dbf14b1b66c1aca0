/*
 * Embeds a map preview on the home screen and opens a full map or the map planner when the preview
 * is tapped. Position results are saved in position and move the preview camera once a view model
 * exists. attach creates the MapScreen and its MapViewModel on the first call, then showMapScreen
 * adds the fragment and subscribes onMapEvent to planner requests. activity must be set before
 * attach, and navigation before a tap, because both are force-unwrapped.
 */
package de.talnolor.home.view

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity

import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.menu.MoreScreenMap
import de.talnolor.app.menu.NavigationActionProvider
import de.talnolor.data.GeoPoint
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.map.viewmodel.updateValue as updatePostValue
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.planner.PlannerScreen
import de.talnolor.positioning.GeoPositioning
import de.talnolor.utils.isScreenConfiguredInMoreScreen
import de.talnolor.utils.livedata.observeEvent

import talnolor.AppConfig
import talnolor.create
import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import kotlin.Unit as MapEvent
import talnolor.MapPlannerConfiguration
import talnolor.MapViewModelProvider as MapViewModelLocator
import talnolor.Refreshable

open class HomeModuleMapView : HomeModuleView, Refreshable, GeoPositionListener {

    var mapScreen: MapScreen? = null
    var mapViewModel: MapViewModel? = null
    var position: GeoPoint? = null
    /**
     * Read once when the view is built, so later changes to the config value are not seen.
     */
    val mapPlannerEnabled = AppConfig.getInstance().getBoolean("MAP_PLANNER", false)

    var activity: ComponentActivity? = null
    var navigation: TalnolorViewNavigation? = null

    constructor(parent: FragmentActivity, rowCount: Int) : super(parent, null, 0) {
        initView()
    }

    final override fun onPositionResult(positioning: GeoPositioning?, result: GeoPositionListener.PositioningResult, isFinal: Boolean) {
        if (result == GeoPositionListener.PositioningResult.FOUND) {
            mapViewModel?.let { viewModel ->
                if (contentView != null) {
                    viewModel.moveCamera(ZoomPositionBuilder()
                            .setBoundsValue(positioning!!.point)
                            .setZoomValue(15f))
                }
            }
            position = GeoPoint(positioning!!.latitude, positioning.longitude)
        }
    }

    final override fun attach(fragmentManager: FragmentManager, lifecycleProvider: LifecycleProvider) {
        // The screen and view model are created once and reused on every later attach. A position
        // found before creation is applied here at zoom 15.
        if (mapScreen == null) {
            mapScreen = MapScreen.create("homescreen", false, 0)
            mapViewModel = MapViewModel.forScreen(activity!!, mapScreen!!)
            mapViewModel!!.previewMode.updatePostValue(true)
            mapViewModel!!.previewMapContentDescription.updatePostValue(context.getString(R.string.haf_descr_home_module_map))
            position?.let {
                mapViewModel!!.moveCamera(ZoomPositionBuilder().setBoundsValue(it).setZoomValue(15f))
            }
        }
        showMapScreen(mapScreen!!, fragmentManager)
    }

    fun showMapScreen(mapScreen: MapScreen, fragmentManager: FragmentManager) {
        // Committing after the fragment manager has saved its state would throw, so the whole step
        // is skipped in that case, and also when there is no content view.
        if (!fragmentManager.isStateSaved && contentView != null) {
            // taps on the preview only lead somewhere if a map screen is available
            if (NavigationActionProvider.getActionByTag("livemap") != null ||
                    NavigationActionProvider.getActionByTag("mobilitymap") != null ||
                    mapPlannerEnabled ||
                    isScreenConfiguredInMoreScreen(MoreScreenMap)
            ) {
                mapViewModel!!.plannerRequestEvent.observeEvent(mapScreen) { onMapEvent(it) }
            }
            // executePendingTransactions runs the replace right away rather than on a later
            // main-loop pass.
            fragmentManager.beginTransaction().setReorderingAllowed(true).replace(R.id.home_module_map_fragment, mapScreen).commit()
            fragmentManager.executePendingTransactions()
        }
    }

    /**
     * Runs when the preview is tapped. It opens the planner centred on the last position, or
     * reuses the map view model.
     */
    fun onMapEvent(event: MapEvent) {
        trackModulePressed()
        if (mapPlannerEnabled) {
            val config = MapPlannerConfiguration()
            position?.let {
                config.positionToZoom = ZoomPositionBuilder().setBoundsValue(it).setZoomValue(15f)
            }
            config.showRequestHeader = false
            PlannerScreen.PlannerScreenLauncher(config).showAsNewScreen(navigation!!)
        } else {
            // Without the planner, the shared map view model is centred on the last position, or
            // zoomed to its bounding box when no position was found.
            MapViewModelLocator.getMapViewModel(activity as FragmentActivity, navigation!!)?.let { viewModel ->
                val point = position
                if (point != null) {
                    viewModel.moveCamera(ZoomPositionBuilder().setBoundsValue(point).setZoomValue(15f))
                } else {
                    viewModel.zoomToBoundingBox()
                }
            }
        }
    }

    fun initView() {
        inflateLayout(R.layout.haf_view_home_module_map)
    }
}
