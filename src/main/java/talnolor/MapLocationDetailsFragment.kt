/*
 * Hosts a map screen showing one location and its details in a bottom sheet. The view model comes
 * from a per-instance scope whose key is created once and kept in the fragment arguments. The
 * nested MapScreen is added on resume and removed on pause. Once the view exists, observers feed
 * camera moves, the device position and the selected location into ApplicationViewModel. The
 * bottom sheet is built right away when a state holder already exists, or otherwise when the first
 * selected location arrives.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.component.RmvMapComponent
import de.talnolor.maps.events.CameraEvent
import de.talnolor.positioning.GeoPositioning
import de.talnolor.rmv.map.RmvCurrentPositionHandler
import de.talnolor.rmv.map.flyout.LocationBottomSheet
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.ui.RmvMapCompassView
import de.talnolor.rmv.ui.RmvToast
import de.talnolor.utils.livedata.observeEvent
import kotlin.random.Random as RandomSource
import talnolor.LifecycleScopeRegistry as LifecycleScopeRegistryViewModel

class MapLocationDetailsFragment : Fragment() {

    private lateinit var mapViewModel: MapViewModel
    private lateinit var currentPositionHandler: RmvCurrentPositionHandler
    private lateinit var viewModel: ApplicationViewModel
    private lateinit var rmvToast: RmvToast
    private lateinit var mapFragment: MapScreen
    private var bottomSheetContainer: CoordinatorLayout? = null
    private var notificationContainer: CoordinatorLayout? = null
    private var flyoutController: LocationBottomSheet? = null
    private var compassView: RmvMapCompassView? = null
    private var locationFab: FloatingActionButton? = null
    private var locationNameView: TextView? = null
    private var backButton: View? = null

    /**
     * Reading this property can register a scope: the first call stores a fresh key in the
     * arguments, and later calls return that same key.
     */
    private val viewModelScopeKey: String
        get() {
            val arguments = requireArguments()
            var scopeKey = arguments.getString("de.talnolor.rmv.locationdetails.RmvLocationDetailsFragment#ARG_VIEW_MODEL_SCOPE")
            if (scopeKey == null) {
                // Register a new, not yet used scope key with the activity's scope registry
                val registry = ViewModelProvider(requireActivity())[LifecycleScopeRegistryViewModel::class.java]
                // Locking the registry keeps the check and the insert together, so two callers
                // cannot claim the same key.
                scopeKey = synchronized(registry) {
                    var key: String
                    // Retries random ints until one is not yet a registry key, then registers an
                    // empty ScopeState under it.
                    do {
                        key = RandomSource.Default.nextInt().toString()
                    } while (registry.scopes.containsKey(key))
                    registry.scopes[key] = LifecycleScopeRegistryViewModel.ScopeState()
                    key
                }
                // Writing the key back makes every later read, such as the one when the state
                // holder is created, get the same scope.
                arguments.putString("de.talnolor.rmv.locationdetails.RmvLocationDetailsFragment#ARG_VIEW_MODEL_SCOPE", scopeKey)
            }
            return scopeKey
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = requireActivity()
        val scopeKey = viewModelScopeKey
        // ApplicationViewModel comes from the store of the scope found by this key, not from the
        // fragment's own store.
        val viewModelStore = ViewModelProvider(activity)[LifecycleScopeRegistryViewModel::class.java]
            .getScopeState(this, scopeKey).viewModelStore
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
        viewModel = ViewModelProvider(viewModelStore, factory)[ApplicationViewModel::class.java]

        // Create a nested MapScreen for this fragment to host.
        mapFragment = MapScreen().also {
            it.arguments = MapScreen.buildArguments("rmv_location_details", 0, true, true, null)
        }
        mapViewModel = MapViewModel.createMapViewModel(requireActivity(), mapFragment, this)

        currentPositionHandler = RmvCurrentPositionHandler(requireContext())

        // Restore the location passed in the arguments.
        Location.deserialize(requireArguments().getString("de.talnolor.rmv.locationdetails.RmvLocationDetailsFragment#ARG_LOCATION"))
            ?.let(viewModel::setLocation)

        rmvToast = RmvToast(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.haf_rmv_fragment_location_details, container, false)
    }

    /**
     * Clears the view references so the fragment holds no views between onDestroyView and the next
     * onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bottomSheetContainer = null
        flyoutController = null
        notificationContainer = null
        locationFab = null
        locationNameView = null
        backButton = null
    }

    override fun onPause() {
        super.onPause()

        // The nested MapScreen is only hosted while this fragment is resumed
        childFragmentManager.commit {
            remove(mapFragment)
        }
    }

    override fun onResume() {
        super.onResume()

        // When the fragment resumes, put the MapScreen back into its container via a transaction
        childFragmentManager.commit {
            replace(R.id.map_container, mapFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TalnolorUiUtils.trackScreen("RouteDetails", "RouteDetailStationDetails")

        mapViewModel.eventState.observeEvent(viewLifecycleOwner) { onAttributionVisibilityChanged(it) }
        compassView = view.findViewById(R.id.map_compass_view)
        bottomSheetContainer = view.findViewById(R.id.bottom_sheet_container)
        notificationContainer = view.findViewById(R.id.notification_container)
        locationFab = view.findViewById(R.id.fab_current_location)
        locationNameView = view.findViewById(R.id.location_name)
        backButton = view.findViewById(R.id.button_back)
        compassView?.setMapViewModel(mapViewModel)

        // Registering with the view lifecycle ties the position handler to the view's lifetime,
        // not the fragment's.
        viewLifecycleOwner.lifecycle.addObserver(currentPositionHandler)
        val locationData = currentPositionHandler.location
        locationData.observe(viewLifecycleOwner, ObserverCallbackAdapter<GeoPositioning?> { positioning ->
            val currentPositioning = positioning!!
            // Each position update goes into the view model and, when one exists, into the state
            // holder's positioning.
            viewModel.location.value = currentPositioning
            viewModel.stateHolder?.positioning?.value = currentPositioning
        })
        locationFab?.setOnClickListener(mapViewModel::setMapView)
        backButton?.setOnClickListener(::onBackClicked)
        // Bound to viewLifecycleOwner, so results arrive only while the view is started and
        // notificationContainer is set.
        parentFragmentManager.setFragmentResultListener(
            "de.talnolor.rmv.suggestions.RmvEditFavoriteFragment#REQUEST_KEY",
            viewLifecycleOwner,
            ::onFavoriteEditResult
        )

        // A state holder that is already present, for example after the view was recreated, gets
        // its bottom sheet now; otherwise the selected-location observer creates both.
        if (viewModel.stateHolder != null) {
            flyoutController = LocationBottomSheet(
                bottomSheetContainer!!,
                notificationContainer!!,
                viewModel.stateHolder!!,
                this,
                rmvToast,
                listOf(locationFab)
            ).also { it.initialize() }
        }

        observeViewModels()
    }

    private fun observeViewModels() {
        mapViewModel.boundsAlias.observeEvent(viewLifecycleOwner) { onCameraMoved(it) }

        // A null value counts as active, so the button is selected with the "on" description until
        // false arrives.
        viewModel.currentPositionActive
            .observe(viewLifecycleOwner, ObserverCallbackAdapter<Boolean?> { active ->
                locationFab?.apply {
                    isSelected = active ?: true
                    contentDescription = getString(
                        if (active ?: true) {
                            R.string.haf_rmv_alt_text_my_location_icon_on
                        } else {
                            R.string.haf_rmv_alt_text_my_location_icon_off
                        }
                    )
                }
            })

        // The name is set even for null, which clears the label; null data then returns before any
        // map selection.
        viewModel.selectedLocation.observe(viewLifecycleOwner, ObserverCallbackAdapter { selectedLocation ->
            locationNameView?.text = selectedLocation?.data?.name
            val location = selectedLocation?.data ?: return@ObserverCallbackAdapter
            mapViewModel.select(
                location,
                isFocused = false,
                isDragged = true
            )
            // Both checks stop a second state holder or bottom sheet from being made when the
            // location changes again.
            if (viewModel.stateHolder == null && flyoutController == null) {
                viewModel.stateHolder = LocationHistoryViewModel(
                    viewModelScopeKey,
                    requireActivity().application,
                    viewModel.selectedLocation,
                    currentPositionHandler.location.value,
                    false
                )
                flyoutController = LocationBottomSheet(
                    bottomSheetContainer!!,
                    notificationContainer!!,
                    viewModel.stateHolder!!,
                    this,
                    rmvToast,
                    listOf(locationFab)
                ).apply {
                    // Type 1 locations start in state 6, all others in state 3; this path calls
                    // setInitialState instead of initialize.
                    setInitialState(if (location.type != 1) 3 else 6)
                }
            }
        })
    }

    private fun onBackClicked(view: View) {
        Navigation.findStackNavigationController(this).popBackStack()
    }

    /**
     * Stores the camera's center and zoom in the view model after each camera event.
     */
    private fun onCameraMoved(event: CameraEvent) {
        viewModel.mapCenter.value = event.center
        viewModel.mapZoom.value = event.zoom
    }

    private fun onAttributionVisibilityChanged(isVisible: Boolean) {
        // isAdded guards the resources lookup, which needs an attached fragment; a false value
        // changes nothing.
        if (isVisible && isAdded) {
            val marginBottom =
                resources.getDimensionPixelSize(R.dimen.haf_rmv_map_attribution_margin_flyout_minimal_state)
            (mapFragment.getMapComponent() as RmvMapComponent).setAttributionMarginBottom(marginBottom)
        }
    }

    private fun onFavoriteEditResult(requestKey: String, result: Bundle) {
        val isSuccess = result.getBoolean("de.talnolor.rmv.suggestions.RmvEditFavoriteFragment#RESULT_SUCCESS_KEY")
        // Failed results show nothing; on success, the wasEdit flag picks the "changed" text over
        // the "added" text.
        if (isSuccess) {
            val wasEdit = result.getBoolean("de.talnolor.rmv.suggestions.RmvEditFavoriteFragment#RESULT_WAS_EDIT_KEY")
            rmvToast.show(
                notificationContainer!!,
                requireContext().getString(
                    if (wasEdit) R.string.haf_rmv_favorite_changed_success_short else R.string.haf_rmv_favorite_added_success_short
                ),
                icon = R.drawable.haf_rmv_icon_24_checkmark_circle,
                iconColor = R.color.haf_rmv_icon_banner_success
            )
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
