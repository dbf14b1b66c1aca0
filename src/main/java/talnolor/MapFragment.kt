/*
 * Hosts the mobility map screen and manages the stack of bottom sheets, floating buttons and
 * filter controls laid over it. Map events from MapViewModel flow into the activity-scoped
 * JourneyDetailsViewModel3, and changes there flow back as map selection, extra layers and sheet
 * changes. At most one detail, one search and one default sheet are held at a time, and the first
 * non-null of them in that order is treated as the active one. Sheets and view references are
 * rebuilt in onViewCreated from the shared view model and released in onDestroyView. Deep-link
 * arguments and loading results are turned into sheets, toasts, loading UI or planner and route
 * screens.
 */
package talnolor

import android.Manifest
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.Status
import de.talnolor.data.json.talnolorJson
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.screen.QrCodeScanner
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.map.viewmodel.updateValue
import de.talnolor.maps.LocationParamsType
import de.talnolor.maps.component.RmvMapComponent
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.events.CameraEvent
import de.talnolor.maps.events.GeoEvent
import de.talnolor.maps.events.LocationGeoEvent
import de.talnolor.maps.pojo.HaitiLayer
import de.talnolor.maps.pojo.QuickSelectionGroup
import de.talnolor.rmv.TalnolorLibraryDelegates
import de.talnolor.rmv.map.RmvCurrentPositionHandler
import de.talnolor.rmv.map.flyout.DefaultBottomSheet
import de.talnolor.rmv.map.flyout.LocationBottomSheet
import de.talnolor.rmv.map.flyout.RmvBottomSheet
import de.talnolor.rmv.map.flyout.RmvBottomSheetStateChangeListener
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.planner.PlannerFragment
import de.talnolor.rmv.planner.RmvPlannerFragment
import de.talnolor.rmv.ui.RmvFilterButtonAccordion
import de.talnolor.rmv.ui.RmvInOutButton
import de.talnolor.rmv.ui.RmvMapCompassView
import de.talnolor.rmv.ui.RmvToast
import de.talnolor.rmv.universallinking.ReconUniversalAction as RmvConnectionAction
import de.talnolor.rmv.universallinking.TripSearchUniversalAction as RmvConnectionRequestAction
import de.talnolor.rmv.universallinking.MapAction as RmvLocationAction
import de.talnolor.rmv.universallinking.RmvUniversalAction
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.observeEvent
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlin.random.Random

/**
 * [Fragment] that hosts the mobility [MapScreen] together with its bottom sheets and map controls.
 */
class MapFragment : Fragment() {
    /**
     * Created once per fragment instance in onCreate, attached to R.id.map_container on each
     * resume and removed on each pause.
     */
    private lateinit var mapFragment: MapScreen
    /**
     * Obtained in onCreate for this fragment and the map screen; carries zoom, selection, layers,
     * quick selection and map visibility.
     */
    internal lateinit var mapViewModel: MapViewModel
    private lateinit var currentPositionHandler: RmvCurrentPositionHandler
    /**
     * Activity-scoped through ViewModelProvider(requireActivity()), so sheet view models and
     * selection survive view recreation and are shared with other screens of the activity.
     */
    internal lateinit var viewModel: JourneyDetailsViewModel3
    /**
     * Holds the extra map layer added for the selected location's provider; each new selection
     * removes it from mapViewModel before a new one may be stored.
     */
    private var haitiLayerController: HaitiLayerController? = null

    private lateinit var rmvToast: RmvToast

    private var loadingDialog: LoadingDialog2? = null
    private var tooltipHelper: TooltipPresenter? = null

    private var bottomSheetContainer: CoordinatorLayout? = null
    /**
     * Detail sheet for a selected location or mobility vehicle; when set it takes priority in
     * getActiveSheet.
     */
    private var primarySheet: RmvBottomSheet? = null
    /**
     * Search sheet, shown when no detail sheet is on top.
     */
    private var secondarySheet: RmvBottomSheet? = null
    /**
     * Default sheet, the fallback when neither a detail nor a search sheet exists.
     */
    private var tertiarySheet: RmvBottomSheet? = null

    private var backButton: FloatingActionButton? = null
    private var backButtonContainer: View? = null
    private var currentLocationButton: FloatingActionButton? = null
    private var qrCodeButton: FloatingActionButton? = null

    internal var filterButtonAccordion: RmvFilterButtonAccordion? = null
    private var compassView: RmvMapCompassView? = null

    private var mapSettingsButton: FloatingActionButton? = null

    private var notificationContainer: CoordinatorLayout? = null

    private var sharingLoadingIndicator: MaterialCardView? = null

    private var inOutButton: RmvInOutButton? = null

    private var fullscreenLoading: View? = null
    private var loadingText: MaterialTextView? = null
    private var mapStateAdapter: StartupLoader? = null

    /**
     * Guards onMapVisibilityChanged so the layout-state and quick-selection observers are added
     * once per view; onDestroyView resets it so a new view gets its own observers.
     */
    private var mapObserversAdded = false

    /**
     * Registered as a field so the result launcher exists before the fragment starts; the callback
     * zooms the map to the current position.
     */
    private val permissionDelegate: LocationPermissionRequest = locationPermissionRequest(this) {
        mapViewModel.zoom(ZoomPositionBuilder().setZoomCurrentPosition(true))
    }

    /**
     * Registered at construction for the same reason; the scanner callback tracks the event and
     * selects the scanned location on the map.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<Array<String>> =
        QrCodeScanner.register(this) { location, _ ->
            trackEvent(
                "Sharing",
                "72_E_QRCodeScannerSheet",
                "Anzeige Sharing Detail-Sheet nach Scannen des QR-Code-Scanners"
            )
            mapViewModel.select(location)
        }

    /**
     * Starts disabled; createBottomSheet enables it when a location sheet is shown and disables it
     * when that sheet is hidden, so back presses otherwise go to the default handling.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Only a LocationBottomSheet in the detail slot is handled; with any other detail
            // sheet or none, the press is consumed without effect.
            val sheet = primarySheet

            sheet?.let {
                if (it is LocationBottomSheet) {
                    // For a location of type 1, the first back press from expanded only drops the
                    // sheet to half-expanded. Any other state or type clears the selection, closes it
                    // and returns to the default sheet.
                    val isDepartureOrTarget = it.viewModel.location.value?.type == 1

                    if (isDepartureOrTarget && it.behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                        it.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
                    } else {
                        // Clears the selection in both view models before closing, so the
                        // selection observers do not reopen the sheet.
                        viewModel.selectedLocation.value = null
                        mapViewModel.select(null, zoom = false)
                        it.close()
                        showDefaultSheet()
                    }
                }
            }
        }
    }

    /**
     * Attached to every sheet built by createBottomSheet. While a sheet is expanded, tapping the
     * filter accordion half-expands it; in any other settled state the listener is removed.
     * Dragging and settling keep whatever listener is set, so a drag does not flicker it.
     */
    private val filterSheetCallback = object : RmvBottomSheetStateChangeListener {
        override fun onSheetStateChanged(newState: Int) {
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                filterButtonAccordion?.setOnClickListener { onFilterAccordionClick(it) }
            } else if (newState != BottomSheetBehavior.STATE_DRAGGING &&
                newState != BottomSheetBehavior.STATE_SETTLING
            ) {
                filterButtonAccordion?.setOnClickListener(null)
            }
        }
    }

    /**
     * Attached only to default sheets; mirrors their slide offset and state into the shared view
     * model.
     */
    private val viewModelSheetCallback = object : RmvBottomSheetStateChangeListener {
        override fun onSlide(slideOffset: Float) {
            val vm: JourneyDetailsViewModel3 = viewModel
            // Skips equal values so the LiveData does not emit for every repeated slide callback
            // with the same offset.
            if (vm.bottomSheetOffset.value == slideOffset) return
            vm.bottomSheetOffset.value = slideOffset
        }

        override fun onSheetStateChanged(newState: Int) {
            val vm = viewModel
            if (vm.bottomSheetState.value == newState) return
            vm.bottomSheetState.value = newState
            // Only states listed in persistedSheetStates are reported as reached; e.g. a transient
            // dragging state is mirrored into bottomSheetState but not passed on.
            if (vm.persistedSheetStates.contains(newState)) {
                vm.onBottomSheetStateReached(newState)
            }
        }
    }

    /**
     * Extension helpers on MapFragment that keep the click, event and result handlers out of the
     * lifecycle methods; they use the fragment's private fields directly.
     */
    companion object Helpers {

        private fun MapFragment.onQrCodeClick(v: View) {
            trackEvent("Sharing", "71_E_QRCodeScannerActive", "Click Button QR-Code-Scanner auf der Karte")

            // Launches the permission request registered through QrCodeScanner.register; the scan
            // result arrives in cameraPermissionLauncher's callback.
            cameraPermissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
        }

        private fun MapFragment.onCameraEvent(it: CameraEvent) {
            // Keeps the shared view model's map center and zoom in step with the camera, so other
            // code reads the current viewport from there.
            viewModel.mapCenter.value = it.center
            viewModel.mapZoom.value = it.zoom
        }

        private fun MapFragment.onGeoEvent(it: GeoEvent) {
            when (it) {
                is LocationGeoEvent -> {
                    when (it.locationParams.type) {
                        // A tap on a cluster zooms to fit its members instead of selecting
                        // anything; members without a geoPoint are dropped from the bounds.
                        LocationParamsType.CLUSTER -> {
                            val pb = ZoomPositionBuilder()
                            val points = it.locationParams.clusteredLocations.mapNotNull { loc -> loc.geoPoint }
                            // Animated, with padding passed as null to the builder.
                            val position = pb.setBoundsValue(*points.toTypedArray()).setIsAnimated(true).setPadding(null)
                            mapViewModel.zoom(position)
                        }

                        else -> viewModel.selectLocation(it.location)
                    }
                }
            }

        }

        /**
         * Backs observeLoadingEvent: drives the fullscreen loading overlay for deep-link loads. A
         * null event is ignored.
         */
        private fun <T> MapFragment.handleLoadingState(
            onSuccess: (DataResource<T>) -> Unit,
            progressRes: Int, errorTitleRes: Int, errorMessageRes: Int, result: DataResource<T>?
        ) {
            if (result != null) {

                // During loading the side menu is closed without animation; the call is posted so
                // it runs after the current frame.
                if (result.state == Resource2.ResourceState.LOADING) {
                    requireView().post { closeMenuWithoutAnimation() }
                }

                // The overlay covers the screen while the link's data loads; a result hides it.
                fullscreenLoading?.setVisible(result.state == Resource2.ResourceState.LOADING)
                loadingText?.apply {
                    // The progress text is set for every non-null result, including success and
                    // error, though it is only seen while the overlay is visible.
                    text = context.getString(progressRes)
                }

                when (result.state) {
                    Resource2.ResourceState.SUCCESS -> {
                        onSuccess(result)
                    }

                    Resource2.ResourceState.ERROR -> {
                        // On error the menu comes back (posted, no animation) and a warning toast
                        // appears in the notification container if the view still has one.
                        requireView().post { openMenuWithoutAnimation() }

                        notificationContainer?.let { container ->
                            rmvToast.show(
                                container = container,
                                text = container.context.getString(errorTitleRes),
                                actionText = container.context.getString(errorMessageRes),
                                iconResId = R.drawable.haf_rmv_icon_24_warning_round
                            )
                        }
                    }

                    else -> {}
                }

            }
        }

        /**
         * Backs observeResource: shows a delayed loading dialog instead of the fullscreen overlay.
         * Each non-null result first hides the previous dialog, so at most one dialog stays
         * referenced.
         */
        private fun <T> MapFragment.handleConnectionResult(
            progressRes: Int,
            onSuccess: (DataResource<T>) -> Unit,
            errorTitleRes: Int,
            errorMessageRes: Int,
            result: DataResource<T>?
        ) {
            if (result != null) {
                loadingDialog?.hide()
                when (result.state) {
                    Resource2.ResourceState.LOADING -> {
                        // A fresh dialog is created for each LOADING result and asked to appear
                        // after 500 ms through showDelayed.
                        loadingDialog = LoadingDialog2.newInstance(requireContext().getString(progressRes)).also {
                            it.showDelayed(childFragmentManager, "de.talnolor.RECONSTRUCTION_LOADING_DIALOG", 500L)
                        }
                    }

                    Resource2.ResourceState.ERROR -> {
                        loadingDialog?.hide()
                        notificationContainer?.let { container ->
                            rmvToast.show(
                                container = container,
                                text = container.context.getString(errorTitleRes),
                                actionText = container.context.getString(errorMessageRes),
                                iconResId = R.drawable.haf_rmv_icon_24_warning_round
                            )
                        }
                    }

                    Resource2.ResourceState.SUCCESS -> {
                        loadingDialog?.hide()
                        onSuccess(result)
                    }

                    else -> loadingDialog?.hide()
                }
            }
        }

        /**
         * No-ops when no menu delegate is set; the animated variant is openMenu on the fragment.
         */
        private fun closeMenuWithoutAnimation() {
            TalnolorLibraryDelegates.menuDelegate?.closeMenu(false)
        }

        private fun openMenuWithoutAnimation() {
            TalnolorLibraryDelegates.menuDelegate?.openMenu(false)
        }

        private fun MapFragment.onBackButtonClick(v: View) {
            // This is the case where the back button shows a close cross (search sheet without a
            // detail sheet); the filter buttons are unchecked and shown again unless the accordion
            // is compact.
            if (viewModel.searchSheetViewModel != null && primarySheet == null) {
                filterButtonAccordion?.let { accordion ->
                    accordion.filterButtons.forEach {
                        it.isChecked = false
                        it.setVisible(!accordion.isCompact)
                    }
                }
            }
            // Runs in every case, clearing the selection and stepping back one sheet level.
            resetSelection()
        }

        private fun MapFragment.onFilterAccordionClick(v: View) {
            // Only reachable while a sheet is expanded, because filterSheetCallback sets this
            // listener only then.
            hideBottomSheet()
        }

        private fun MapFragment.onLocationClick(v: View) {
            trackEvent("Map", "06_E_Location", "Click Location")

            // Requests both fine and coarse location; the zoom to the current position happens in
            // permissionDelegate's callback.
            permissionDelegate.launcher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )

        }

        private fun MapFragment.onFullscreenChanged(isFullscreen: Boolean?) {

        }

        private fun MapFragment.onMapSettingsClick(v: View) {
            v.preventDoubleClick(1000L)

            // Reads layerSettingsState while onMapSettingsResult writes back to layerSettings.
            val nbState = mapViewModel.layerSettingsState.value
            val mapConfiguration = mapViewModel.mapConfiguration.value

            val mapModes = mapViewModel.quickSelection.value

            val isNbEnabled = nbState?.networkLayerVisible ?: false

            val isRadEnabled = mapConfiguration?.networkLayer?.enabled ?: false
            // Only the first quick-selection group of the mobility map configuration is offered as
            // features, and only the first group of the current quick selection supplies the
            // switch states.
            val radFeatures = mapConfiguration?.mobilityMapConfiguration?.quickSelectionGroup?.get(0)?.quickSelectionItem ?: emptyList()

            val tier = mapModes?.groups?.get(0)?.quickSelectionItem ?: emptyList()
            // Maps each item's settingsKey to its enabled flag; e.g. two items, one enabled, give
            // a two-entry map with one true.
            val layerSetStates = tier.associate { settingsKey(it) to it.isEnabled }

            val mapSettingsInfo = MapSettingsArgs(isNbEnabled, isRadEnabled, radFeatures, layerSetStates)

            // The arguments travel as a JsonParcel with a serializer; the dialog is shown on the
            // child fragment manager so its result reaches the listener registered in onCreate.
            MapSettingsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "ARG_MAP_SETTINGS",
                        JsonParcel(JsonParcel.Payload.FromSerializableX(mapSettingsInfo, MapSettingsArgs.serializer()))
                    )
                }
            }.show(childFragmentManager, null)

        }

        private fun QuickSelectionGroup.containsLayer(layerId: String): Boolean {
            // True when any item in the group references a layer with this id.
            return quickSelectionItem.any { it.layerRef?.id == layerId }
        }

        private fun MapFragment.onMapSettingsResult(requestKey: String, result: Bundle) {
            // Accepts all three JsonParcel payload forms; only the bundle form holds raw JSON and
            // is decoded with talnolorJson. A missing or unknown result leaves the map unchanged.
            val mapSettings: MapSettingsResult? = result.getParcelable<JsonParcel>("RMV_MAP_SETTINGS_RESULT_KEY")
                ?.let { parcel ->
                    when (val content = parcel.content) {
                        is JsonParcel.Payload.FromGsonable -> content.data as MapSettingsResult?
                        is JsonParcel.Payload.FromSerializableX<*> -> content.data as MapSettingsResult?
                        is JsonParcel.Payload.FromBundle -> content.json?.let { json ->
                            talnolorJson.decodeFromString(MapSettingsResult.serializer(), json)
                        }
                    }
                }

            mapSettings?.let { settings ->
                val networkLayerEnabled = settings.networkLayerEnabled
                val currentSettings = mapViewModel.layerSettings.value
                // Writes only when no settings exist yet or the network layer flag differs,
                // avoiding a needless emission.
                if (currentSettings == null || networkLayerEnabled != currentSettings.networkLayerVisible) {
                    mapViewModel.layerSettings.updateValue(
                        mapViewModel.layerSettings.value?.copy(networkLayerVisible = networkLayerEnabled)
                    )
                }

                // Each item of the first group gets the dialog's state for its key, or
                // DEFAULT_QUICK_SELECTION_ENABLED when the dialog returned no entry for it.
                mapViewModel.quickSelection.value?.groups?.get(0)?.quickSelectionItem?.forEach { item ->
                    val enabled = settings.quickSelectionStates[settingsKey(item)] ?: DEFAULT_QUICK_SELECTION_ENABLED
                    mapViewModel.setQuickSelectionItemEnabled(item, enabled)
                }
            }
        }


        private fun MapFragment.onMapReady(any: Unit) {
            // Launched in the view lifecycle scope so the tooltip request is cancelled with the
            // view.
            viewLifecycleOwner.lifecycleScope.launch {
                tooltipHelper?.show(requireView())
            }
        }

        private fun MapFragment.openPlannerFromMap() {
            // Pushes the planner onto the stack navigation found for this fragment, asking it to
            // fill defaults when it gets no parameters.
            Navigation.findStackNavigationController(this).addToStack(
                RmvPlannerFragment.newInstance(applyDefaultsIfNoParams = true)
            )
        }

        private fun MapFragment.onMapVisibilityChanged(isVisible: Boolean) {

            // Ignores hidden events and events arriving after the fragment was removed, since
            // resources and the map component need an attached fragment.
            if (isVisible && isAdded) {
                // The margin and the current-location listener are reapplied on every visible
                // event, before the one-time guard below.
                val attrMargin: Int = resources.getDimensionPixelSize(R.dimen.haf_rmv_map_attribution_margin_flyout_minimal_state)

                (mapFragment.getMapComponent() as RmvMapComponent).setAttributionMarginBottom(attrMargin)

                (mapFragment.getMapComponent() as RmvMapComponent).setOnCurrentLocationClickListener {
                    // Tapping the map's own current-location control clears any selection and
                    // steps the sheets back.
                    resetSelection()
                }

                if (mapObserversAdded) return
                mapObserversAdded = true

                mapFragment.layoutBehavior.layoutState.observe(viewLifecycleOwner) { onFullscreenChanged(it) }

                // Clear filter buttons
                filterButtonAccordion?.let {
                    // Starts from empty button lists so the quick-selection observer below
                    // rebuilds them without duplicates.
                    it.filterButtons.clear()
                    it.sharingButtonContainer?.removeAllViews()
                }

                val quickSelection = mapViewModel.quickSelection
                // ConditionalObserver is given a non-null predicate, which makes the it!! below
                // depend on it passing only non-null values.
                quickSelection.observe(
                    viewLifecycleOwner,
                    ConditionalObserver({ it != null }, quickSelection) {
                        OnFilterStateChanged(this)(it!!)
                        updateFilterButtons(fromBack = it != null)
                    }
                )
            }
        }


        private fun MapFragment.showLocationSheetFor(resource: DataResource<Location>?) {
            // Returns when there is no data yet or the sheet was not requested; the flag is
            // cleared at the end, so a repeated emission of the same resource does not reopen the
            // sheet.
            val location = resource?.data ?: return
            if (!viewModel.shouldShowLocationSheet) return

            // type 9: sharing vehicle, its filter group gets selected on the map
            if (location.type == 9) {
                mobilityInfoOf(location)?.sharingType()?.let { sharingType ->
                    val layerId = when (sharingType) {
                        SharingType.SCOOTER -> "SCOOTER_SHARING"
                        SharingType.BIKE -> "BIKE_SHARING"
                        SharingType.CAR -> "CAR_SHARING"
                    }
                    // Makes sure the vehicle's layer is visible: if the enabled shortcut group
                    // lacks it, that group is turned off and the first group containing the layer
                    // is turned on. E.g. a scooter with only BIKE_SHARING in the enabled shortcut
                    // group switches to the group with SCOOTER_SHARING.
                    mapViewModel.quickSelection.value?.let { selection ->
                        val shortcutGroup = selection.groups.firstOrNull { it.isGroupEnabled && it.shortcut }
                        if (shortcutGroup == null || !shortcutGroup.containsLayer(layerId)) {
                            if (shortcutGroup != null) {
                                mapViewModel.setQuickSelectionGroupEnabled(shortcutGroup, false)
                            }
                            selection.groups.firstOrNull { it.containsLayer(layerId) }?.let {
                                mapViewModel.setQuickSelectionGroupEnabled(it, true)
                            }
                        }
                    }
                }
            }

            location.geoPoint?.let {
                // Zooms to the single point as bounds, animated.
                mapViewModel.zoom(ZoomPositionBuilder().setBoundsValue(it).setIsAnimated(true))
            }

            // Posted to the sheet container so the sheet is built on a later pass of the main
            // thread, after the current layout work.
            bottomSheetContainer?.post { showSheetForLocation(location) }

            trackScreen("Search", "POISheet")
            viewModel.shouldShowLocationSheet = false
        }


        private fun MapFragment.onFilterStateChanged(isInFilterState: Boolean) {
            // The event's flag is passed on as fromBack.
            updateFilterButtons(fromBack = isInFilterState)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The loader is started once per fragment instance in the fragment's own lifecycle scope,
        // not the view's, so it keeps running across view recreation.
        this.mapStateAdapter = StartupLoader(requireActivity() as AppCompatActivity, childFragmentManager).also { loader ->
            lifecycleScope.launch { loader.load() }
        }

        viewModel = ViewModelProvider(requireActivity())[JourneyDetailsViewModel3::class.java]
        // Arguments are set before any transaction attaches the screen, which first happens in
        // onResume.
        mapFragment = MapScreen().apply {
            arguments = MapScreen.createArguments("mobilitymap", 0, true, true, null)
        }

        mapViewModel = MapViewModel.obtain(requireActivity(), mapFragment, this).apply {
            // Initial map padding: top and bottom from dimensions, no horizontal padding.
            setPadding(
                0,
                resources.getDimensionPixelSize(R.dimen.haf_rmv_map_padding_top_initial_map),
                0,
                resources.getDimensionPixelSize(R.dimen.haf_rmv_map_padding_bottom_initial_map)
            )
        }
        currentPositionHandler = RmvCurrentPositionHandler(requireContext())

        rmvToast = RmvToast(requireContext())

        // Listens for the favorite edit screen's result and shows a success toast whose text
        // depends on whether an existing favorite was edited or a new one added.
        setFragmentResultListener("de.talnolor.rmv.suggestions.RmvEditFavoriteFragment#REQUEST_KEY") { _, result ->
            if (result.getBoolean("de.talnolor.rmv.suggestions.RmvEditFavoriteFragment#RESULT_SUCCESS_KEY")) {
                val wasEdit = result.getBoolean("de.talnolor.rmv.suggestions.RmvEditFavoriteFragment#RESULT_WAS_EDIT_KEY")
                rmvToast.show(
                    container = notificationContainer!!,
                    text = requireContext().getString(if (wasEdit) R.string.haf_rmv_favorite_changed_success_short else R.string.haf_rmv_favorite_added_success_short),
                    iconResId = R.drawable.haf_rmv_icon_24_checkmark_circle,
                    iconTintRes = R.color.haf_rmv_icon_banner_success
                )
            }
        }

        // Registered on the child manager with this fragment as owner, matching where
        // onMapSettingsClick shows the settings dialog.
        childFragmentManager.setFragmentResultListener("RMV_MAP_SETTINGS_REQUEST_KEY", this) { key, result ->
            onMapSettingsResult(key, result)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter,
        // without attaching to the container.
        return this.layoutInflater.inflate(R.layout.haf_rmv_fragment_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle so the callback is removed when the view is destroyed and
        // re-added for a new view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // The menu opens without animation each time the view is created.
        TalnolorLibraryDelegates.menuDelegate?.openMenu(false)

        // Map visibility is an event stream, so onMapVisibilityChanged sees each change once.
        mapViewModel.mapVisibility.observeEvent(viewLifecycleOwner) { onMapVisibilityChanged(it) }

        currentLocationButton = view.findViewById(R.id.fab_current_location)
        qrCodeButton = view.findViewById(R.id.fab_qr_code)
        bottomSheetContainer = view.findViewById(R.id.bottom_sheet_container)
        filterButtonAccordion = view.findViewById(R.id.rmv_filter_button_accordion)
        compassView = view.findViewById(R.id.map_compass_view)
        mapSettingsButton = view.findViewById(R.id.fab_map_settings)
        notificationContainer = view.findViewById(R.id.notification_container)

        sharingLoadingIndicator = view.findViewById(R.id.sharing_loading_indicator_container)
        backButton = view.findViewById(R.id.button_back)
        backButtonContainer = view.findViewById(R.id.button_back_container)
        inOutButton = view.findViewById(R.id.button_in_out)
        // Created only when the activity has a window; otherwise tooltips are skipped, as every
        // use goes through the nullable field.
        tooltipHelper = requireActivity().window?.let {
            TooltipPresenter(
                it,
                TooltipConfig(
                    R.array.haf_rmv_tooltips_keys,
                    R.array.haf_rmv_tooltips_texts,
                    R.array.haf_rmv_tooltips_count_limit,
                    R.array.haf_tooltip_side_drawer_items_to_highlight
                )
            )
        }

        fullscreenLoading = view.findViewById(R.id.fullscreen_loading)
        loadingText = view.findViewById(R.id.loading_text)

        mapSettingsButton?.setOnClickListener { onMapSettingsClick(it) }
        qrCodeButton?.setOnClickListener { onQrCodeClick(it) }

        compassView?.setMapViewModel(mapViewModel)

        filterButtonAccordion?.apply {
            setOnAccordionExpandedProgressChangeListener { progress ->
                val vm: JourneyDetailsViewModel3 = viewModel
                // Skips equal progress values to avoid redundant LiveData emissions while the
                // accordion animates.
                if (vm.accordionExpandedProgress.value == progress) return@setOnAccordionExpandedProgressChangeListener
                vm.accordionExpandedProgress.value = progress
            }
            setOnAccordionExpandedStateChangeListener { isOpen ->
                viewModel.setAccordionExpanded(isOpen)
            }
        }

        // Must run after the views above are looked up, since it wires listeners on them and
        // builds sheets into bottomSheetContainer.
        observeViewModelStates(view)


    }

    private fun observeViewModelStates(view: View) {

        viewModel.hasDefaultMapSettings.observe(viewLifecycleOwner) { it ->
            updateLocationButtonTint(it!!)
        }

        // Lets the position handler follow the view lifecycle; its positioning updates are
        // mirrored into the shared view model and any position-aware detail sheet.
        viewLifecycleOwner.lifecycle.addObserver(currentPositionHandler)
        currentPositionHandler.positioning.observe(viewLifecycleOwner) { location ->
            viewModel.let { model ->
                model.currentPositioning.value = location!!
                (model.detailSheetViewModel as? PositionAwareSheetViewModel)?.positioning?.value = location
            }
        }

        currentLocationButton?.setOnClickListener { onLocationClick(it) }
        backButton?.setOnClickListener { onBackButtonClick(it) }

        // Restores the bottom sheet that was open before the view was recreated
        val detailSheetViewModel = viewModel.detailSheetViewModel
        // Restore order: a stored detail sheet wins; otherwise a search sheet with a fresh view
        // model if there is no selected location; otherwise the default sheet. After a
        // configuration change onDestroyView has already cleared the search view model and any
        // non-location detail view model, so only location detail sheets come back that way.
        if (detailSheetViewModel != null) {
            primarySheet = createBottomSheet(detailSheetViewModel).also { it.restore() }
        } else {
            var searchSheetRestored = false
            if (viewModel.searchSheetViewModel != null) {
                val searchSheetViewModel = SearchSheetViewModel(viewModel, requireActivity().application)
                viewModel.searchSheetViewModel = searchSheetViewModel
                if (viewModel.selectedLocation.value == null) {
                    secondarySheet = createBottomSheet(searchSheetViewModel).also { it.restore() }
                    searchSheetRestored = true
                }
            }
            if (!searchSheetRestored) {
                viewModel.defaultSheetViewModel?.let {
                    tertiarySheet = createBottomSheet(it).also { sheet -> sheet.restore() }
                }
            }
        }

        // false applies the back button visibility at once, without animation.
        updateBackButton(false)

        // With no default view model stored, the default sheet is built in a coroutine on the view
        // lifecycle, after this method returns.
        if (viewModel.defaultSheetViewModel == null) {
            viewLifecycleOwner.lifecycle.coroutineScope.launch {
                showDefaultSheet()
            }
        }

        observeViewModel()

        // Deep-link arguments are removed after use so recreating the view does not load them
        // again; a subscription id takes precedence over a universal action.
        arguments?.let { args ->
            if (args.containsKey("de.talnolor.rmv.map.RmvMapFragment#ARG_CON_PUSH_ABO_ID")) {
                args.getString("de.talnolor.rmv.map.RmvMapFragment#ARG_CON_PUSH_ABO_ID")?.let { aboId ->
                    viewModel.loadSubscriptionConnection(aboId)
                }
                args.remove("de.talnolor.rmv.map.RmvMapFragment#ARG_CON_PUSH_ABO_ID")
            } else if (args.containsKey("de.talnolor.rmv.map.RmvMapFragment#ARG_UNIVERSAL_ACTION")) {
                args.getString("de.talnolor.rmv.map.RmvMapFragment#ARG_UNIVERSAL_ACTION")?.let { encodedAction ->
                    val action = runCatching {
                        Json.decodeFromString(RmvUniversalAction.serializer(), encodedAction)
                    }.getOrNull()
                    when (action) {
                        is RmvLocationAction -> viewModel.loadLocation(action)
                        is RmvConnectionRequestAction -> viewModel.loadConnectionRequest(action)
                        is RmvConnectionAction -> viewModel.loadConnection(action)
                        else -> {}
                    }
                }
                args.remove("de.talnolor.rmv.map.RmvMapFragment#ARG_UNIVERSAL_ACTION")
            }
        }

        // Runs after the observers and deep-link handling are set up.
        initScreen(this)
    }

    private fun observeViewModel() {
        // A start location chosen in the planner sheet's location tab opens the planner from there.
        ViewModelProvider(requireActivity())[MapScreenViewModel::class.java].startLocationEvent.observeEvent(viewLifecycleOwner) {
            Navigation.findStackNavigationController(this).addToStack(PlannerFragment.Factory.newInstance(from = it, to = null))
        }

        viewModel.isCurrentPositionSelected.observe(viewLifecycleOwner) { enabled ->
            currentLocationButton?.apply {
                // The button is marked selected when the value is true or null.
                isSelected = enabled ?: true
                contentDescription = if (enabled!!) {
                    (getString(R.string.haf_rmv_alt_text_my_location_icon_on))
                } else {
                    (getString(R.string.haf_rmv_alt_text_my_location_icon_off))
                }
            }
        }

        mapViewModel.geoEvents.observeEvent(viewLifecycleOwner) { onGeoEvent(it) }
        mapViewModel.cameraEvents.observeEvent(viewLifecycleOwner) { onCameraEvent(it) }

        // Map taps flow into the shared view model only when they pick a different location, which
        // stops the two selection observers from feeding each other in a loop.
        mapViewModel.selection.observe(viewLifecycleOwner) { request ->
            if (request != null && request.location != viewModel.selectedLocation.value) {
                viewModel.selectLocation(request.location)
            }
        }

        mapViewModel.layerSettingsState.observe(viewLifecycleOwner) {
            // postValue hands these map states to the shared view model asynchronously, so readers
            // see them after the current main-thread work.
            viewModel.layerSettings.postValue(it)
        }

        mapViewModel.quickSelection.observe(viewLifecycleOwner) {
            viewModel.quickSelection.postValue(it)
        }

        mapViewModel.mapConfiguration.observe(viewLifecycleOwner) {
            viewModel.mapConfiguration.postValue(it)
        }

        viewModel.openPlannerEvent.observeEvent(viewLifecycleOwner) { openPlannerFromMap() }

        viewModel.selectedLocation.observe(viewLifecycleOwner) { location ->
            mapViewModel.select(location, zoom = false, openFlyout = false)
            // The previous provider layer is removed before any new one is added, so at most one
            // stays tracked in haitiLayerController.
            haitiLayerController?.removeFrom(mapViewModel)

            var layerController: HaitiLayerController? = null
            val provider = location?.provider
            if (provider != null) {
                // Only the provider "tier" yields an extra tile layer; any other provider, or
                // none, leaves haitiLayerController null.
                val tierLayer = when (provider) {
                    "tier" -> Pair(
                        "tier",
                        "https://tiles.example/haiti-pub/wsgi-bin/haiti.wsgi?style=rmv_tier&scale={scale}&z={z}&x={x}&y={y}"
                    )

                    else -> null
                }
                if (tierLayer != null) {
                    val layer = HaitiLayer(
                        id = tierLayer.first,
                        url = tierLayer.second,
                        uiZoomThreshold = 15
                    )
                    layerController = HaitiLayerAction(layer)
                    // Added to extraLayers and applied at once through updateLayers.
                    mapViewModel.extraLayers.add(layer)
                    mapViewModel.updateLayers()
                }
            }
            haitiLayerController = layerController
        }

        viewModel.locationResource.observe(viewLifecycleOwner) {
            showLocationSheetFor(it)
        }

        viewModel.filterStateEvent.observeEvent(viewLifecycleOwner) { onFilterStateChanged(it) }

        // Sharing a location uses the delayed dialog; on success the loaded data is shared with
        // the context.
        observeResource(
            viewModel.shareLocationResult,
            viewLifecycleOwner,
            R.string.haf_rmv_share_location_loading_message,
            R.string.haf_rmv_share_location_error_title,
            R.string.haf_rmv_share_location_error_message
        ) {
            it.data?.share(requireContext())
        }

        // Deep-link loads below use the fullscreen overlay; a loaded connection opens route
        // details with the current time.
        observeLoadingEvent(viewModel.connectionResult, viewLifecycleOwner, progressRes = R.string.haf_rmv_load_connection, errorTitleRes = R.string.haf_rmv_map_error_abo_reconstruction_title, errorMessageRes = R.string.haf_rmv_share_travel_plan_error_message) {
            it.data?.let { reconstruction ->
                Navigation.findStackNavigationController(this@MapFragment).addToStack(
                    RouteDetailsFragment.RouteDetailsFactory.newInstance(requireContext(), reconstruction.connection, System.currentTimeMillis(), reconstruction.params)
                )
            }
        }

        // A loaded location becomes the selection, which then opens its sheet through the
        // selection and location resource observers.
        observeLoadingEvent(viewModel.locationResult, viewLifecycleOwner, R.string.haf_rmv_load_location, R.string.haf_rmv_map_error_abo_reconstruction_title, R.string.haf_rmv_share_location_error_message) {
            it.data?.let { loc ->
                viewModel.selectLocation(loc)
            }
        }

        observeLoadingEvent(viewModel.connectionRequestResult, viewLifecycleOwner, R.string.haf_rmv_load_connection_request, R.string.haf_rmv_map_error_abo_reconstruction_title, R.string.haf_rmv_share_travel_plan_error_message) {
            it.data?.let { request ->
                val nav = Navigation.findStackNavigationController(this@MapFragment)

                val fragment = RmvPlannerFragment()
                fragment.arguments = Bundle().apply {
                    // The loaded request is serialized into the planner's arguments under its
                    // request-params key.
                    putString("de.talnolor.rmv.planner.RmvPlannerFragment#ARG_REQUEST_PARAMS", request.serialize())
                }
                nav.addToStack(fragment)
            }
        }

        viewModel.inOutButtonState.observe(viewLifecycleOwner) { inOutState ->
            inOutButton?.apply {
                setText(inOutState?.text)

                inOutState?.state?.let { setState(it) }
            }
        }

        viewModel.inOutButtonAlpha.observe(viewLifecycleOwner) { alpha ->
            inOutButton?.apply {
                this.alpha = alpha!!

                this.layoutParams = (layoutParams as CoordinatorLayout.LayoutParams).apply {
                    // Height 0 at alpha 0 keeps the hidden button from taking space in the
                    // coordinator layout; any other alpha restores wrap content.
                    this.height = if (alpha != 0F) ViewGroup.LayoutParams.WRAP_CONTENT else 0
                }

                isInvisible = alpha == 0F
            }
        }

        // The map-ready event triggers the tooltips once.
        viewModel.mapReadyEvent.observeEvent(viewLifecycleOwner) { onMapReady(it) }

        viewModel.isAccordionExpanded.observe(viewLifecycleOwner) {
            filterButtonAccordion?.setExpanded(it ?: false)
        }
    }

    /**
     * Observes one-shot loading events with the fullscreen overlay behaviour of
     * handleLoadingState.
     */
    private fun <T> observeLoadingEvent(
        data: LiveData<Event<DataResource<T>?>>,
        owner: LifecycleOwner,
        progressRes: Int,
        errorTitleRes: Int,
        errorMessageRes: Int,
        onSuccess: (DataResource<T>) -> Unit
    ) {
        data.observeEvent(owner) { handleLoadingState(onSuccess, progressRes, errorTitleRes, errorMessageRes, it) }
    }

    /**
     * Observes one-shot events with the delayed-dialog behaviour of handleConnectionResult.
     */
    private fun <T> observeResource(
        data: LiveData<Event<DataResource<T>?>>,
        owner: LifecycleOwner,
        progressRes: Int,
        errorTitleRes: Int,
        errorMessageRes: Int,
        onSuccess: (DataResource<T>) -> Unit
    ) {
        data.observeEvent(owner) { handleConnectionResult(progressRes, onSuccess, errorTitleRes, errorMessageRes, it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Views and sheets are dropped so the destroyed view is not held; the fragment instance
        // itself may outlive it.
        bottomSheetContainer = null
        currentLocationButton = null
        // Release bottom sheet resources
        primarySheet = null
        secondarySheet = null
        tertiarySheet = null

        // Release UI components
        notificationContainer = null

        filterButtonAccordion?.apply {
            // Clears the accordion's own lists as well as the reference, so a reused accordion
            // starts empty.
            filterButtons.clear()
            sharingButtonContainer?.removeAllViews()
        }
        filterButtonAccordion = null
        // Lets the next view add its map observers again in onMapVisibilityChanged.
        mapObserversAdded = false
        sharingLoadingIndicator = null
        backButton = null
        backButtonContainer = null
        inOutButton = null

        tooltipHelper?.let { helper ->
            helper.tooltipView?.removeFromParent()
            helper.tooltipView = null
            helper.isShowing = false
        }
        tooltipHelper = null

        // Reset controller references
        haitiLayerController?.removeFrom(mapViewModel)
        haitiLayerController = null

        fullscreenLoading = null
        loadingText = null

        // Only on configuration changes the search view model and non-location detail view models
        // are cleared, so the next view restores just a location sheet or the default sheet.
        if (requireActivity().isChangingConfigurations) {
            viewModel.apply {
                searchSheetViewModel = null

                if (detailSheetViewModel !is LocationSheetViewModel) {
                    detailSheetViewModel = null
                }

            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The map screen is detached whenever the fragment pauses and attached again in onResume.
        childFragmentManager.beginTransaction().remove(mapFragment).commit()

    }

    override fun onResume() {
        super.onResume()
        // replace puts the same MapScreen instance back into the container on every resume.
        childFragmentManager.beginTransaction().replace(R.id.map_container, mapFragment).commit()

    }

    /**
     * Clears the selection on both sides, then steps back one sheet level.
     */
    private fun resetSelection() {
        viewModel.selectedLocation.value = null
        mapViewModel.select(null, zoom = false)

        viewModel.searchSheetViewModel?.let {
            val status = viewModel.searchResult.value?.status
            // Marks the search sheet as loading while there is no search result or it is still
            // loading.
            it.isLoading = status == null || status == Status.LOADING
        }

        // Detail on top: goes back to the search sheet (forced) if one exists, else to the default
        // sheet. Search on top: goes to the default sheet. Default on top: nothing changes.
        getActiveSheet().let {
            if (it == primarySheet) {
                if (viewModel.searchSheetViewModel != null) {
                    showLocationSheet(true)
                } else {
                    showDefaultSheet()
                }
            } else if (it == secondarySheet) {
                showDefaultSheet()
            }
        }
    }

    private fun hideBottomSheet() {
        // No-op when no sheet exists.
        getActiveSheet()?.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
    }

    private fun showLocationSheet(force: Boolean = false) {
        val currentSheet = getActiveSheet()

        // The search view model is created and stored even when the method returns early below, so
        // it is ready for later use.
        val newCurrentVM = viewModel.searchSheetViewModel
            ?: SearchSheetViewModel(viewModel, requireActivity().application)
        viewModel.searchSheetViewModel = newCurrentVM

        // Without force an existing detail sheet stays on top.
        if (primarySheet != null && !force) {
            return
        }

        // Already showing a search sheet; building another would duplicate it.
        if (currentSheet is SearchBottomSheet) {
            return
        }

        val newSheet = createBottomSheet(newCurrentVM)


        // A forced show over a detail sheet discards it and its view model.
        if (currentSheet == primarySheet) {
            primarySheet = null
            viewModel.detailSheetViewModel = null
        }

        // The new sheet receives the sheet it replaces and opens half expanded.
        newSheet.show(currentSheet, BottomSheetBehavior.STATE_HALF_EXPANDED)

        secondarySheet = newSheet
        updateBackButton(true)

        viewModel.updateMapPositionForBottomSheet()

        // The menu is opened with animation.
        openMenu()
    }

    private fun showSheetForLocation(location: Location) {
        // type 9: sharing vehicle
        val sheetViewModel: PositionAwareSheetViewModel = if (location.type == 9) {
            MobilitySheetViewModel(
                requireActivity().application,
                viewModel.locationResource,
                currentPositionHandler.positioning.value
            )
        } else {
            val idRegistry = ViewModelProvider(requireActivity())[SheetIdRegistry::class.java]
            // Draws random ids until one is not registered yet and registers it inside the lock,
            // so two sheets of this activity cannot get the same id; e.g. a drawn id already in
            // ids is drawn again.
            val sheetId = synchronized(idRegistry) {
                var id: String
                do {
                    id = Random.nextInt().toString()
                } while (idRegistry.ids.containsKey(id))
                idRegistry.ids[id] = SheetIdRegistry.Entry()
                id
            }
            LocationSheetViewModel(
                sheetId,
                requireActivity().application,
                viewModel.locationResource,
                currentPositionHandler.positioning.value
            )
        }

        val currentSheet = getActiveSheet()
        // Stored before building so a later view recreation restores this sheet through
        // observeViewModelStates.
        viewModel.detailSheetViewModel = sheetViewModel
        val newSheet = createBottomSheet(sheetViewModel)
        newSheet.show(
            currentSheet,
            if (newSheet is MobilityBottomSheet || newSheet is MobilityStationBottomSheet || location.type == 1) {
                BottomSheetBehavior.STATE_HALF_EXPANDED
            } else {
                BottomSheetBehavior.STATE_EXPANDED
            }
        )
        // The search and default sheets stay referenced beneath it as fallbacks for
        // getActiveSheet.
        primarySheet = newSheet
        updateBackButton(true)

        viewModel.updateMapPositionForBottomSheet()

        openMenu()
    }

    private fun showDefaultSheet() {
        val currentSheet = getActiveSheet()

        // Already on the default sheet; nothing to do.
        if (currentSheet != null && currentSheet == tertiarySheet) return

        // Returning to the default sheet turns off every enabled shortcut group and unchecks all
        // filter buttons.
        mapViewModel.quickSelection.value?.groups?.filter {
            it.shortcut && it.isGroupEnabled
        }?.forEach {
            mapViewModel.setQuickSelectionGroupEnabled(it, false)
        }

        filterButtonAccordion?.filterButtons?.forEach { it.isChecked = false }

        // Leaves fullscreen only while the map is visible; peek reads the event without consuming
        // it, and the mode is reapplied only if it was fullscreen.
        if (mapViewModel.mapVisibility.value?.peek() == true) {
            with(mapFragment.getFullscreenController()) {
                val cachedState = isFullscreen.also { isFullscreen = false }

                if (cachedState) {
                    applyMode()
                }
            }
        }

        // Reuses the stored default view model so its state survives; a new one is created only
        // when none exists.
        val newCurrentVM = viewModel.defaultSheetViewModel
            ?: DefaultSheetViewModel(requireActivity().application)

        val newSheet = createBottomSheet(newCurrentVM)

        // Shown collapsed from a coroutine on the view lifecycle, while the fields below are
        // updated at once.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            newSheet.show(currentSheet, BottomSheetBehavior.STATE_COLLAPSED)
        }

        tertiarySheet = newSheet
        viewModel.defaultSheetViewModel = newCurrentVM

        // Clearing detail and search sheets with their view models makes the default sheet the
        // only one, and updateFilterButtons then hides the back button.
        primarySheet = null
        viewModel.detailSheetViewModel = null

        secondarySheet = null
        viewModel.searchSheetViewModel = null
        updateFilterButtons(fromBack = false)

        viewModel.updateMapPositionForBottomSheet()

        // The menu opens only when the loading overlay exists and is not visible, so it stays
        // closed during a fullscreen load.
        fullscreenLoading?.let { view ->

            if (view.visibility != View.VISIBLE) {
                openMenu()
            }
        }
    }

    private fun getActiveSheet(): RmvBottomSheet? {
        // E.g. no detail sheet but a search sheet returns the search sheet; with all three null it
        // returns null.
        return primarySheet ?: secondarySheet ?: tertiarySheet
    }

    private fun updateBackButton(garage: Boolean) {
        backButtonContainer?.let {
            // Animated over 256 ms when called from filter updates or a detail sheet's opening; set
            // instantly during restore.
            // Visible only while a detail or search sheet exists.
            if (garage) {
                it.setVisibleAnimated(primarySheet != null || secondarySheet != null, duration = 256L)
            } else {
                it.setVisible(primarySheet != null || secondarySheet != null)
            }
        }

        backButton?.apply {
            // A search sheet without a detail sheet shows a close cross; any other case shows an
            // arrow back with the matching content description.
            val isClosable = viewModel.searchSheetViewModel != null && primarySheet == null

            setImageResource(if (isClosable) R.drawable.haf_rmv_icon_24_close_cross else R.drawable.haf_rmv_icon_24_arrow_back)

            contentDescription = getString(
                if (isClosable) R.string.haf_rmv_alt_text_map_close_button
                else R.string.haf_rmv_alt_text_back_icon
            )
        }
    }

    internal fun updateFilterButtons(fromBack: Boolean) {

        // Hide/show map settings button
        mapSettingsButton?.let {
            // The settings button shows only while no filter is checked (or there are none); with
            // no accordion it stays hidden. E.g. three buttons with one checked hide it.
            val areAllFiltersInactive =
                filterButtonAccordion?.filterButtons?.let { buttons ->
                    buttons.isEmpty() || buttons.none { filter -> filter.isChecked }
                } ?: false

            it.setVisible(areAllFiltersInactive)
        }



        // Hide/show QR code button
        qrCodeButton?.let { qrCodeButton ->

            fun showQrCodeButton(): Boolean {
                // Visible only with at least one checked filter and no enabled group containing
                // CAR_SHARING; an unknown quick selection counts as none containing it.
                val filterButtons = filterButtonAccordion?.filterButtons ?: return false

                if (filterButtons.isEmpty()) return false

                val isAnyFilterSelected = filterButtons.any { it.isChecked }

                if (!isAnyFilterSelected) return false

                // hidden while an enabled group contains the car sharing layer
                return mapViewModel.quickSelection.value?.groups?.none {
                    it.isGroupEnabled && it.containsLayer("CAR_SHARING")
                } ?: true
            }

            qrCodeButton.setVisible(showQrCodeButton())
        }

        // Toggle back button
        updateBackButton(true)
    }

    /**
     * Despite the name, the tint goes to mapSettingsButton: true uses the regular background and
     * icon colours, false the active green ones.
     */
    private fun updateLocationButtonTint(enabled: Boolean) {
        mapSettingsButton?.let {
            if (enabled) {
                it.backgroundTintList = colorStateList(R.color.haf_rmv_bg_buttonmap, requireContext())
                (mapSettingsButton as ImageView?)?.setColorFilter(requireContext().getColor(R.color.haf_rmv_icon_primary), PorterDuff.Mode.SRC_IN)
            } else {
                it.backgroundTintList = colorStateList(R.color.haf_rmv_bg_activegreen, requireContext())
                (mapSettingsButton as ImageView?)?.setColorFilter(requireContext().getColor(R.color.haf_rmv_icon_onactivegreen), PorterDuff.Mode.SRC_IN)
            }
        }
    }

    private fun getBottomSheetButtons(): List<FloatingActionButton?> {
        // The same three buttons are handed to every sheet; null entries stand for views not found
        // or already released.
        return listOf(currentLocationButton, mapSettingsButton, qrCodeButton)
    }

    /**
     * Requires the view to exist, since the containers are dereferenced with !!; an unknown view
     * model type throws IllegalStateException through error.
     */
    private fun createBottomSheet(currentVM: BottomSheetViewModel): RmvBottomSheet {

        val bottomSheet: RmvBottomSheet = when (currentVM) {
            is LocationSheetViewModel -> {
                LocationBottomSheet(
                    bottomSheetContainer!!,
                    notificationContainer!!,
                    currentVM,
                    this,
                    rmvToast,
                    getBottomSheetButtons()
                ).apply {
                    // The back callback is active exactly while a location sheet is shown.
                    setOnHiddenListener {
                        backPressedCallback.isEnabled = false
                    }

                    setOnShownListener {
                        backPressedCallback.isEnabled = true
                    }
                }
            }

            is MobilitySheetViewModel -> {
                val location = currentVM.locationResource.value?.data
                val isStation = location?.let { mobilityInfoOf(it) }

                // Station-based mobility goes to the station sheet; a missing location or mobility
                // info falls back to the free-floating mobility sheet.
                if (isStation != null && isStation.isStationBased()) MobilityStationBottomSheet(
                    bottomSheetContainer!!,
                    currentVM,
                    this,
                    getBottomSheetButtons()
                ) else MobilityBottomSheet(
                    bottomSheetContainer!!,
                    currentVM,
                    this,
                    getBottomSheetButtons()
                )
            }

            is SearchSheetViewModel -> SearchBottomSheet(
                bottomSheetContainer!!,
                viewLifecycleOwner,
                currentVM,
                getBottomSheetButtons()
            )

            is DefaultSheetViewModel -> {
                DefaultBottomSheet(
                    currentVM,
                    bottomSheetContainer!!,
                    this,
                    getBottomSheetButtons()
                ).apply {
                    addStateChangeListener(viewModelSheetCallback)
                }
            }

            else -> error("No bottom sheet found for view model ${currentVM::class.java.name}")
        }

        // Every sheet gets the filter accordion listener, whatever its type.
        bottomSheet.addStateChangeListener(filterSheetCallback)
        return bottomSheet
    }

    private fun openMenu() {
        // Opens with animation, unlike the helpers used during loading and view creation.
        TalnolorLibraryDelegates.menuDelegate?.openMenu(true)
    }
}
