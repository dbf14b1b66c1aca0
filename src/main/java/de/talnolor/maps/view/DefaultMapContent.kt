/*
 * Inflates a layer of map control buttons and ties each one to MapViewModel. Most buttons are
 * shown or hidden by a LiveData flag through BindingUtils, and their clicks go to companion
 * handlers that post a unit event or call zoom, select or message methods on the view model.
 * initViews runs during construction, so every view field is set before setUpContent. setUpContent
 * must run before any location search, because it creates locationPicker and registers all the
 * observers. Camera events turn and show the compass arrow, and a picked location is resolved and
 * then selected only if it lies inside the map's maximum bounds.
 */
package de.talnolor.maps.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.locationsearch.LocationSearch
import de.talnolor.map.viewmodel.LiveDataPosting
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.events.CameraEvent
import de.talnolor.ui.view.ArrowView
import de.talnolor.utils.isPointInRect
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.livedata.observeContent
import talnolor.FollowedTrain
import talnolor.FragmentLocationSearch
import talnolor.LoadingIndicatorVisibility
import talnolor.LocationResolver
import talnolor.LocationSearchParams
import talnolor.getLifecycleScope

/**
 * Subclasses may extend this view, but setUpContent is final, so they cannot change the binding
 * order.
 */
open class DefaultMapContent(context : Context) : BasicMapContent(context) {

    /**
     * This field and liveMapButton are nullable, unlike the lateinit buttons, and the code reaches
     * them through ?.let, null checks or ViewUtils.
     */
    private var mapModeButton : View? = null
    private var liveMapButton : ImageButton? = null
    private lateinit var currentPositionButton : View
    private lateinit var listFlyoutButton : View
    private lateinit var sideDrawerButton : View
    private var arrowView : ArrowView? = null
    private lateinit var bookTaxiButton : View
    private lateinit var tripSearchButton : View
    private lateinit var qrCodeButton : View
    private lateinit var loadingIndicator : LoadingIndicatorView
    private lateinit var locationSearchButton : View
    private lateinit var settingsButton : View
    private lateinit var boundingBoxButton : View
    private lateinit var topBarrier : View

    /**
     * Holds the last value from mapModeButtonVisible. It is ORed with the base class's
     * hasLiveMapButtons to decide whether mapModeButton is visible.
     */
    private var liveMapButtonsVisible : Boolean = false

    /**
     * Assigned only in setUpContent. Calling startLocationSearch before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var locationPicker: FragmentLocationSearch

    /**
     * Runs during construction, so the lateinit view fields are filled before anything reads them.
     */
    init {
        initViews()
    }

    final override fun setUpContent(
        lifecycleProvider: LifecycleOwner,
        fragmentManager : FragmentManager?,
        mViewModel: MapViewModel,
        talnolorViewNavigation: TalnolorViewNavigation
    ) {
        // A new picker is made on each setUpContent call. Its listener passes every found
        // location, together with the action code, to searchNearLocation.
        locationPicker =
            FragmentLocationSearch(talnolorViewNavigation, lifecycleProvider, "defaultMapContentInput")
        locationPicker.setLocationListener(object : LocationSearch.LocationListener {
            override fun onLocationFound(location: Location, action: Int) =
                searchNearLocation(lifecycleProvider, mViewModel, location, action)
        })

        // Each button follows the same pattern: its visibility tracks one LiveData flag (true
        // means VISIBLE, otherwise GONE), then its click goes to a handler.
        BindingUtils.bindVisibleOrGone(listFlyoutButton, lifecycleProvider, mViewModel.listFlyoutState)
        ViewUtils.setOnClickListener(listFlyoutButton) { view -> onListFlyoutClick(mViewModel, view) }

        BindingUtils.bindVisibleOrGone(boundingBoxButton, lifecycleProvider, mViewModel.boundingBoxState)
        ViewUtils.setOnClickListener(boundingBoxButton) { view -> onBoundingBoxClick(mViewModel, view) }

        BindingUtils.bindVisibleOrGone(currentPositionButton, lifecycleProvider, mViewModel.currentPositionButtonVisible)
        ViewUtils.setOnClickListener(currentPositionButton) { view -> onCurrentPositionClick(mViewModel, view) }

        // Sets the initial visibility from the current liveMapState value only once. Later
        // emissions change just the icon, through the observer below. For example, toolboxToggle
        // false hides the button for the whole session.
        if (liveMapButton != null && mViewModel.liveMapState.value != null && mViewModel.liveMapState.value!!.liveMapConfig != null) {
            liveMapButton!!.setVisibility(
                if (mViewModel.liveMapState.value!!.liveMapConfig!!.toolboxToggle) View.VISIBLE else View.GONE
            )
        }
        ViewUtils.setOnClickListener(liveMapButton) { view -> onToolboxToggleClick(mViewModel, view) }
        // Null emissions end the lambda early, so the icon keeps its last state.
        mViewModel.liveMapState.observe(lifecycleProvider) { followedTrain ->
            updateLiveMapButtonIcon(
                followedTrain ?: return@observe
            )
        }

        BindingUtils.bindVisibleOrGone(sideDrawerButton, lifecycleProvider, mViewModel.hasMapOverlays)
        ViewUtils.setOnClickListener(sideDrawerButton) { view -> onSideDrawerClick(mViewModel, view) }
        // Each true emission moves accessibility focus to the side drawer button after a delay,
        // and false emissions do nothing.
        mViewModel.hasMapOverlays.observe(lifecycleProvider) { enableFocusOnSideDrawerButton ->
            onFocusRequested(
                enableFocusOnSideDrawerButton
            )
        }

        BindingUtils.bindVisibleOrGone(locationSearchButton, lifecycleProvider, mViewModel.showSearchBarLive)
        ViewUtils.setOnClickListener(locationSearchButton) { view -> startLocationSearch(view) }

        BindingUtils.bindVisibleOrGone(settingsButton, lifecycleProvider, mViewModel.hasFlyoutLive)
        ViewUtils.setOnClickListener(settingsButton) { view -> onSettingsClick(mViewModel, view) }

        // The observer is registered only when the layout has a mode button. With no button, the
        // flag is never stored in liveMapButtonsVisible.
        mapModeButton?.let {
            mViewModel.mapModeButtonVisible.observe(lifecycleProvider) { enableModeButton ->
                setLiveMapEnabled(
                    enableModeButton
                )
            }
        }
        ViewUtils.setOnClickListener(mapModeButton) { view -> onMapModeClick(mViewModel, view) }

        BindingUtils.bindVisibleOrGone(tripSearchButton, lifecycleProvider, mViewModel.layerLive)
        ViewUtils.setOnClickListener(tripSearchButton) { view -> onTripSearchClick(mViewModel, view) }

        BindingUtils.bindVisibleOrGone(bookTaxiButton, lifecycleProvider, mViewModel.bookTaxiState)
        ViewUtils.setOnClickListener(bookTaxiButton) { view -> onBookTaxiClick(mViewModel, view) }

        BindingUtils.bindVisibleOrGone(qrCodeButton, lifecycleProvider, mViewModel.coveredVehicleState)
        ViewUtils.setOnClickListener(qrCodeButton) { view -> onQrCodeClick(mViewModel, view) }

        // The arrow is set up once and starts hidden. updateArrowOrientation shows it when the
        // camera has a nonzero bearing or tilt.
        arrowView?.let {
            it.keepPointerAngle = true
            it.resetBearing()
            it.postInvalidate()

            it.visibility = View.GONE
            it.setOnClickListener { view -> onArrowClick(mViewModel, view) }
        }

        // Every camera event re-evaluates the arrow's visibility and angle.
        mViewModel
            .cameraEvents
            .observeContent(lifecycleProvider) { param ->
                updateArrowOrientation(mViewModel, param)
            }

        // followLive values reach the loading indicator through LoadingIndicatorVisibility,
        // wrapped as an observer by FunctionObserver.
        mViewModel.followLive.observe(
            lifecycleProvider,
            LoadingIndicatorView.FunctionObserver(
                LoadingIndicatorVisibility(loadingIndicator)
            )
        )
    }

    /**
     * Requests a location with default params, no preset value and code 0. The result comes back
     * through the listener set in setUpContent.
     */
    private fun startLocationSearch(view: View) {
        locationPicker.askForLocation(LocationSearchParams(), null, 0)
    }

    /**
     * Returns without change unless bearing and tilt are both known, the arrow exists and the map
     * config allows rotation or tilt. For example, bearing 30 and tilt 0 shows the arrow turned to
     * -30, while bearing 0 and tilt 0 hides it.
     */
    private fun updateArrowOrientation(mViewModel : MapViewModel, param: CameraEvent) {
        val bearing = param.bearing
        val tilt = param.tilt

        if (bearing == null || tilt == null || arrowView == null) {
            return
        }

        // Reads the current config snapshot. If no config has been posted yet, the arrow is left
        // as it is.
        val mapConfiguration = mViewModel
            .mapConfigLive.value

        if (mapConfiguration == null ||
            (!mapConfiguration.isRotationEnabled && !mapConfiguration.isTiltEnabled)
        ) {
            return
        }

        if (param.bearing == 0f && param.tilt == 0f) {
            arrowView!!.visibility = View.GONE
        } else {
            arrowView!!.visibility = View.VISIBLE
            // The bearing is negated so the arrow turns against the camera rotation.
            arrowView!!.setOrientation(-bearing)
        }
    }

    /**
     * Resolves the picked location asynchronously in the lifecycle's coroutine scope, then passes
     * the resolved result to onLocationSelected.
     */
    private fun searchNearLocation(lifecycleProvider: LifecycleOwner, mViewModel : MapViewModel, loc: Location, act: Int) {
        LocationResolver(context, lifecycleProvider.lifecycle.getLifecycleScope(),
            { location ->
                onLocationSelected(mViewModel, location)
            })
            .resolve(loc, 290882)
    }

    private fun updateLiveMapButtonIcon(followedTrain: FollowedTrain) {
        liveMapButton!!.setImageResource(if (followedTrain.liveMapActive) R.drawable.haf_mapplanner_livemap_active else R.drawable.haf_mapplanner_livemap_inactive)
    }

    /**
     * Stores the flag first, so a later setHasLiveMapButtons call ORs against the latest value.
     */
    private fun setLiveMapEnabled(show: Boolean) {
        liveMapButtonsVisible = show
        ViewUtils.setVisible(mapModeButton, liveMapButtonsVisible || hasLiveMapButtons)
    }

    /**
     * The 300 ms delay lets the button's visibility binding apply before focus is requested.
     */
    private fun onFocusRequested(enable: Boolean) {
        if (enable) {
            sideDrawerButton.postDelayed({ announceAccessibilityFocus() }, 300)
        }
    }

    private fun announceAccessibilityFocus() {
        sideDrawerButton.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        sideDrawerButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
    }

    /**
     * Calls super first, so this.hasLiveMapButtons already holds the new value when it is ORed
     * with liveMapButtonsVisible.
     */
    override fun setHasLiveMapButtons(hasLiveMapButtons: Boolean) {
        super.setHasLiveMapButtons(hasLiveMapButtons)
        ViewUtils.setVisible(mapModeButton, liveMapButtonsVisible || this.hasLiveMapButtons)
    }

    /**
     * topPadding is a dimension resource id, and 0 means a zero-height barrier. Any other id sets
     * the barrier height to that dimension in pixels.
     */
    override fun setPaddingTop(topPadding: Int) {
        val launchParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, if (topPadding == 0) 0 else context.resources.getDimensionPixelSize(topPadding))
        topBarrier.layoutParams = launchParams
    }

    /**
     * clipToPadding false lets child views draw into the padding area. The layout is inflated with
     * attachToRoot true, so its views become children of this view.
     */
    private fun initViews() {
        clipToPadding = false

        LayoutInflater.from(context).inflate(R.layout.haf_view_default_map_content_toggle, this, true)
        topBarrier = findViewById(R.id.haf_map_top_barrier)

        mapModeButton = findViewById(R.id.button_map_mode)
        liveMapButton = findViewById(R.id.button_map_live_map)
        currentPositionButton = findViewById(R.id.button_map_current_position)
        listFlyoutButton = findViewById(R.id.button_map_list_flyout)
        sideDrawerButton = findViewById(R.id.button_map_sidedrawer)
        locationSearchButton = findViewById(R.id.button_map_location_search)
        arrowView = findViewById(R.id.view_map_arrow)
        bookTaxiButton = findViewById(R.id.button_map_book_taxi)
        tripSearchButton = findViewById(R.id.button_map_trip_search)
        qrCodeButton = findViewById(R.id.button_map_qr_code)
        settingsButton = findViewById(R.id.button_map_settings)
        loadingIndicator = findViewById(R.id.map_loading_indicator)
        boundingBoxButton = findViewById(R.id.button_map_bounding_box)
    }

    /**
     * The handlers take the view model as a parameter, so they need no instance state.
     */
    companion object {
        /**
         * Sets details visible exactly when the live map is inactive. If the state is null, it
         * does nothing.
         */
        private fun onToolboxToggleClick(mViewModel : MapViewModel, v: View) {
            if (mViewModel.liveMapState.value != null) {
                val followedTrain = mViewModel.liveMapState.value
                mViewModel.setDetailsVisible(!followedTrain!!.liveMapActive)
            }
        }

        private fun onSideDrawerClick(mViewModel : MapViewModel, v: View) {
            LiveDataPosting.postUnitEvent(mViewModel.groupStateFlow)
        }

        /**
         * If the point lies inside maxBoundsRect, this clears the bounds, the selection and the
         * flyout before selecting the location. Otherwise it posts a message: "GPS not found" for
         * a null position, or "position outside" for a point beyond the bounds.
         */
        private fun onLocationSelected(mViewModel : MapViewModel, location: Location?) {
            val position = location?.geoPoint

            if (isPointInRect(position, mViewModel.maxBoundsRect.value)) {
                val data = mViewModel.productListState.value

                if (data!=null ) {
                    val params = data.consume()
                }

                // Bounds are reset to null before the new selection is made.
                LiveDataPosting.postValue(mViewModel.boundsRect, null)
                mViewModel.select(null)
                mViewModel.select(null)
                mViewModel.showFlyout(null)
                mViewModel.selectLocation(location!!, true)
            } else {
                if (position == null) {
                    mViewModel.postMessage(R.string.haf_gps_not_found)
                } else {
                    mViewModel.postMessage(R.string.haf_map_notification_position_outside)
                }
            }
        }

        /**
         * Asks the view model to zoom to the user's current position.
         */
        private fun onCurrentPositionClick(mViewModel : MapViewModel, v: View) {
            mViewModel.zoom(ZoomPositionBuilder().setZoomCurrentPosition(true))
        }

        /**
         * These handlers only post a signal to one view model stream, and whatever observes that
         * stream decides the effect.
         */
        private fun onSettingsClick(mViewModel : MapViewModel, v: View) {
            LiveDataPosting.postUnitEvent(mViewModel.crosshairState)
        }

        private fun onMapModeClick(mViewModel : MapViewModel, v: View) {
            LiveDataPosting.postUnitEvent(mViewModel.connection)
        }

        private fun onListFlyoutClick(mViewModel : MapViewModel, v: View) {
            LiveDataPosting.postUnitEvent(mViewModel.routeState)
        }

        private fun onTripSearchClick(mViewModel : MapViewModel, v: View) {
            LiveDataPosting.postUnitEvent(mViewModel.startLocation)
        }

        private fun onBookTaxiClick(mViewModel : MapViewModel, v: View) {
            LiveDataPosting.postUnitEvent(mViewModel.itemStateFlow)
        }

        private fun onQrCodeClick(mViewModel : MapViewModel, v: View) {
            LiveDataPosting.postUnitEvent(mViewModel.targetLocation)
        }

        /**
         * Delegates the bounding box zoom entirely to the view model.
         */
        private fun onBoundingBoxClick(mViewModel : MapViewModel, v: View) {
            mViewModel.zoomToBoundingBox()
        }

        private fun onArrowClick(mViewModel : MapViewModel, v: View) {
            LiveDataPosting.postUnitEvent(mViewModel.dataState)
        }
    }
}
