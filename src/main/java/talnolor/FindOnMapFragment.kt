/*
 * Lets the user pick a location by moving a map under a fixed finder icon or by tapping map items,
 * then hands the pick to a caller-supplied model. Camera events store the new centre and zoom in
 * the screen's state model and start a name lookup; geo events either zoom to a cluster or select
 * a single location. The looked-up text fills the bottom panel, and a marker is drawn when the
 * picked location lies away from the camera point. The map screen is created once in onCreate,
 * then attached in onResume and detached in onPause. Pressing the use-address button passes the
 * selection on and pops the back stack to the search-scope entry.
 */
package talnolor

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.LiveDataPosting
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.LocationParamsType
import de.talnolor.maps.component.RmvMapComponent
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.events.CameraEvent
import de.talnolor.maps.events.GeoEvent
import de.talnolor.maps.events.LocationGeoEvent
import de.talnolor.rmv.TalnolorLibraryDelegates
import de.talnolor.rmv.map.RmvCurrentPositionHandler
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.ui.RmvMapCompassView
import talnolor.GeoUtilsCalls as GeoUtils
import de.talnolor.utils.concurrency.ControlledRunner
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.livedata.observeNonNull
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlin.math.abs

class FindOnMapFragment : Fragment() {

    /**
     * Screen state: selected location and geo point, radius, camera values and the LiveData behind
     * the panel text.
     */
    private val viewModel: FindOnMapStateModel by viewModels()
    private lateinit var mapViewModel: MapViewModel
    private lateinit var mapFragment: MapScreen
    private lateinit var currentPositionHandler: RmvCurrentPositionHandler

    /**
     * Resolved in onCreate from the arguments, null when no class name was passed, and cleared in
     * onDestroy; only this object learns which location was picked.
     */
    private var findOnMapViewModel: FindOnMapModel? = null

    /**
     * The marker currently on the map; assigned only after its add has completed, so it never
     * names a marker that is still being added.
     */
    private var pendingMarker: MapMarker? = null

    private var backButton: View? = null
    private var compassView: RmvMapCompassView? = null
    private var currentLocationButton: FloatingActionButton? = null
    private var finderIcon: ImageView? = null

    private var locationNameView: TextView? = null
    private var locationDescriptionView: TextView? = null
    private var useAddressButton: MaterialButton? = null

    private var locationNameLoadingField: View? = null
    private var locationDescriptionLoadingField: View? = null

    /**
     * The result callback posts the current-location button as an event into the map view state;
     * it does nothing while the button reference is null.
     */
    private val permissionLauncher = registerLocationPermissionRequester {
        currentLocationButton?.let {
            LiveDataPosting.postEvent(mapViewModel.mapViewState, it)
        }
    }

    /**
     * Serialises marker updates: each new request cancels the one still running before it starts.
     */
    private val markerRunner = ControlledRunner<Unit>()

    /**
     * Both texts are cleared in either mode. Entering the loading state also removes the pending
     * marker in a view-lifecycle coroutine, swaps the texts for placeholders and disables the
     * use-address button.
     */
    private fun setLoadingState(loading: Boolean) {
        if (loading) {
            viewLifecycleOwner.lifecycleScope.launch {
                removePendingMarker()
            }
        }
        locationNameView?.text = ""
        locationDescriptionView?.text = ""
        locationNameView?.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        locationDescriptionView?.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        locationNameLoadingField?.setVisibleOrGone(loading)
        locationDescriptionLoadingField?.setVisibleOrGone(loading)
        useAddressButton?.isEnabled = !loading
    }

    /**
     * Zooms the map to the bounds of the clustered locations.
     */
    private fun handleClusterLocation(locations: Iterable<Location>) {
        // Locations without a geo point are dropped, so the bounds cover only the points that
        // exist.
        val geoPoints = locations.mapNotNull { it.geoPoint }.toTypedArray()
        mapViewModel.moveCamera(ZoomPositionBuilder().setBoundsValue(*geoPoints).setIsAnimated(true))
    }

    private suspend fun removePendingMarker() {
        val marker = pendingMarker ?: return
        // While this suspends, a new marker may already have been stored; the identity check then
        // keeps the newer reference instead of clearing it.
        mapViewModel.removeFromMap(marker).await()
        if (pendingMarker === marker) {
            pendingMarker = null
        }
    }

    private fun onCurrentLocationClicked(view: View) {
        // Fine and coarse location are requested together.
        permissionLauncher.launcher.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        )
    }

    private fun onBackClicked(view: View) {
        Navigation.findStackNavigationController(this).popBackStack()
    }

    private fun onUseAddressClicked(view: View) {
        // Nothing happens when no location is selected.
        val locationData = viewModel.selectedLocation.value

        if (locationData != null) {
            findOnMapViewModel?.onLocationPicked(locationData)
            val controller = Navigation.findStackNavigationController(this)
            // A missing search-scope argument throws here; the inclusive pop also removes the
            // entry named by that key.
            val requestKey = arguments?.getString(ARG_SEARCH_SCOPE)!!
            controller.popBackStack(requestKey, true)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        // Closes the menu without animation before the layout is inflated.
        TalnolorLibraryDelegates.menuDelegate?.closeMenu(false)
        return inflater.inflate(R.layout.haf_rmv_fragment_find_on_map, container, false)
    }

    override fun onDestroyView() {
        // View references are dropped so that the fragment, which lives longer than its view,
        // doesn't hold them.
        super.onDestroyView()
        currentLocationButton = null
        backButton = null
        locationNameView = null
        locationDescriptionView = null
        useAddressButton = null

        locationNameLoadingField = null
        locationDescriptionLoadingField = null
    }

    override fun onDestroy() {
        super.onDestroy()
        findOnMapViewModel = null
    }

    override fun onPause() {
        super.onPause()
        // The map screen is detached while paused and put back in onResume; replace keeps at most
        // one fragment in the container.
        childFragmentManager.beginTransaction().remove(mapFragment).commit()
    }

    override fun onResume() {
        super.onResume()
        childFragmentManager.beginTransaction().replace(R.id.map_container, mapFragment).commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the event reports true and the fragment is still added, the map attribution gets
        // this screen's bottom margin; the cast fails if the map component is another type.
        mapViewModel.eventState.observeEvent(viewLifecycleOwner) { visible ->
            if (visible && this.isAdded) {
                mapFragment.let {
                    val margin =
                            resources.getDimensionPixelSize(R.dimen.haf_rmv_map_attribution_margin_find_on_map)
                    (it.getMapComponent() as RmvMapComponent).setAttributionMarginBottom(margin)
                }
            }
        }

        compassView = view.findViewById(R.id.map_compass_view)
        currentLocationButton = view.findViewById(R.id.fab_current_location)
        backButton = view.findViewById(R.id.button_back)
        finderIcon = view.findViewById(R.id.finder_icon)

        locationNameView = view.findViewById(R.id.location_name)
        locationDescriptionView = view.findViewById(R.id.location_description)
        useAddressButton = view.findViewById(R.id.use_address_button)

        locationNameLoadingField = view.findViewById(R.id.location_name_loading_field)
        locationDescriptionLoadingField = view.findViewById(R.id.location_description_loading_field)

        compassView?.setMapViewModel(mapViewModel)
        // The handler follows the view lifecycle, and each position it reports is copied into
        // positioningState.
        viewLifecycleOwner.lifecycle.addObserver(currentPositionHandler)
        currentPositionHandler.location.observe(viewLifecycleOwner) {
            viewModel.positioningState.value = it
        }

        // Set click listeners and observe LiveData
        currentLocationButton?.setOnClickListener(::onCurrentLocationClicked)
        backButton?.setOnClickListener(::onBackClicked)
        useAddressButton?.setOnClickListener(::onUseAddressClicked)
        observeViewModel()
    }

    private fun observeViewModel() {
        // The button's selected state and its accessibility text follow whether location is
        // active.
        viewModel.locationActiveState.observe(viewLifecycleOwner) {
            currentLocationButton?.apply {
                isSelected = it ?: true

                contentDescription = if (it!!) {
                    getString(R.string.haf_rmv_alt_text_my_location_icon_on)
                } else {
                    getString(R.string.haf_rmv_alt_text_my_location_icon_off)
                }
            }
        }
        mapViewModel.boundsAlias.observeEvent(viewLifecycleOwner) { handleCameraEvent(it) }
        viewModel.locationEvents.observeEvent(viewLifecycleOwner) { handleSelectedLocation(it) }
        // Any zoom change restarts the picking cycle: loading state, visible finder icon, and any
        // map selection cleared.
        mapViewModel.zoomStateAlias.observe(viewLifecycleOwner) {
            setLoadingState(true)
            finderIcon?.setVisibleOrGone(true)
            if (mapViewModel.selectRouterAlias.value != null) {
                mapViewModel.select(null)
            }
        }
        mapViewModel.modeAlias.observeEvent(viewLifecycleOwner) { handleGeoEvent(it) }
        // Observers that skip null values; a selection draws a marker, and history entries fill
        // the panel text.
        viewModel.selectedLocation.observeNonNull(viewLifecycleOwner, ::showLocationMarker)
        viewModel.historyEntries.observeNonNull(viewLifecycleOwner, ::handleLocationText)
    }

    private fun handleSelectedLocation(location: Location?) {
        if (location != null) {
            viewModel.selectedLocation.value = location
        } else {
            // A null event resets the selection in the state model.
            viewModel.clearSelection()
        }
    }

    private fun handleCameraEvent(event: CameraEvent) {

        // While isZoomPending is set, as handleGeoEvent does before selecting a location, the
        // stored point and radius stay untouched and no name lookup starts.
        if (!mapViewModel.isZoomPending) {
            val center = event.center
            val zoom = event.zoom

            // Check if the values are different to what we have in the viewModel
            var cameraMoved = true
            val prevGP = viewModel.selectedGeoPoint
            val prevZoom = viewModel.selectedRadius
            // Coordinates are in millionths of a degree. Example: stored latitude 50110000 and new
            // 50110001 differ by 1, so with longitude within 1 and zoom within 0.0001 the camera
            // counts as unmoved. A null on either side counts as a move.
            if (prevGP != null && center != null && zoom != null && prevZoom != null) {
                val distanceLatUnpadded = center.latitudeE6 - prevGP.latitudeE6
                val distanceLonUnpadded = center.longitudeE6 - prevGP.longitudeE6
                val distanceLat = abs(distanceLatUnpadded)
                val distanceLon = abs(distanceLonUnpadded)
                val distanceZoom = zoom - prevZoom
                val distanceZoomAbs = abs(distanceZoom)

                // Bounds overlap, means value is the same
                if (distanceLat <= 1 && distanceLon <= 1 && distanceZoomAbs <= 0.0001) {
                    cameraMoved = false
                }
            }
            if (cameraMoved) {
                center?.let { viewModel.selectedGeoPoint = it }
                zoom?.let { viewModel.selectedRadius = it }
                center?.let { location ->
                    synchronized(this) {
                        // The context is read here so the lookup coroutine doesn't call
                        // requireContext after the fragment detaches.
                        val context = requireContext()
                        // The name is loaded in a coroutine on the state model's scope, so it
                        // continues across view recreation.
                        viewModel.locationName.setSource(
                                liveData(viewModel.viewModelScope.coroutineContext) {
                                    emit(viewModel.loadLocationName(context, location))
                                },
                                true
                        )
                    }
                }
            }
        }
        // Runs 100 ms later, even while a zoom is pending, and never runs when the view is already
        // gone.
        view?.postDelayed({
            viewModel.onCameraSettled(mapViewModel)
        }, 100)

        // Store camera state to viewModel
        viewModel.mapCenter.value = event.center
        viewModel.mapZoom.value = event.zoom
    }

    private fun handleGeoEvent(event: GeoEvent) {
        if (event is LocationGeoEvent) {
            // Both branches first enter the loading state, which removes the pending marker.
            setLoadingState(true)
            when (event.locationParams.type) {

                LocationParamsType.CLUSTER -> {
                    val locations = event.locationParams.clusteredLocations
                    handleClusterLocation(locations)
                }

                else -> {
                    // Set first so the camera move caused by select is not taken as a new pick in
                    // handleCameraEvent.
                    mapViewModel.isZoomPending = true
                    viewModel.selectedGeoPoint = event.geoPoint
                    finderIcon?.setVisibleOrGone(false)
                    viewModel.selectLocation(event.location)
                    mapViewModel.select(event.location, false, true)
                }
            }
        }
    }

    private fun handleLocationText(locationTextData: Pair<CharSequence, CharSequence>) {
        setLoadingState(false)
        // The first value is the location name and the second its description.
        locationNameView?.text = locationTextData.firstValue
        locationDescriptionView?.text = locationTextData.secondValue
    }

    private fun showLocationMarker(location: Location) {
        val locationGeoPoint = location.geoPoint
        // A marker is drawn only for a valid geo point, when a camera point is stored and
        // GeoUtils.distance between the two exceeds 10; otherwise any existing marker stays.
        if (locationGeoPoint != null && locationGeoPoint.isValid) {
            viewModel.selectedGeoPoint?.let { geoPoint ->
                if (GeoUtils.distance(
                                locationGeoPoint,
                                geoPoint
                        ) > 10
                ) {
                    // The marker holds both the camera point and the location's point.
                    val tempMapMarker = MapMarker(
                            geoPoint,
                            locationGeoPoint,
                            location,
                            R.drawable.haf_rmv_icon_24_stop,
                            requireContext().getColor(R.color.haf_rmv_solid_blue_grey)
                    )
                    viewLifecycleOwner.lifecycleScope.launch {
                        markerRunner.cancelPreviousThenRun {
                            // The old marker goes first; ensureActive then stops a cancelled job
                            // before it adds its marker.
                            removePendingMarker()
                            ensureActive()
                            mapViewModel.addToMapAsync(tempMapMarker).await()
                            // Stored only after the add has finished, so removePendingMarker
                            // always removes a marker that is on the map.
                            pendingMarker = tempMapMarker
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance and reused each time onResume attaches it.
        mapFragment = MapScreen.create("rmv_picker", true, 26)
        // The map view model is bound to the activity, this map screen and this fragment.
        mapViewModel = MapViewModel.forScreen(requireActivity(), mapFragment, this)

        val viewModelClassName = arguments?.getString(ARG_VIEW_MODEL_CLASS_NAME)
        val viewModelContextKey = arguments?.getString(ARG_VIEW_MODEL_CONTEXT_KEY)
        // The class is loaded by name from the activity's provider, or from the provider for the
        // context key when one is given. An unknown class name throws in Class.forName; a class
        // that isn't a FindOnMapModel throws IllegalArgumentException.
        findOnMapViewModel = viewModelClassName?.let { className ->
            val vmc = when (viewModelContextKey) {
                null -> ViewModelProvider(requireActivity()).get(
                        Class.forName(className) as Class<ViewModel>
                )
                else -> viewModelProvider(viewModelContextKey).get(
                        Class.forName(className) as Class<ViewModel>
                )
            }
            if (vmc !is FindOnMapModel) {
                throw IllegalArgumentException(
                        "ViewModel $className is not a subclass of ${FindOnMapModel::class.java.canonicalName}"
                )
            }
            vmc
        }
        // Created here because onViewCreated registers it with the view lifecycle.
        currentPositionHandler = RmvCurrentPositionHandler(requireContext())
    }

    /**
     * Argument keys; the search scope also names the back-stack entry popped when an address is
     * used.
     */
    private companion object {
        const val ARG_SEARCH_SCOPE = "de.talnolor.rmv.locationsearch.RmvFindOnMapFragment#ARG_SEARCH_SCOPE"
        const val ARG_VIEW_MODEL_CLASS_NAME =
                "de.talnolor.rmv.locationsearch.RmvFindOnMapFragment#VIEW_MODEL_CLASS_NAME"
        const val ARG_VIEW_MODEL_CONTEXT_KEY =
                "de.talnolor.rmv.locationsearch.RmvFindOnMapFragment#VIEW_MODEL_CONTEXT_KEY"
    }
}
